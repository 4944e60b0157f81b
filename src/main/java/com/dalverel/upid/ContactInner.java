/*
 * Shows a contact menu screen. Its back arrow closes the screen, and its three rows each open
 * another screen: WebActivity with the reach-us texts, FeedbackForm, or MapActivity. Every
 * listener is attached in onCreate after setContentView, because findViewById needs the inflated
 * layout.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ContactInner extends Activity {
LinearLayout rldp,rlcer,rlgrid;
ImageView arrw;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_inner);
        arrw=(ImageView)findViewById(R.id.arrw);
        arrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts like the system back key, so this screen finishes and the one below it
                // shows again.
                onBackPressed();
            }
        });


        rlcer=(LinearLayout)findViewById(R.id.rlcer);
        rlgrid=(LinearLayout)findViewById(R.id.rlgrid);
        rldp=(LinearLayout)findViewById(R.id.rldp);
        rlcer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both extras are string resources resolved at click time, so they follow the
                // current locale; WebActivity gets the body under "dbio" and the heading under
                // "title".
                Intent intent = new Intent(ContactInner.this, WebActivity.class);
                intent.putExtra("dbio", getResources().getString(R.string.reachus));
                intent.putExtra("title", getResources().getString(R.string.reach_us));


                startActivity(intent);

            }
        });

        rlgrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(ContactInner.this,FeedbackForm.class);
                startActivity(intent);

            }
        });

        rldp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             Intent intent = new Intent(ContactInner.this, MapActivity.class);startActivity(intent);
            }


        });


    }
}
