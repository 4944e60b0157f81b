/*
 * Shows the designer and product menu: a custom back arrow, feedback and logout buttons, and two
 * panels that open the product upload flow (AdminDashboardNew) or the design upload flow
 * (AWDLoginNew). Logout asks for confirmation, then clears the two login preferences keyed in
 * LoginDesignerProduct and leaves this screen.
 */
package com.dalverel.upid;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class DesignAndProductInner extends AppCompatActivity {

    LinearLayout UploadDesign,UploadProduct;

    ImageView arrw;

    Button btnfeed,btnlog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_and_product_inner);
        // The system action bar is hidden; back navigation goes through the layout's arrw image
        // instead.
        getSupportActionBar().hide();
        /**************************
         * finding of view
         */

        UploadDesign=(LinearLayout)findViewById(R.id.uploaddesign);
        UploadProduct=(LinearLayout)findViewById(R.id.uploadproduct);
        arrw=(ImageView)findViewById(R.id.arrw);
        btnfeed=(Button)findViewById(R.id.btnfeedback);
        btnlog=(Button)findViewById(R.id.btnlog);
        // Both buttons are made visible here whatever visibility the layout gives them.
        btnfeed.setVisibility(View.VISIBLE);
        btnlog.setVisibility(View.VISIBLE);

        btnfeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(DesignAndProductInner.this, User_Feedback.class);
                startActivity(intent);
            }
        });
        btnlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing no closes the dialog and changes nothing; only yes clears the login
                // state.
                new AlertDialog.Builder(DesignAndProductInner.this)
                        .setTitle("Logout?")
                        .setMessage("Are you sure you want to logout?")
                        .setNegativeButton(android.R.string.no, null)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                // DPID and DPLOGIN are set to an empty string rather than removed,
                                // so anything reading these keys gets "" after logout.
                                Utils.savePreferences(DesignAndProductInner.this, LoginDesignerProduct.DPID,"");
                                Utils.savePreferences(DesignAndProductInner.this, LoginDesignerProduct.DPLOGIN,"");
                                // Closes this screen once both login values are cleared.
                                onBackPressed();
                            }
                        }).create().show();
            }
        });



        /**************************************
         * back button listener method*/

        arrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts the same as the system back key, finishing this activity.
                onBackPressed();
            }
        });
        /*************************************************
         * uplaod product listener
         */

        UploadProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Product upload opens AdminDashboardNew directly, with no extras.
                Intent intent=new Intent(DesignAndProductInner.this, AdminDashboardNew.class);
                startActivity(intent);
            }
        });

        /***********************************************
         * upload design listener method
         */

        UploadDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Design upload goes through AWDLoginNew, also with no extras.
                Intent intent=new Intent(DesignAndProductInner.this, AWDLoginNew.class);
                startActivity(intent);
            }
        });
    }
}
