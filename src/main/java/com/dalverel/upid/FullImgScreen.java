/*
 * Shows one listing's details from the launching Intent's extras: contact number, email,
 * description and either a single image or an auto-advancing slider of images. onCreate picks the
 * layout from how many image URLs the "imgall" extra holds and wires the back, email, call and
 * message buttons. In the slider case a Timer fires SliderTimer every nine seconds, and onDestroy
 * must cancel it so it stops posting page changes once the screen is gone.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FullImgScreen extends Activity {
    ImageView imgfull;
    ImageView arrw;
    TextView txtdesc;
    TextView mobnum;
    RelativeLayout relativeLayout;

    RelativeLayout email;

    TextView emailid;
    ImageView call;
    ImageView msg;
    ViewPager viewPager;
    TabLayout indicator;
    /**
     * Entries of the "imgall" extra split on "@"; its size chooses single image or slider and
     * bounds the slider's wrap-around.
     */
    List<String> imageUrls;
    /**
     * Created only in the slider branch, so it stays null for a single image, which is why
     * onDestroy checks it.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_img_screen);
        relativeLayout = findViewById(R.id.relative);
        viewPager = findViewById(R.id.viewPager);
        indicator = findViewById(R.id.indicator);
        imgfull = findViewById(R.id.imgfull);
        arrw = findViewById(R.id.arrw);
        call = findViewById(R.id.call);
        msg = findViewById(R.id.msg);
        email = findViewById(R.id.email);
        emailid = findViewById(R.id.emailid);
        txtdesc = findViewById(R.id.txtdesc);
        mobnum = findViewById(R.id.mobnum);
        // The call and message buttons later read the number back from this view's text rather
        // than from the extra.
        mobnum.setText(getIntent().getStringExtra("mob"));
        emailid.setText(getIntent().getStringExtra("email"));
        txtdesc.setText(getIntent().getStringExtra("des"));
        String image = getIntent().getStringExtra("img");

        String allImages = getIntent().getStringExtra("imgall");
        // Removing "null" first drops empty entries, e.g. "a@b@null" becomes "a@b@", which split
        // turns into two entries because trailing empty strings are discarded; "null" alone
        // becomes "", which splits into one empty entry and so takes the single-image branch.
        allImages=allImages.replace("null","");
        imageUrls = Arrays.asList(allImages.split("@"));
        // Fewer than two entries shows the "img" extra in imgfull and hides the slider container;
        // the two views are swapped the other way in the else branch.
        if(imageUrls.size()<2)
        {
            relativeLayout.setVisibility(View.GONE);
            imgfull.setVisibility(View.VISIBLE);
            // The photoback drawable stands in while the URL loads and also stays if the download
            // fails.
            Picasso.with(FullImgScreen.this)
                    .load(image)
                    .placeholder(R.drawable.photoback)  //this is optional the image to display while the url image is downloading
                    .error(R.drawable.photoback)     //this is also optional if some error has occurred in downloading the image this image would be displayed
                    .into(imgfull);
        }
        else
        {
            imgfull.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
            viewPager.setAdapter(new SliderAdapter(this,imageUrls));
            // Passing true lets the tab dots refresh themselves if the pager's adapter changes.
            indicator.setupWithViewPager(viewPager, true);
            timer = new Timer();
            // First page change comes 9000 ms after opening, then every 9000 ms at a fixed rate.
            timer.scheduleAtFixedRate(new SliderTimer(), 9000, 9000);
        }

        arrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullImgScreen.this.onBackPressed();
            }
        });
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A mailto URI with ACTION_SENDTO limits the chooser to email apps; subject and
                // body are left empty.
                Intent emailIntent=new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto",getIntent().getStringExtra("email"), null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
            }
        });

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the trimmed number filled in; the user
                // still has to place the call.
                callIntent.setData(Uri.parse("tel:" + mobnum.getText().toString().trim()));
                startActivity(callIntent);
            }
        });
        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + mobnum.getText().toString().trim()));
                myIntent.putExtra("sms_body", "");
                startActivity(myIntent);
            }
        });
    }
    @Override
    protected void onDestroy() {
        // Stops the timer thread so no further SliderTimer runs reach this destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private class SliderTimer extends TimerTask {

        @Override
        public void run() {
            // Timer runs tasks on its own background thread, so the ViewPager change is posted to
            // the UI thread.
            FullImgScreen.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Advances one page and wraps to the first: with three images the pages go 0,
                    // 1, 2, then back to 0.
                    if (viewPager.getCurrentItem() < imageUrls.size() - 1) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    } else {
                        viewPager.setCurrentItem(0);
                    }
                }
            });
        }
    }
}
