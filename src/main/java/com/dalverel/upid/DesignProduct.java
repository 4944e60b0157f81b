package com.dalverel.upid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A plain Activity, not AppCompat, so there is no support action bar here. arrw provides back, and
 * each of the three tiles opens its own bank.
 */
public class DesignProduct extends Activity {

    LinearLayout  rlcer, rldp,videoDesign,rlgrid;
    /*
    * This activity is to divide the path of the website
    * in this activity there are 3 options
    * one is upidDesignBank for design,
    * one is product design for product
    * and one is the video designs
    * */
    ImageView arrw;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_product);
        /**************************
         * finding of the view
         */
        rlcer=findViewById(R.id.rlcer);
        rldp=findViewById(R.id.rldp);
        arrw=findViewById(R.id.arrw);
        // Every view found here gets a click listener below, so a layout missing one of these ids
        // fails with a NullPointerException.
        videoDesign=findViewById(R.id.videodesign);

        /***********************
         * back button listener method
         */
        arrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        /**************************
         * intent for upid desgin bank
         */

        rlcer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(DesignProduct.this, UpidDesignBank.class);
                startActivity(intent);
            }
        });

        /***************************
         * intent for product design bank
         */

        rldp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(DesignProduct.this, ProductBank.class);
                startActivity(intent);
            }
        });
        // The third option, video designs, opens VideoRecycler.
        videoDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(DesignProduct.this, VideoRecycler.class);
                startActivity(intent);
            }
        });
    }
}
