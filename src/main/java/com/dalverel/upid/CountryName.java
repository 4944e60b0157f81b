/*
 * Loads the country list from a remote endpoint and lets the user pick one, returning it to the
 * caller. onCreate checks connectivity through ConnectionDetector and, only if online, runs
 * CountryAsync; otherwise it shows a toast and the list stays empty. CountryAsync shows a dialog,
 * fetches the URL by GET, then parses a JSON array of objects into toComposeArrayList and attaches
 * a ViewAdapter. Tapping a row sets RESULT_OK with the chosen country and finishes; tapping the
 * header goes back with no result.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryName extends Activity {
    public static RecyclerView navRecycler;
    public ViewAdapter myAdapter;
    LinearLayout llparenth;
    ConnectionDetector cd;
    /**
     * Rebuilt as a new list at the start of each onPostExecute, so it holds only the latest parse.
     */
    public static ArrayList<ShowCourse> toComposeArrayList;

    /**
     * Built once when the class loads, by appending the endpoint name to Utils.URLLIVE.
     */
    public static String GETCOUNTRY = Utils.URLLIVE + "GetCountry";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_name);

        cd = new ConnectionDetector(CountryName.this);
        navRecycler = (RecyclerView) findViewById(R.id.navRecycler);
        navRecycler.setLayoutManager(new LinearLayoutManager(this));
        llparenth = (LinearLayout) findViewById(R.id.llparenth);
        // When offline no task starts, so no dialog appears and the recycler gets no adapter.
        if (cd.isConnectingToInternet()) {
            new CountryAsync().execute();

        } else {
            Toast.makeText(CountryName.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

        llparenth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    /**
     * Fetches the country list: the GET runs in the background and
     * parsing runs on the main thread.
     */
    public class CountryAsync extends AsyncTask<String, Void, String> {
        ProgressDialog pdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(CountryName.this);
            pdialog.setMessage("Loading...");
            // Not cancelable, so back cannot dismiss it; it stays until onPostExecute closes it.
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            System.out.println("url===" + GETCOUNTRY);
            String result = SimpleHTTPConnection.sendByGET(GETCOUNTRY);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before the try, so the dialog closes even when the body fails to parse.
            pdialog.dismiss();
            toComposeArrayList = new ArrayList<>();
            Utils.write("result===" + result);

            JSONArray jsonArray = null;
            try {
                // A body that is not a JSON array throws here; the outer catch logs it and shows
                // a toast.
                jsonArray = new JSONArray(result);

                // An empty array adds nothing and attaches no adapter, so the list stays blank
                // with no message.
                if (jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // This inner catch skips only the failing element, so the rest still load;
                        // with three objects where the second lacks "CountryName", rows one and
                        // three appear.
                        try {
                            JSONObject jsonChild = jsonArray.getJSONObject(i);
                            Utils.write("chidjson==" + jsonChild);
                            // ShowCourse takes "CorCountry" first (getCoursename) and
                            // "CountryName" second (getCoid).
                            String coId = jsonChild.getString("CorCountry");
                            String coursename = jsonChild.getString("CountryName");

                            toComposeArrayList.add(new ShowCourse(coId, coursename));

                            // The adapter is rebuilt and reattached after each element, so after
                            // the last pass the attached adapter holds the full list.
                            myAdapter = new ViewAdapter(CountryName.this, toComposeArrayList);
                            navRecycler.setAdapter(myAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(CountryName.this, "Try again", Toast.LENGTH_SHORT).show();
            }


        }
    }


    public class ViewAdapter extends RecyclerView.Adapter<ViewAdapter.CustomViewHolder> {
        Activity activity;
        public ArrayList<ShowCourse> arrayList1;
        ViewAdapter myAdapter;
        View view;

        public class CustomViewHolder extends RecyclerView.ViewHolder {
            TextView txtview, sno;
            TextView navText;
            ImageView ivNavIcon;
            View vy;


            public CustomViewHolder(View view) {
                super(view);
                navText = (TextView) view.findViewById(R.id.navText);
                vy = (View) view.findViewById(R.id.vy);


            }
        }

        public ViewAdapter(Activity activity, ArrayList<ShowCourse> arrayList1) {
            this.activity = activity;
            this.arrayList1 = arrayList1;
        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpater_cir, parent, false);
            return new CustomViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final CustomViewHolder holder, final int position) {
            // Rows are marked not recyclable, so a bound row is not reused for another position.
            holder.setIsRecyclable(false);
            // The row label shows getCoid, the country name.
            holder.navText.setText(arrayList1.get(position).getCoid());
            // The divider vy is hidden only on the last row; for three countries it shows on rows
            // 0 and 1 and is gone on row 2.
            if (position == arrayList1.size() - 1) {
                holder.vy.setVisibility(View.GONE);

            } else {
                holder.vy.setVisibility(View.VISIBLE);
            }

            // Set on this holder's own itemView with the captured position, so each row returns
            // its own entry.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Intent data=new Intent();
                    // Returns the id under "CountryName" and the name under "CountryId" with
                    // RESULT_OK.
                    data.putExtra("CountryName",arrayList1.get(position).getCoursename());
                    data.putExtra("CountryId",arrayList1.get(position).getCoid());
                    // setResult precedes finish so the caller receives this data when the screen
                    // closes.
                    setResult(RESULT_OK, data);

                    finish();

                }
            });

        }


        @Override
        public int getItemCount() {
            return arrayList1.size();
        }


    }
}
