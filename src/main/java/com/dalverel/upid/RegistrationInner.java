/*
 * Offers two tiles and a back arrow. rlcer opens WebActivity with the registration text and title
 * from string resources, and rldp starts StudentLogin. Neither tile finishes this screen, so Back
 * from either target returns here.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** Registration menu: the registration information page, and the applicant's login. */
public class RegistrationInner extends Activity {
    ImageView arrw;
    LinearLayout rlcer, rldp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_inner);
        arrw = (ImageView) findViewById(R.id.arrw);
        rlcer = (LinearLayout) findViewById(R.id.rlcer);
        rldp = (LinearLayout) findViewById(R.id.rldp);
        arrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rlcer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegistrationInner.this, WebActivity.class);
                // The strings are read on each tap, so they follow the language currently applied
                // to this Activity's resources.
                intent.putExtra("dbio", getResources().getString(R.string.regisinfo));
                intent.putExtra("title", getResources().getString(R.string.regisinfo_title));
                startActivity(intent);
            }
        });
        rldp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed, so StudentLogin opens with nothing carried over from this
                // screen.
                Intent intent = new Intent(RegistrationInner.this, StudentLogin.class);
                startActivity(intent);
            }
        });
    }
}
