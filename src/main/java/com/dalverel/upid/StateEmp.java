/*
 * Loads the states for country id 1 from a web service and lets the user pick one, returning the
 * choice to the caller. onCreate starts StateAsync only when ConnectionDetector reports a
 * connection. StateAsync shows a blocking progress dialog, fetches the JSON over GET on a
 * background thread, then builds ShowCourse entries from each StateId and StateName. The filled
 * list goes to ViewAdapter, whose row tap returns coursename and courseid with RESULT_OK and
 * finishes.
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

public class StateEmp extends Activity {
    public RecyclerView navRecycler;
    ConnectionDetector connectionDetector;
    LinearLayout llparenth;
    public ViewAdapter myAdapter;
    /**
     * Static and replaced by a new list on every onPostExecute. It is null before the first
     * response and empty after a response that fails to parse.
     */
    public static ArrayList<ShowCourse> toComposeArrayList;
    /**
     * Built once when the class loads, from Utils.URLLIVE, with the country id fixed at 1.
     */
    public  static String STATES = Utils.URLLIVE+"States?CountryId=1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);
        connectionDetector = new ConnectionDetector(StateEmp.this);
        navRecycler = (RecyclerView) findViewById(R.id.navRecycler);
        navRecycler.setLayoutManager(new LinearLayoutManager(this));
        llparenth=(LinearLayout) findViewById(R.id.llparenth);
        // When offline, no request is made. The recycler never gets an adapter, so the screen
        // stays blank apart from the toast.
        if (connectionDetector.isConnectingToInternet()) {
            new StateAsync().execute();
        } else {
            Toast.makeText(StateEmp.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

        }

        llparenth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    public class ViewAdapter extends RecyclerView.Adapter<ViewAdapter.CustomViewHolder> {
        ViewAdapter myAdapter;
        View view;
        public ArrayList<ShowCourse> arrayList1;
        Activity activity;

        public ViewAdapter(Activity activity, ArrayList<ShowCourse> arrayList) {
            this.activity = activity;
            this.arrayList1 = arrayList;
        }

        @Override
        public CustomViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpater_cir, parent, false);
            return new CustomViewHolder(view);

        }

        @Override
        public void onBindViewHolder(final CustomViewHolder holder, final int position) {
            holder.setIsRecyclable(false);
            holder.navText.setText(arrayList1.get(position).getCoid());

            // Hides the divider under the final row only; with 5 states, position 4 gets GONE.
            if (position == (arrayList1.size() - 1)) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            // The listener is attached to this holder's own itemView, so each row reports its own
            // position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    data.putExtra("coursename", arrayList1.get(position).getCoursename());
                    data.putExtra("courseid",arrayList1.get(position).getCoid());
                    setResult(RESULT_OK, data);
                    finish();
                }
            });

        }

        @Override
        public int getItemCount() {
            return arrayList1.size();
        }


        public class CustomViewHolder extends RecyclerView.ViewHolder {

            ImageView ivNavIcon;
            TextView navText, serialText, txtview;
            View divider;

            public CustomViewHolder(View view) {
                super(view);
                navText = (TextView) view.findViewById(R.id.navText);
                divider = (View) view.findViewById(R.id.vy);

            }
        }

    }

    public class StateAsync extends AsyncTask<String, Void, String> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute; both run on the main thread.
         */
        ProgressDialog pdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(StateEmp.this);
            pdialog.setMessage("Loading...");
            // Not cancelable, so the user cannot dismiss the dialog and act on the empty screen
            // before the response arrives.
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            System.out.println("url===" + STATES);
            // Runs off the main thread. The returned string is passed unchanged to onPostExecute.
            String result = SimpleHTTPConnection.sendByGET(STATES);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before parsing, so it closes even when the response cannot
            // be parsed.
            pdialog.dismiss();
            toComposeArrayList = new ArrayList<>();
            Utils.write("result===" + result);
            try {
                // A response that is not a JSON array is caught below: a toast, and the list stays empty.
                JSONArray jsonarr = new JSONArray(result);
                // An empty array adds nothing and sets no adapter, so the recycler stays blank
                // without any toast.
                if (jsonarr.length() > 0) {
                    for (int i = 0; i < jsonarr.length(); i++) {
                        JSONObject insidejson;

                        // The inner catch skips one bad element, such as a non-object or one
                        // missing StateId or StateName, and the loop continues with the next.
                        try {
                            insidejson = jsonarr.getJSONObject(i);
                            Utils.write("chidjson==" + insidejson);
                            String StateId = insidejson.getString("StateId");
                            String StateName = insidejson.getString("StateName");

                            toComposeArrayList.add(new ShowCourse(StateId, StateName));
                            // A new adapter is set after every added state. Each adapter shares
                            // the same growing list; with 3 states, three adapters are made and
                            // the last one stays attached.
                            myAdapter = new ViewAdapter(StateEmp.this, toComposeArrayList);
                            navRecycler.setAdapter(myAdapter);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Shown only when the whole response is not a JSON array; the list stays empty.
                Toast.makeText(StateEmp.this, "Try again", Toast.LENGTH_SHORT).show();
            }

        }
    }

}
