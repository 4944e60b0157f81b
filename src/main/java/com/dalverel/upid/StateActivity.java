/*
 * Shows a picker list of ShowCourse rows and hands the tapped row back to the activity that opened
 * it. onCreate chooses a list already held in a static field of another class:
 * EducationalQualification's when the intent carries a non-null "activity" extra, otherwise
 * PersonalActivity's. ViewAdapter shows each row's getCoid text. A tap puts that row's coursename
 * and courseid into a RESULT_OK intent and finishes.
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

public class StateActivity extends Activity {
    /**
     * Static, so every instance of this activity shares one recycler reference, and each onCreate
     * replaces it.
     */
    public static RecyclerView navRecycler;
    LinearLayout llparenth;
    public ViewAdapter myAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);


        llparenth = (LinearLayout) findViewById(R.id.llparenth);
        navRecycler = (RecyclerView) findViewById(R.id.navRecycler);
        navRecycler.setLayoutManager(new LinearLayoutManager(this));

        // The "activity" extra selects which screen's list is shown
        if (getIntent().getStringExtra("activity") != null) {
            // The adapter keeps a reference to the other class's static list rather than a copy,
            // so rows show whatever that list holds when they are bound.
            myAdapter = new ViewAdapter(StateActivity.this, EducationalQualification.toComposeArrayList);
        } else {
            myAdapter = new ViewAdapter(StateActivity.this, PersonalActivity.toComposeArrayList);
        }
        navRecycler.setAdapter(myAdapter);
        // Tapping the parent layout acts like the back button, which finishes without a RESULT_OK
        // result.
        llparenth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public class ViewAdapter extends RecyclerView.Adapter<ViewAdapter.CustomViewHolder> {
        ViewAdapter myAdapter;
        View view;
        public ArrayList<ShowCourse> arrayList1;
        Activity activity;

        public ViewAdapter(Activity activity, ArrayList<ShowCourse> arrayList) {
            this.activity = activity;
            this.arrayList1 = arrayList;
        }

        @Override
        public CustomViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpater_cir, parent, false);
            return new CustomViewHolder(view);

        }

        @Override
        public void onBindViewHolder(final CustomViewHolder holder, final int position) {
            // Holders are never reused, so each bind works on a freshly inflated row.
            holder.setIsRecyclable(false);
            holder.navText.setText(arrayList1.get(position).getCoid());

            // Only the last row hides its divider; with 3 items, position 2 gets GONE and
            // positions 0 and 1 stay VISIBLE.
            if (position == (arrayList1.size() - 1)) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller receives both extras from the same list element, read by the
                    // position captured at bind time.
                    Intent data = new Intent();
                    data.putExtra("coursename", arrayList1.get(position).getCoursename());
                    data.putExtra("courseid", arrayList1.get(position).getCoid());
                    setResult(RESULT_OK, data);
                    finish();
                }
            });

        }

        @Override
        public int getItemCount() {
            return arrayList1.size();
        }


        public  class CustomViewHolder extends RecyclerView.ViewHolder {

            ImageView ivNavIcon;
            TextView navText, serialText, txtview;
            View divider;

            public CustomViewHolder(View view) {
                super(view);
                navText = (TextView) view.findViewById(R.id.navText);
                divider = (View) view.findViewById(R.id.vy);
            }
        }

    }

}
