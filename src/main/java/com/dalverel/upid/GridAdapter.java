/*
 * Binds three parallel arrays into grid cells inflated from adapter_grid, setting two text labels
 * and a background drawable per position.
 */
package com.dalverel.upid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.CustomViewHolder> {

    int[] arrGridIcon;
    String[] arrGridText,arrGridTexttwo;

    public GridAdapter(int[] arrGridIcon, String[] arrGridText,String arrGridTexttwo[]) {
        this.arrGridIcon = arrGridIcon;
        this.arrGridText = arrGridText;
        this.arrGridTexttwo = arrGridTexttwo;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View v = layoutInflater.inflate(R.layout.adapter_grid, viewGroup, false);
        return new CustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        // Position i indexes all three arrays, yet only arrGridText sets getItemCount, so
        // arrGridTexttwo and arrGridIcon must be at least as long as it.
        customViewHolder.tvGridText.setText(arrGridText[i]);
        customViewHolder.btext.setText(arrGridTexttwo[i]);
        // Icon entries are drawable resource ids applied as the cell's background, not loaded into
        // an ImageView.
        customViewHolder.rlgrid.setBackgroundResource(arrGridIcon[i]);
    }

    @Override
    public int getItemCount() {
        return arrGridText.length;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGridIcon;
        TextView tvGridText,btext;
        RelativeLayout rlgrid;
        public CustomViewHolder(View itemView) {
            super(itemView);

            tvGridText = (TextView) itemView.findViewById(R.id._tv_grid);
            btext = itemView.findViewById(R.id.btext);
            rlgrid = itemView.findViewById(R.id.rlgrid);
        }
    }
}
