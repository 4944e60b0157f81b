/*
 * Manufacturer dashboard that routes tile taps to product, design, award-report and
 * designer-record screens and offers feedback and logout buttons. Logout asks for confirmation,
 * clears the saved manufacturer and award ids and login flag in preferences, then leaves the
 * screen. All navigation is fire-and-forget: no results come back and no state is kept between
 * taps.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

public class ManufacturerDash extends Activity {
    ImageView arrw;
    LinearLayout llpro, lldesign, llaw, lldesigners, llmark, llfair;
    Button btnlog, userFeed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manufacturer_dash);
        arrw = (ImageView) findViewById(R.id.arrw);
        llpro = (LinearLayout) findViewById(R.id.llpro);
        lldesign = (LinearLayout) findViewById(R.id.lldesign);
        llaw = (LinearLayout) findViewById(R.id.llaw);
        lldesigners = (LinearLayout) findViewById(R.id.lldesigners);
        llmark = (LinearLayout) findViewById(R.id.llmark);
        llfair = (LinearLayout) findViewById(R.id.llfair);
        btnlog = findViewById(R.id.btnlog);
        userFeed = findViewById(R.id.btnfeedback);

        // Both buttons are forced visible in code regardless of the layout's own visibility
        // setting.
        userFeed.setVisibility(View.VISIBLE);
        userFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManufacturerDash.this, User_Feedback.class);
                startActivity(intent);
            }
        });

        btnlog.setVisibility(View.VISIBLE);
        arrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ManufacturerDash.this.onBackPressed();
            }
        });
        // Each tile starts its target on top of this screen, so back returns to the dashboard.
        llpro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManufacturerDash.this, ProductBank.class);
                startActivity(intent);
            }
        });
        lldesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManufacturerDash.this, UpidDesignBank.class);
                startActivity(intent);
            }
        });
        llaw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManufacturerDash.this, AwReport.class);

                startActivity(intent);
            }
        });
        lldesigners.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManufacturerDash.this, DesignerRecord.class);
                startActivity(intent);
            }
        });
        btnlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Choosing no just dismisses the dialog; only the yes handler touches preferences.
                new AlertDialog.Builder(ManufacturerDash.this)
                        .setTitle("Logout?")
                        .setMessage("Are you sure you want to logout?")
                        .setNegativeButton(android.R.string.no, null)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface arg0, int arg1) {
                                // Overwrites the manufacturer id, manufacturer login flag and
                                // award id with empty strings rather than removing the keys.
                                Utils.savePreferences(ManufacturerDash.this, ManufacturerLogin.MANID, "");
                                Utils.savePreferences(ManufacturerDash.this, ManufacturerLogin.MANLOGIN, "");
                                Utils.savePreferences(ManufacturerDash.this, AwdDashboard.AWDID, "");


                                // Leaves the dashboard after the values are cleared, returning to
                                // the previous screen.
                                onBackPressed();
                            }
                        })

                        .create()
                        .show();

            }
        });

    }
}
