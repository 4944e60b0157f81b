/*
 * Offers a scrolling list of years, newest first, and returns the tapped one to the caller as a
 * result. onCreate builds the list of strings once and hands it to ViewAdapter. A row tap sets
 * RESULT_OK with the year and finishes, while a tap on the parent layout leaves through Back with
 * no year.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Year picker: the current year and the 60 years before it. A tap returns the year under "year".
 */
public class YearActivity extends Activity {
    RecyclerView navRecycler;
    LinearLayout llparenth;
    ArrayList<String> years;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_year);
        navRecycler = (RecyclerView) findViewById(R.id.navRecycler);
        navRecycler.setLayoutManager(new LinearLayoutManager(this));
        llparenth = (LinearLayout) findViewById(R.id.llparenth);

        years = new ArrayList<String>();
        int current = Calendar.getInstance().get(Calendar.YEAR);
        // The loop counts down inclusively and gives 61 entries: for current year Y the list runs
        // Y, Y-1, ..., Y-60.
        for (int y = current; y >= current - 60; y--) {
            years.add(String.valueOf(y));
        }
        navRecycler.setAdapter(new ViewAdapter(years));

        // Leaving through Back sets no result, so the caller gets the default cancelled result.
        llparenth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public class ViewAdapter extends RecyclerView.Adapter<ViewAdapter.CustomViewHolder> {
        ArrayList<String> arrayList1;

        public ViewAdapter(ArrayList<String> arrayList) {
            this.arrayList1 = arrayList;
        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpater_cir, parent, false);
            return new CustomViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, final int position) {
            holder.navText.setText(arrayList1.get(position));
            // The separator view is hidden on the last row only, so the list ends without a
            // trailing line.
            holder.vy.setVisibility(position == arrayList1.size() - 1 ? View.GONE : View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The year is sent as the same string the row shows, not as a number.
                    intent.putExtra("year", arrayList1.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList1.size();
        }

        public class CustomViewHolder extends RecyclerView.ViewHolder {
            TextView navText;
            View vy;

            public CustomViewHolder(View view) {
                super(view);
                navText = (TextView) view.findViewById(R.id.navText);
                vy = view.findViewById(R.id.vy);
            }
        }
    }
}
