/*
 * Supplies spinner rows from a list of SpinnerModel and uses position 0 as a gray hint row that
 * cannot be chosen. getView fills the name field on every row and also fills the code field on the
 * hint row. isEnabled returns false only for position 0.
 */
package com.dalverel.upid;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomAdapter extends BaseAdapter {
    ArrayList<SpinnerModel> spinnerModels;
    Context context;

    LayoutInflater inflter;

    public CustomAdapter(Context applicationContext, ArrayList<SpinnerModel> spinnerModels) {
        this.context = applicationContext;
        this.spinnerModels = spinnerModels;

        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return spinnerModels.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a new row on every call instead of reusing the passed view, so each row is
        // built from scratch.
        view = inflter.inflate(R.layout.custom_spinner_items, null);
        // Left padding is forced to 0 while the other three sides keep their inflated values.
        view.setPadding(0, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        TextView names = (TextView) view.findViewById(R.id.textView);
        TextView code = (TextView) view.findViewById(R.id.text);

        if(i==0){

            names.setText(spinnerModels.get(i).getProductName());
            names.setTextColor(Color.GRAY);
            code.setText(spinnerModels.get(i).getProductId());

        }else{

            // Later rows set only the name, in black; the code field keeps whatever the layout
            // defines.
            names.setTextColor(Color.BLACK);
            names.setText(spinnerModels.get(i).getProductName());

        }

        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        if(position == 0)
        {
            // Disable the first item from Spinner
            // First item will be use for hint
            return false;
        }
        else
        {
            return true;
        }

    }
}
