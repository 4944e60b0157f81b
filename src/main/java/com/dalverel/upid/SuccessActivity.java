/*
 * Final screen with a back arrow, a logout button and a button that opens the address passed in
 * the "pdf" extra with whatever app handles ACTION_VIEW. Logout blanks the saved login flag and
 * then opens LoginInner. That way the next StudentLogin launch shows the form instead of routing.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

public class SuccessActivity extends Activity {
    Button pdfview;
    Button btnlog;
    ImageView arrw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);

        pdfview=(Button)findViewById(R.id.pdfview);
        arrw=(ImageView)findViewById(R.id.arrw);
        btnlog=(Button)findViewById(R.id.btnlog);
        // Forced visible here, whatever the layout sets.
        btnlog.setVisibility(View.VISIBLE);

        arrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(SuccessActivity.this)
                        .setTitle("Logout?")
                        .setMessage("Are you sure you want to logout?")
                        .setNegativeButton(android.R.string.no, null)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface arg0, int arg1) {
                                // Stored as "" rather than removed; StudentLogin treats any value
                                // other than "true" as signed out.
                                Utils.savePreferences(SuccessActivity.this, StudentLogin.login, "");
                                Intent i = new Intent(SuccessActivity.this, LoginInner.class);
                                startActivity(i);
                                finish();
                            }
                        }).create().show();
            }
        });

        pdfview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // open url in browser
                final String url = getIntent().getStringExtra("pdf");
                // The address is read from the starting Intent each time the button is pressed.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });
    }
}
