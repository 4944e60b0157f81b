/*
 * Fetches the list of uploaded videos with one GET when the screen opens and shows each video as a
 * row of title, name and description. VideoAsync fills the activity's videos list from the JSON
 * reply and then attaches a VideoAdapter, which reads that shared list directly instead of holding
 * its own copy. Tapping a row hands the video's address to whatever app can play video.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Lists the uploaded videos; a tap opens the video. */
public class VideoRecycler extends Activity {
    RecyclerView videoRecycler;
    TextView norecord;
    ImageView arrw;
    ConnectionDetector cd;
    /**
     * Each entry is a four-element array in the order title, display name, description, url; the
     * adapter reads it by those indexes.
     */
    ArrayList<String[]> videos = new ArrayList<String[]>();
    /**
     * Endpoint fixed at class load from the shared base address.
     */
    public static String VIDEODETAILS = Utils.URLLIVE + "UploadedVideoDetails";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_recycler);
        videoRecycler = (RecyclerView) findViewById(R.id.videoRecycler);
        norecord = (TextView) findViewById(R.id.norecord);
        arrw = (ImageView) findViewById(R.id.arrw);
        videoRecycler.setLayoutManager(new LinearLayoutManager(this));
        cd = new ConnectionDetector(this);

        arrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Without a connection no request is made and no adapter is attached, so the list stays
        // empty.
        if (cd.isConnectingToInternet()) {
            new VideoAsync().execute();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class VideoAsync extends AsyncTask<String, Void, String> {
        ProgressDialog pdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(VideoRecycler.this);
            pdialog.setMessage("Please Wait...");
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            return SimpleHTTPConnection.sendByGET(VIDEODETAILS);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pdialog.dismiss();
            Utils.write("result+Video===" + result);
            // A fresh list is built for every reply, so rows from an earlier reply never mix with
            // this one.
            videos = new ArrayList<String[]>();
            try {
                // Parsing stops at the first failing entry, because getString throws on a missing
                // key, and entries read before that stay in the list. Example: with three entries
                // where the second has no videoUrl, only the first is shown; a reply that is not a
                // JSON array shows none.
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    // Each "~" in the url is replaced by a fixed host prefix, turning a
                    // server-relative path into a full address.
                    JSONObject obj = array.getJSONObject(i);
                    // {title, display name, description, url}
                    videos.add(new String[]{obj.getString("VideoTitle"), obj.getString("DisplayName"),
                            obj.getString("VideoDescription"),
                            obj.getString("videoUrl").replace("~", "http://upload-host.example/forms")});
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The "no record" text shows only when nothing was parsed.
            norecord.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
            // The adapter is attached only after the list is complete.
            videoRecycler.setAdapter(new VideoAdapter());
        }
    }

    public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.CustomViewHolder> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CustomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, final int position) {
            // The row's array is captured here, so the click opens the video this row was bound
            // to.
            final String[] video = videos.get(position);
            holder.txtvtitle.setText(video[0]);
            holder.txtvname.setText(video[1]);
            holder.txtvdes.setText(video[2]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(video[3]), "video/*");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(VideoRecycler.this, "No app to play the video", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        public class CustomViewHolder extends RecyclerView.ViewHolder {
            TextView txtvtitle, txtvname, txtvdes;

            public CustomViewHolder(View view) {
                super(view);
                txtvtitle = (TextView) view.findViewById(R.id.txtvtitle);
                txtvname = (TextView) view.findViewById(R.id.txtvname);
                txtvdes = (TextView) view.findViewById(R.id.txtvdes);
            }
        }
    }
}
