/*
 * Chooser screen that sends the user to one of four login screens, one per tile, plus a back
 * arrow. Nothing is stored; each tap just starts the matching activity.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class LoginInner extends Activity {

    ImageView arrw;
    LinearLayout rlcer,rldp,rlmanexp,rlgrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_inner);
        arrw = (ImageView) findViewById(R.id.arrw);
        rlcer = (LinearLayout) findViewById(R.id.rlcer);
        rldp = (LinearLayout) findViewById(R.id.rldp);
        rlgrid = (LinearLayout) findViewById(R.id.rlgrid);
        rlmanexp = (LinearLayout) findViewById(R.id.rlmanexp);
        // The view ids do not mirror the targets: rlcer opens LoginDesignerProduct, rldp opens
        // AwdDashboard, rlgrid opens AdminLogin and rlmanexp opens ManufacturerLogin.
        rlcer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginInner.this, LoginDesignerProduct.class);
                // This screen stays on the back stack, so back from any login screen returns here.
                startActivity(intent);
            }
        });
        rldp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginInner.this, AwdDashboard.class);
                startActivity(intent);
            }
        });
        rlgrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginInner.this, AdminLogin.class);
                startActivity(intent);
            }
        });
        rlmanexp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginInner.this, ManufacturerLogin.class);
                startActivity(intent);
            }
        });
        arrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginInner.this.onBackPressed();
            }
        });
    }
}
