/*
 * Shows a remote document inside a WebView by passing the "url" extra, URL-encoded, as the query
 * of an embedded Google Docs viewer iframe loaded as inline HTML. A progress dialog covers
 * loading: it is re-shown on each page start and dismissed on page finish and on destroy. WebView
 * state is saved and restored across recreation, and the iframe page is loaded only on a fresh
 * start. The back arrow behaves like the system back press.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PdfView extends Activity {
    WebView wv;
    ImageView arrw;
    TextView txthd;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_view);
        arrw = (ImageView) findViewById(R.id.arrw);

        // The dialog is shown before the WebView is set up; onPageStarted shows it again for each
        // later navigation.
        pd = ProgressDialog.show(PdfView.this, "", "Please wait, file is loading...", true);
        String url = getIntent().getStringExtra("url");
        // Encoding keeps the target's own query from splitting the viewer's query: "a.pdf?x=1&y=2"
        // becomes "a.pdf%3Fx%3D1%26y%3D2".
        String viewerHtml = "<iframe src='http://docs.google.com/viewer?url=" + encodeQueryValue(url) + "&embedded=true' width='100%' height='100%'  style='border: none;'></iframe>";
        wv = (WebView) findViewById(R.id._webview);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setAllowFileAccess(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(PdfView.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pd.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pd.dismiss();
            }
        });

        // On recreation, onRestoreInstanceState puts back the saved WebView state, and loading
        // again here would replace it.
        if (savedInstanceState == null) {
            wv.loadData(viewerHtml, "text/html", "UTF-8");
        }

        arrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PdfView.this.onBackPressed();
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        wv.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        wv.restoreState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here stops the dialog from outliving the activity window.
        pd.dismiss();
        super.onDestroy();
    }

    private static String encodeQueryValue(String value) {
        try {
            // String.valueOf turns a null extra into the text "null", so a missing url is encoded
            // rather than throwing.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this checked exception is
            // only rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }


}
