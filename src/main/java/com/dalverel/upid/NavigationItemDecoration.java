package com.dalverel.upid;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NavigationItemDecoration extends RecyclerView.ItemDecoration {

    Paint paintWhite;
    Activity activity;

    public NavigationItemDecoration(Activity activity) {
        this.activity = activity;
        paintWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintWhite.setColor(activity.getResources().getColor(R.color.blackco));
        paintWhite.setStyle(Paint.Style.STROKE);
        paintWhite.setStrokeWidth(1);

    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);

            if (i == parent.getChildCount() - 1) {
                c.drawLine(layoutManager.getDecoratedLeft(child), layoutManager.getDecoratedBottom(child), layoutManager.getDecoratedRight(child), layoutManager.getDecoratedBottom(child), paintWhite);
            }

            int top = layoutManager.getDecoratedTop(child);
            int left = layoutManager.getDecoratedLeft(child);
            int right = layoutManager.getDecoratedRight(child);

            c.drawLine(left, top, right, top, paintWhite);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }
}
