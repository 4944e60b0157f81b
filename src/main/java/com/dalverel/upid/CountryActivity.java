/*
 * Lists a fixed set of nations, here only "INDIA", in a RecyclerView and returns the tapped name
 * to the caller. onCreate builds the list and hands it to the inner ViewAdapter. A row click puts
 * the name under "coursename", sets RESULT_OK and finishes, so a caller that used
 * startActivityForResult receives it. Tapping the header layout goes back without setting a
 * result, which leaves the caller with RESULT_CANCELED.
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

public class CountryActivity extends Activity {
    public static RecyclerView navRecycler;
    public ViewAdapter myAdapter;
    LinearLayout llparenth;
    ArrayList<String> nation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);
        navRecycler = (RecyclerView) findViewById(R.id.navRecycler);
        navRecycler.setLayoutManager(new LinearLayoutManager(this));
        llparenth=(LinearLayout)findViewById(R.id.llparenth);
        // With one entry the adapter shows a single row, and that row's divider is hidden by the
        // last-position rule in onBindViewHolder.
        nation = new ArrayList<>();
        nation.add("INDIA");
        myAdapter = new ViewAdapter(this, nation);
        llparenth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        navRecycler.setAdapter(myAdapter);
    }


    public class ViewAdapter extends RecyclerView.Adapter<ViewAdapter.CustomViewHolder> {
        Activity activity;
        public ArrayList<String> arrayList1;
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

        public ViewAdapter(Activity activity, ArrayList<String> arrayList1) {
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
            holder.navText.setText(arrayList1.get(position));
            // The divider vy is hidden only on the last row; with one nation, position 0 equals
            // size minus 1 and the divider is gone.
            if (position == arrayList1.size() - 1) {
                holder.vy.setVisibility(View.GONE);

            } else {
                holder.vy.setVisibility(View.VISIBLE);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data=new Intent();
                    data.putExtra("coursename",arrayList1.get(position));

                    // setResult comes before finish so the data is delivered when the screen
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
