/*
 * Binds navigation rows, each showing a label from the given list and an icon from a fixed array.
 * Both are looked up by the same row position, so label i always pairs with icon i.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class NavAdapter extends RecyclerView.Adapter<NavAdapter.CustomViewHolder> {
    ArrayList<String> arrayList;

    /**
     * Nine icons in row order. The label list must hold at most nine strings in the same order, or
     * binding a later position throws ArrayIndexOutOfBoundsException.
     */
    int[] arrNavIcon = {R.drawable.hom,R.drawable.institute,R.drawable.course,R.drawable.regis,R.drawable.notifi,R.drawable.
            contact,R.drawable.login,R.drawable.twitter,R.drawable.settings};
    Activity activity;
    /**
     * The list is kept by reference, so changes to it show after the adapter is notified.
     */
    public NavAdapter(ArrayList<String> strings, Activity activity){
        this.arrayList=strings;
        this.activity=activity;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
       View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_nav, viewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
        viewHolder.navText.setText(arrayList.get(position));
        viewHolder.ivNavIcon.setImageResource(arrNavIcon[position]);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView navText;
        ImageView ivNavIcon;

        public CustomViewHolder(View itemView) {
            super(itemView);
            navText = (TextView) itemView.findViewById(R.id.navText);
            ivNavIcon = (ImageView) itemView.findViewById(R.id._iv_nav_icon);
        }
    }
}
