/*
 * Shows a back arrow, a heading and a WebView filled from two Intent extras: "title" for the
 * heading and "dbio" for HTML markup.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

/** Shows a page: the heading from extra "title", the HTML from extra "dbio". */
public class WebActivity extends Activity {
    ImageView arrw;
    TextView txthearder;
    WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        arrw = (ImageView) findViewById(R.id.arrw);
        txthearder = (TextView) findViewById(R.id.txthearder);
        wv = (WebView) findViewById(R.id._webview);

        txthearder.setText(getIntent().getStringExtra("title"));
        String dbio = getIntent().getStringExtra("dbio");
        // The markup is loaded as inline HTML with no base URL; a missing "dbio" extra loads an
        // empty page rather than passing null.
        wv.loadDataWithBaseURL(null, dbio == null ? "" : dbio, "text/html", "UTF-8", null);

        arrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
