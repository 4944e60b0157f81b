/*
 * Lets the user pick one of three fixed award categories and returns the choice as an activity
 * result. The list is built only when the connection check passes. Each name becomes a ShowCourse,
 * and the inner ViewAdapter shows one row per entry. A row tap puts both values of the entry in
 * the result Intent and finishes. Tapping the header layout goes back without a result.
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
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class New_AwardName extends Activity {
    public static RecyclerView navRecycler;
    public ViewAdapter myAdapter;
    /**
     * Static, so it is shared across instances and replaced each time the connection check passes.
     */
    public static ArrayList<ShowCourse> toComposeArrayList;
    LinearLayout llparenth;
    public static String AWARD = Utils.URLLIVE
            + "Award";
    /**
     * The three category labels, shown in this order.
     */
    String[] name={ "State Awardee", "National Awardee", "Others"};
    ConnectionDetector cd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);
        cd = new ConnectionDetector(this);
        navRecycler = (RecyclerView)findViewById(R.id.navRecycler);
        navRecycler.setLayoutManager(new LinearLayoutManager(this));
        llparenth=(LinearLayout)findViewById(R.id.llparenth);

        // Without a connection no adapter is set, so the list stays empty and the header is the
        // only way back.
        if (cd.isConnectingToInternet()) {
            toComposeArrayList=new ArrayList<ShowCourse>();
            for (int i = 0; i < name.length; i++) {


                // The same name is passed for both constructor arguments.
                toComposeArrayList.add(new ShowCourse(name[i], name[i]));
            }
            myAdapter=new ViewAdapter(this, toComposeArrayList);
            navRecycler.setAdapter(myAdapter);
        }else{
            Toast.makeText(New_AwardName.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        llparenth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }
    public class ViewAdapter extends RecyclerView.Adapter<ViewAdapter.CustomViewHolder> {
        public ArrayList<ShowCourse> arrayList1;
        Activity activity;View view;

        public ViewAdapter(Activity activity, ArrayList<ShowCourse> arrayList){
            this.activity= activity;
            this.arrayList1= arrayList;
        }
        ViewAdapter myAdapter;
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
        {  view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adpater_cir, viewGroup, false);
            return new ViewAdapter.CustomViewHolder(view);
        }
        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position){
            // Rows are not recycled; with three entries each bind gets its own holder.
            viewHolder.setIsRecyclable(false);
            viewHolder.navText.setText(arrayList1.get(position).getCoid());
            // Hides the divider only on the final row, index 2 here.
            if(position==arrayList1.size()-1)
            {
                viewHolder.vy.setVisibility(View.GONE);
            }else{
                viewHolder.vy.setVisibility(View.VISIBLE);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                Intent intr =new Intent();
                    // The caller reads "coursename" and "courseid"; both come from the tapped
                    // entry.
                    intr.putExtra("coursename",arrayList1.get(position).getCoursename());
                    intr.putExtra("courseid",arrayList1.get(position).getCoid());
                    setResult(RESULT_OK, intr);
                    finish();
                }
            });
        }
        @Override
        public int getItemCount() {
            return arrayList1.size();
        }
        public class CustomViewHolder extends RecyclerView.ViewHolder {
            protected TextView navText,sno,txtview;
            ImageView ivNavIcon;
            View vy;
            public CustomViewHolder(View itemView1) {
                super(itemView1);
                navText = (TextView) itemView1.findViewById(R.id.navText);
                vy=(View)itemView1.findViewById(R.id.vy);

            }

        }
    }
}
