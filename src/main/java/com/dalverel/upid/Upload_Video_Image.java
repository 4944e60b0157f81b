/*
 * Shows a choice screen after a successful video upload: the image option opens AWDLogin and the
 * video option opens Upload_Video again. It also offers feedback, a back arrow and a logout. The
 * logout blanks the AWD and manufacturer id and login keys in shared preferences through Utils
 * before closing the screen.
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

public class Upload_Video_Image extends AppCompatActivity {
    LinearLayout uploadimage,uploadvideo;
    ImageView arrw;
    Button btnfeed,btnlog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload__video__image);
        getSupportActionBar().hide();
        uploadimage = (LinearLayout) findViewById(R.id.uploadimage);
        uploadvideo = (LinearLayout) findViewById(R.id.uploadvideo);
        arrw = (ImageView) findViewById(R.id.arrw);
        btnfeed = (Button) findViewById(R.id.btnfeedback);
        btnlog = (Button) findViewById(R.id.btnlog);
        // Unlike Upload_Video, which hides them, this screen shows the feedback and logout
        // buttons.
        btnfeed.setVisibility(View.VISIBLE);
        btnlog.setVisibility(View.VISIBLE);


        btnfeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Upload_Video_Image.this, User_Feedback.class);
                startActivity(intent);

            }
        });

        btnlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new AlertDialog.Builder(Upload_Video_Image.this)
                        .setTitle("Logout?")
                        .setMessage("Are you sure you want to logout?")
                        .setNegativeButton(android.R.string.no, null)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int which) {

                                // Logout writes empty strings to four keys. Upload_Video reads
                                // AWDID and AWDLLOGIN with an empty default, so a cleared key
                                // looks the same as one never set. DISPLAYNAME is not touched
                                // here.
                                Utils.savePreferences(Upload_Video_Image.this, AwdDashboard.AWDID, "");
                                Utils.savePreferences(Upload_Video_Image.this, AwdDashboard.AWDLLOGIN, "");
                                Utils.savePreferences(Upload_Video_Image.this, ManufacturerLogin.MANID, "");
                                Utils.savePreferences(Upload_Video_Image.this, ManufacturerLogin.MANLOGIN, "");



                                // After clearing the keys, this only pops the current screen; it
                                // starts no login activity.
                                onBackPressed();
                            }
                        }).create().show();


            }
        });
        arrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        onBackPressed();    }
        });
        uploadimage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
        // The image route goes through AWDLogin rather than straight to an upload form.
        Intent intent = new Intent(Upload_Video_Image.this, AWDLogin.class);
        startActivity(intent);
            }
        });
        uploadvideo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Upload_Video_Image.this, Upload_Video.class);
                startActivity(intent);
            }
        });
    }
}
