/*
 * Shows a courses menu whose three rows each open WebActivity with a different pair of string
 * resources, for PG diploma, certificate and diploma courses. Each pair passes body text under
 * "dbio" and a heading under "title". All views are looked up right after setContentView, before
 * any listener is attached.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CoursesInner extends Activity {
LinearLayout rldp,rlcer,rlgrid;
ImageView arrw;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courses_inner);

        arrw=(ImageView)findViewById(R.id.arrw);
        rlgrid=(LinearLayout)findViewById(R.id.rlgrid);
        rlcer=(LinearLayout)findViewById(R.id.rlcer);
        rldp=(LinearLayout)findViewById(R.id.rldp);

        // Acts as the system back key, so this screen finishes and returns to the one below it.
        arrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        rlgrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The three handlers differ only in their resource ids, so a new course type needs
                // another row with its own "dbio" and "title" strings.
                Intent intent = new Intent(CoursesInner.this, WebActivity.class);
                intent.putExtra("dbio", getResources().getString(R.string.pgdip));
                intent.putExtra("title", getResources().getString(R.string.pg_diploma_courses));

                startActivity(intent);

            }
        });

        rlcer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CoursesInner.this, WebActivity.class);
                intent.putExtra("dbio", getResources().getString(R.string.certificate));
                intent.putExtra("title", getResources().getString(R.string.certificate_courses));

                startActivity(intent);
            }
        });

        rldp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CoursesInner.this, WebActivity.class);
                intent.putExtra("dbio", getResources().getString(R.string.dip));
                intent.putExtra("title", getResources().getString(R.string.diploma_courses));

                startActivity(intent);
            }
        });


    }
}
