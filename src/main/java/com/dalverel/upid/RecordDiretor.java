/*
 * Lists directors fetched from the server as a JSON array, reusing the activity_upid_design_bank
 * layout. onCreate wires the views and calls getJsonArrayRequestDirectors only when
 * ConnectionDetector reports a connection. That method shows a blocking progress dialog and queues
 * a Volley request through AppController. The response handler builds a DirectorRec per JSON
 * object and hands the list to the inner ViewAdapter, which fills one adap_dir row per entry with
 * name, mobile and email.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.app.ProgressDialog;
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordDiretor extends Activity {
	ConnectionDetector cd;
	ProgressDialog pd;
	public RecyclerView navRecycler;
	LinearLayout llparenth;
	ImageView arrw;
	TextView txthearder;
	ArrayList<DirectorRec> toComposeArrayList;
	public ViewAdapter myAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upid_design_bank);
				txthearder=(TextView) findViewById(R.id.txthearder);
				txthearder.setText("Record Director");
				pd = new ProgressDialog(this);
				navRecycler = (RecyclerView) findViewById(R.id.navRecycler);
				llparenth = (LinearLayout) findViewById(R.id.llparenth);
				arrw = findViewById(R.id.arrw);
				navRecycler.setLayoutManager(new LinearLayoutManager(this));
				cd = new ConnectionDetector(this);
				
				pd.setMessage("Please Wait...");
				pd.setCancelable(false);
				// With no connection there is no request, only a toast, and the list never gets an
				// adapter.
				if (cd.isConnectingToInternet()) {
					getJsonArrayRequestDirectors();
				} else {
					Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
				}
				arrw.setOnClickListener(new View.OnClickListener() {		
					@Override
					public void onClick(View v) {
								onBackPressed();
					}
				});	
				
	
	}


	void getJsonArrayRequestDirectors() {
	 // Name and fromDate are sent with empty values, so the query carries no filter text. The same
	 // string also serves as the request's queue tag.
	 String str=Utils.URLLIVE+"DirectorForAdmin?Name=&fromDate=&toDate";
        pd.show();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(str,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                         // Rebuilt per response; entries whose fields fail to parse are skipped by
                         // the catch below, so the list may be shorter than the array.
                         toComposeArrayList = new ArrayList<DirectorRec>();
                         if(response.length()>0){
			                 for (int i = 0; i < response.length(); i++) {
			                     try {
			                         JSONObject childJson;
			                            childJson = response.getJSONObject(i);
			                        Utils.write("childJson=="+childJson);
			                         // The constructor takes name, email and mobile in that order.
			                         // onBindViewHolder reads them back through getName,
			                         // getMobileno and getEmail.
			                         toComposeArrayList.add(new DirectorRec(childJson.getString("Name"),childJson.getString("EmailId"),childJson.getString("MobileNo")));
                            
			                     } catch (JSONException e) {
			                         e.printStackTrace();
			                     }
			                 }
				                pd.dismiss();
				                 myAdapter = new ViewAdapter(RecordDiretor.this,toComposeArrayList);
				            navRecycler.setAdapter(myAdapter);
                         }else{
                             // An empty array only closes the dialog; no adapter is set and,
                             // unlike the error path, no message is shown.
                             pd.dismiss();
                         }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                // Errors close the dialog and ask the user to try again; nothing re-queues the
                // request automatically.
                Toast.makeText(RecordDiretor.this, "Please try again", Toast.LENGTH_SHORT).show();
            }
        });
        // 4000 ms per attempt, with Volley's default retry count and backoff multiplier.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(
                4000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonArrayRequest, str);
    }
	public class ViewAdapter extends RecyclerView.Adapter<ViewAdapter.CustomViewHolder>
	{
		public ArrayList<DirectorRec> arrayList1;
		Activity activity;
		final CustomViewHolder holder = null;
		View view;
		ViewAdapter myAdapter;
		
		public ViewAdapter(Activity context,ArrayList<DirectorRec> details)
		{
			this.activity = context;
			this.arrayList1 = details;
			
		}
		
		@Override
		public ViewAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent,int viewType) 
		{
			 view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adap_dir, parent, false);
			  return new CustomViewHolder(view); 
		}
		
		
		@Override
		public void onBindViewHolder(final CustomViewHolder holder1, final int position)
		{
			// Recycling is off, so each row keeps the holder it was first bound with.
			holder1.setIsRecyclable(false);
			holder1.navText.setText(arrayList1.get(position).getName());
			holder1.txtmob.setText(arrayList1.get(position).getMobileno());
			holder1.txtem.setText(arrayList1.get(position).getEmail());
			
		
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
									
				}
			});
		}

		@Override
		public int getItemCount() {			
			return arrayList1.size();
		}
	
		public class CustomViewHolder extends RecyclerView.ViewHolder
		{
			TextView navText;
			TextView txtmob;
			TextView txtem;


			public CustomViewHolder(View view)
			{
				super(view);
				navText=(TextView) view.findViewById(R.id.navText);
				txtmob=(TextView) view.findViewById(R.id.txtmob);
				txtem=(TextView) view.findViewById(R.id.txtem);


			}
		}
		
		}
	}
