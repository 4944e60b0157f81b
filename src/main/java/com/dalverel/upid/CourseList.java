/*
 * Shows the courses already stored in Regitration.toComposeArrayList and returns the tapped course
 * to the caller. onCreate attaches an inner ViewAdapter that labels each row with getCoursename. A
 * row click puts that name under "coursename" and getCoid under "courseid", sets RESULT_OK and
 * finishes. Tapping the header goes back without setting a result, so the caller gets
 * RESULT_CANCELED.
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

public class CourseList extends Activity {
    public static RecyclerView navRecycler;
    public  ViewAdapter myAdapter;
    LinearLayout llparenth;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);
        navRecycler=(RecyclerView)findViewById(R.id.navRecycler);
        llparenth=(LinearLayout)findViewById(R.id.llparenth);
        navRecycler.setLayoutManager(new LinearLayoutManager(this));
           // Reads the static Regitration.toComposeArrayList; it must be filled before this screen
           // starts, or the list shows no rows.
           myAdapter= new ViewAdapter(this, Regitration.toComposeArrayList);
        llparenth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        navRecycler.setAdapter(myAdapter);
    }


    public  class ViewAdapter extends RecyclerView.Adapter<ViewAdapter.CustomViewHolder> {
        Activity activity;
        public  ArrayList<ShowCourse> arrayList1;
        ViewAdapter myAdapter;
        View view;

        public class CustomViewHolder extends RecyclerView.ViewHolder {
            TextView txtview,sno;
            TextView navText;
            ImageView ivNavIcon;
            View vy;


            public CustomViewHolder(View view) {
                super(view);
                navText = (TextView) view.findViewById(R.id.navText);
                vy=(View)view.findViewById(R.id.vy);


            }
        }

        /**
         * Keeps the passed list itself, not a copy, so later changes to that list show up here
         * once the adapter is notified.
         */
        public ViewAdapter(Activity activity, ArrayList<ShowCourse> arrayList1) {
            this.activity = activity;
            this.arrayList1 = arrayList1;
        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpater_cir, parent, false);
            return new CustomViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final CustomViewHolder holder, final int position) {
            // Rows are marked not recyclable, so a bound row is not reused for another position
            // while scrolling.
            holder.setIsRecyclable(false);
               holder.navText.setText(arrayList1.get(position).getCoursename());
            // The divider vy is hidden only on the last row; with four courses it shows on rows 0
            // to 2 and is gone on row 3.
            if(position==arrayList1.size()-1){
                holder.vy.setVisibility(View.GONE);

            }else{
                holder.vy.setVisibility(View.VISIBLE);}

             view.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   Intent data=new Intent();
                   // Both extras come from the entry at the position captured in this bind, so
                   // name and id stay paired.
                   data.putExtra("coursename",arrayList1.get(position).getCoursename());
                   data.putExtra("courseid",arrayList1.get(position).getCoid());
                   // setResult comes before finish so the data travels back when the screen
                   // closes.
                   setResult(RESULT_OK, data);

                   finish();

               }
           });

        }




        @Override
        public int getItemCount() {
            return arrayList1.size();
        }


    }
}
