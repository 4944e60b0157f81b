/*
 * Same course picker as Category, but its rows come from EmpanelmentDesigner.toComposeArrayList
 * and show each course's id instead of its name. A tapped row still returns both name and id with
 * RESULT_OK and finishes; the header layout goes back with no result.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class CategoryNew extends Activity {

    /**
     * Static, so it holds the RecyclerView of the most recently created instance and is shared by
     * every instance of this activity.
     */
    public static RecyclerView navRecycler;
    LinearLayout llparenth;
    public ViewAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);

        navRecycler = (RecyclerView) findViewById(R.id.navRecycler);
        navRecycler.setLayoutManager(new LinearLayoutManager(this));

        llparenth = (LinearLayout) findViewById(R.id.llparenth);

        // The adapter keeps this shared list itself, not a copy; a null list makes getItemCount
        // throw.
        myAdapter = new ViewAdapter(this, EmpanelmentDesigner.toComposeArrayList);
        navRecycler.setAdapter(myAdapter);

        llparenth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back this way sets no result, so the caller receives the default cancelled
                // result.
                onBackPressed();
            }
        });

    }

    public class ViewAdapter extends RecyclerView.Adapter<ViewAdapter.CustomViewHolder> {

        public ArrayList<ShowCourse> arrayList1;
        Activity activity;
        ViewAdapter myAdapter;
        View v;

        public class CustomViewHolder extends RecyclerView.ViewHolder {
            ImageView ivNavIcon;
            TextView sno;
            TextView txtview;
            TextView navText;
            View divider;

            public CustomViewHolder(View itemView) {
                super(itemView);

                // Layout adpater_cir must provide navText and vy for binding to work.
                navText = (TextView) itemView.findViewById(R.id.navText);
                divider =  itemView.findViewById(R.id.vy);
            }
        }

        public ViewAdapter(Activity activity, ArrayList<ShowCourse> arrayList1) {
            this.activity = activity;
            this.arrayList1 = arrayList1;
        }


        public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adpater_cir, viewGroup, false);
            CustomViewHolder customViewHolder = new CustomViewHolder(v);
            return customViewHolder;

        }

        public void onBindViewHolder(ViewAdapter.CustomViewHolder customViewHolder, final int position) {
            // Keeps this holder from being reused for another position, so per-row listeners and
            // divider visibility do not leak between rows.
            customViewHolder.setIsRecyclable(false);
            // The row text is the course id, yet the click result below still carries both the
            // name and the id.
            customViewHolder.navText.setText(arrayList1.get(position).getCoid());

            // hide the divider below the last item
            if (position == arrayList1.size() - 1)
                customViewHolder.divider.setVisibility(View.GONE);
            else
                customViewHolder.divider.setVisibility(View.VISIBLE);


            customViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent();
                    // Keys "coursename" and "courseid" match those used by Category, so a caller
                    // can read either picker's result the same way.
                    i.putExtra("coursename", arrayList1.get(position).getCoursename());
                    i.putExtra("courseid", arrayList1.get(position).getCoid());
                    setResult(RESULT_OK, i);
                    finish();
                }
            });
        }

        public int getItemCount() {
            // The row count is the shared list's current size.
            return arrayList1.size();
        }

    }
}
