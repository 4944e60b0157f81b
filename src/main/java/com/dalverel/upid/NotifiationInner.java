/*
 * Shows a three-item menu, each item opening WebActivity with a content string and a title string
 * taken from resources. The back arrow calls onBackPressed. Each row's listener only builds its
 * Intent and starts the activity, so the three paths differ only in which string resources they
 * pass.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class NotifiationInner extends Activity {
LinearLayout rlgrid,rlcer,rldp;
    ImageView arrw;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifiation_inner);
        rlgrid=(LinearLayout)findViewById(R.id.rlgrid);
        rlcer=(LinearLayout)findViewById(R.id.rlcer);
        rldp=(LinearLayout)findViewById(R.id.rldp);
        arrw=(ImageView)findViewById(R.id.arrw);
        arrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rlgrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NotifiationInner.this, WebActivity.class);
                // Both extras are read from resources at tap time. Changing the text shown in
                // WebActivity therefore needs only resource edits.
                intent.putExtra("dbio", getResources().getString(R.string.worksem));
                intent.putExtra("title", getResources().getString(R.string.workshop_seminar));
                startActivity(intent);
            }
        });
        rlcer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NotifiationInner.this, WebActivity.class);
                // The same "dbio" and "title" keys are used in every listener; only the resource
                // IDs change.
                intent.putExtra("dbio", getResources().getString(R.string.news));
                intent.putExtra("title", getResources().getString(R.string.newsn));
                startActivity(intent);
            }
        });
        rldp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NotifiationInner.this, WebActivity.class);
                // This is the third row's pair of resources; a new menu entry would follow the
                // same two-extra pattern.
                intent.putExtra("dbio", getResources().getString(R.string.events));
                intent.putExtra("title", getResources().getString(R.string.eventsn));
                startActivity(intent);
            }
        });
    }
}
