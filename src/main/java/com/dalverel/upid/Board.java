/*
 * Shows the board/university list and returns the tapped entry to the screen that started this
 * one. onCreate checks the network and starts BoardAsync, which GETs the list off the main thread,
 * parses each object into a ShowCourse and binds a new ViewAdapter. A tap puts both values into
 * the result Intent and finishes. The parsed list is also kept in the static toComposeArrayList.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Board/university picker. Loads BoardUniversity and returns the tapped entry id-first, like
 * StateActivity: the id under "coursename" and the name under "courseid".
 */
public class Board extends Activity {
    /**
     * This value is built from Utils.URLLIVE once, when the class loads.
     */
    public static String BOARD = Utils.URLLIVE + "BoardUniversity";
    /**
     * Each load replaces this list rather than clearing it, so a holder of the old reference keeps
     * the old rows.
     */
    public static ArrayList<ShowCourse> toComposeArrayList;
    RecyclerView navRecycler;
    LinearLayout llparenth;
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);
        cd = new ConnectionDetector(Board.this);
        llparenth = (LinearLayout) findViewById(R.id.llparenth);
        navRecycler = (RecyclerView) findViewById(R.id.navRecycler);
        navRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Without a network the list is never requested and the recycler gets no adapter, so the
        // screen stays empty until the user leaves.
        if (cd.isConnectingToInternet()) {
            new BoardAsync().execute();
        } else {
            Toast.makeText(Board.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

        llparenth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public class BoardAsync extends AsyncTask<String, Void, String> {
        ProgressDialog pdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(Board.this);
            pdialog.setMessage("Loading...");
            // The dialog is not cancelable, so the user cannot dismiss it while the request runs;
            // onPostExecute is the only place that dismisses it.
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            System.out.println("url===" + BOARD);
            // This call returns an empty string on any failure, and the JSONArray parse below
            // rejects that.
            return SimpleHTTPConnection.sendByGET(BOARD);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pdialog.dismiss();
            toComposeArrayList = new ArrayList<ShowCourse>();
            Utils.write("result===" + result);
            try {
                // An empty reply from a failed call, or a reply that is not an array, throws here
                // and leaves the list empty. The empty adapter is still set, so the screen shows
                // no rows instead of crashing.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Parse errors are caught per row, so an object missing either key is skipped
                    // while the others are kept. With rows 0 to 2 and a bad row 1, rows 0 and 2
                    // are shown.
                    try {
                        JSONObject childJSONObject = jsonArray.getJSONObject(i);
                        toComposeArrayList.add(new ShowCourse(childJSONObject.getString("BoardUniversityId"),
                                childJSONObject.getString("BoardUniversityName")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            navRecycler.setAdapter(new ViewAdapter(toComposeArrayList));
        }
    }

    public class ViewAdapter extends RecyclerView.Adapter<ViewAdapter.CustomViewHolder> {
        ArrayList<ShowCourse> arrayList1;

        public ViewAdapter(ArrayList<ShowCourse> arrayList) {
            this.arrayList1 = arrayList;
        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpater_cir, parent, false);
            return new CustomViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, final int position) {
            holder.navText.setText(arrayList1.get(position).getCoid());
            // Only the last row hides its divider. With 3 rows, positions 0 and 1 show it and
            // position 2 hides it.
            holder.vy.setVisibility(position == arrayList1.size() - 1 ? View.GONE : View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This Intent has no target component; it only carries the extras back through
                    // setResult to the calling screen.
                    Intent intent = new Intent();
                    intent.putExtra("coursename", arrayList1.get(position).getCoursename());
                    intent.putExtra("courseid", arrayList1.get(position).getCoid());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList1.size();
        }

        public class CustomViewHolder extends RecyclerView.ViewHolder {
            TextView navText;
            View vy;

            public CustomViewHolder(View view) {
                super(view);
                navText = (TextView) view.findViewById(R.id.navText);
                vy = view.findViewById(R.id.vy);
            }
        }
    }
}
