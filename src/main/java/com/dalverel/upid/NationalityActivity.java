/*
 * Offers a two-entry nationality list and returns the chosen entry to the calling screen as an
 * activity result. onCreate fills a string list and hands it to the inner ViewAdapter, which binds
 * one row per string. A row tap puts the string in the result Intent and finishes. Tapping the
 * header layout calls onBackPressed without setting a result, so the caller receives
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

public class NationalityActivity extends Activity {
    /**
     * Static, so every onCreate overwrites the reference held by the class.
     */
    public static RecyclerView navRecycler;
    public ViewAdapter myAdapter;
ArrayList<String> nation;
    LinearLayout llparenth;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the course-list layout; only the rows differ.
        setContentView(R.layout.activity_course_list);
        navRecycler = (RecyclerView)findViewById(R.id.navRecycler);
        navRecycler.setLayoutManager(new LinearLayoutManager(this));
        llparenth=(LinearLayout)findViewById(R.id.llparenth);
        nation = new ArrayList<String>();
        nation.add("Indian");
        nation.add("Others");
        myAdapter =new ViewAdapter(this, nation);
        navRecycler.setAdapter(myAdapter);
        llparenth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }
    public class ViewAdapter extends RecyclerView.Adapter<ViewAdapter.CustomViewHolder> {
        public ArrayList<String> arrayList1;
        Activity activity;View view;

        public ViewAdapter(Activity activity, ArrayList<String> arrayList){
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
            // Holders are not reused. Each bind therefore starts from a freshly inflated row,
            // which is acceptable for two entries.
            viewHolder.setIsRecyclable(false);
            viewHolder.navText.setText(arrayList1.get(position));
            // Hides the divider under the last row; with two entries, position 1 gets none and
            // position 0 keeps its divider.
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
                    // The caller reads the chosen text under the "coursename" key, whatever the
                    // list holds.
                    intr.putExtra("coursename", arrayList1.get(position));
                    // setResult and finish act on the enclosing activity, so the result goes to
                    // whichever screen started it for a result.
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
