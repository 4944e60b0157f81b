/*
 * Draws thin black separator lines over a RecyclerView's visible rows. The Paint is built once and
 * reused for every frame. onDrawOver draws a line along the top edge of each child and one along
 * the bottom of the last child. No item offsets are added, so the lines sit on the rows' own
 * edges.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NavigationItemDecoration extends RecyclerView.ItemDecoration {

    Paint paintBlack;
    Activity activity;

    public NavigationItemDecoration(Activity activity) {
        this.activity = activity;
        paintBlack = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The colour comes from a resource; changing R.color.blackco recolours every line.
        paintBlack.setColor(activity.getResources().getColor(R.color.blackco));
        paintBlack.setStyle(Paint.Style.STROKE);
        // A 1-pixel stroke keeps the lines hairline-thin.
        paintBlack.setStrokeWidth(1);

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

            // This tests the last visible child, not the last adapter item; with five children on
            // screen, index 4 also gets a bottom line.
            if (i == parent.getChildCount() - 1) {
                c.drawLine(layoutManager.getDecoratedLeft(child), layoutManager.getDecoratedBottom(child), layoutManager.getDecoratedRight(child), layoutManager.getDecoratedBottom(child), paintBlack);
            }

            int top = layoutManager.getDecoratedTop(child);
            int left = layoutManager.getDecoratedLeft(child);
            int right = layoutManager.getDecoratedRight(child);

            // The top line of each row meets the bottom of the row above, so one line separates
            // each adjacent pair.
            c.drawLine(left, top, right, top, paintBlack);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // No extra space is reserved; the lines overlap row content.
        super.getItemOffsets(outRect, view, parent, state);
    }
}
