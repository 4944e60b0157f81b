/*
 * Menu screen whose three tiles each open WebActivity with a different pair of string resources,
 * plus a back arrow. No state is kept; each tap builds a fresh Intent.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class InstituteInner extends Activity {

    ImageView arrw;
    LinearLayout rldp,rlcer,rlgrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institute_inner);
        arrw = (ImageView) findViewById(R.id.arrw);
        rlgrid = (LinearLayout) findViewById(R.id.rlgrid);
        rlcer = (LinearLayout) findViewById(R.id.rlcer);
        rldp = (LinearLayout) findViewById(R.id.rldp);
        arrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behaves like the system back button, finishing this screen.
                InstituteInner.this.onBackPressed();
            }
        });
        rlgrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tile passes a "dbio" string and a "title" string, both read from resources
                // at tap time; only the resource pair differs between the three listeners, so a
                // new tile follows the same pattern.
                Intent intent = new Intent(InstituteInner.this, WebActivity.class);
                intent.putExtra("dbio", getResources().getString(R.string.gall));
                intent.putExtra("title", getResources().getString(R.string.gallery));
                startActivity(intent);
            }
        });
        rlcer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InstituteInner.this, WebActivity.class);
                intent.putExtra("dbio", getResources().getString(R.string.about));
                intent.putExtra("title", getResources().getString(R.string.abt));
                startActivity(intent);
            }
        });
        rldp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InstituteInner.this, WebActivity.class);
                intent.putExtra("dbio", getResources().getString(R.string.org));
                intent.putExtra("title", getResources().getString(R.string.organization));
                startActivity(intent);
            }
        });

    }
}
