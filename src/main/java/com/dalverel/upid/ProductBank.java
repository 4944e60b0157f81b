/*
 * Shows a scrolling list of uploaded products fetched from the server as a JSON array. onCreate
 * wires the views and calls getJsonArrayRequestProducts only when ConnectionDetector reports a
 * connection. That method shows a blocking progress dialog and queues a Volley request through
 * AppController. The response handler turns each JSON object into a BankModel and hands the list
 * to the inner ViewAdapter, which binds one row per model and opens full-image, dialer or email
 * screens on taps. The progress dialog and the pending request are kept in fields so onDestroy can
 * close and cancel them.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductBank extends Activity {
	ConnectionDetector cd;	
	ProgressDialog pd;
	public RecyclerView navRecycler;	
	LinearLayout llparenth;
	ImageView arrw;
	TextView txthearder;
	/**
	 * Rebuilt on each successful response; the adapter holds this same list reference and indexes
	 * into it by position.
	 */
	ArrayList<BankModel> toComposeArrayList;
	TextView norecord;
	SearchView searchView;
	public ViewAdapter myAdapter;
	/**
	 * Kept as a field so onDestroy can cancel it; it stays null when no request was ever built,
	 * for example with no connection.
	 */
	JsonArrayRequest jsonArrayRequest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upid_design_bank);
		
		searchView = (SearchView) findViewById(R.id.searching);
		// The search box from the shared layout is hidden, and nothing on this screen reads it.
		searchView.setVisibility(View.GONE);
		txthearder=(TextView) findViewById(R.id.txthearder);
		norecord=(TextView) findViewById(R.id.norecord);
				txthearder.setText("UPID PRODUCT BANK");
				pd = new ProgressDialog(this);
				navRecycler = (RecyclerView) findViewById(R.id.navRecycler);
				llparenth = (LinearLayout) findViewById(R.id.llparenth);
				arrw = findViewById(R.id.arrw);
				navRecycler.setLayoutManager(new LinearLayoutManager(this));
				cd = new ConnectionDetector(this);
				
				pd.setMessage("Please Wait...");
				// Non-cancelable, so back or an outside tap cannot close it; it closes only
				// through the success, empty, error or onDestroy paths.
				pd.setCancelable(false);
				// Without a connection no request is queued, so the list gets no adapter and only
				// a toast appears.
				if (cd.isConnectingToInternet()) {
					getJsonArrayRequestProducts();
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


	void getJsonArrayRequestProducts() {
        // Shown before queuing; the non-empty, empty and error outcomes each dismiss it.
        pd.show();
        jsonArrayRequest = new JsonArrayRequest(Utils.URLLIVE+"AdminUploadedProductDetails",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                         // A fresh list per response, so a later delivery replaces the rows rather
                         // than appending to them.
                         toComposeArrayList = new ArrayList<>();
                         if(response.length()>0){
			                 for (int i = 0; i < response.length(); i++) {
			                     // A JSONException skips just that entry, so the list can end up
			                     // shorter than the response array.
			                     try {
			                         JSONObject childJson;
			                            childJson = response.getJSONObject(i);
                                    String pimg=childJson.getString("uploadedImageUrl2");
                                    // String.replace swaps every "~" for the forms base address,
                                    // turning server-relative paths into absolute URLs.
                                    pimg=pimg.replace("~","http://portal.example/forms/");
                                    pimg=pimg.replace("~","http://portal.example/forms/");
                                    String pimg2=childJson.getString("photoUrl");
                                    pimg2=pimg2.replace("~","http://portal.example/forms/");
                                    String pimg3=childJson.getString("uploadedImageUrl3");
                                    pimg3=pimg3.replace("~","http://portal.example/forms/");
                                    pimg3=pimg3.replace("~","http://portal.example/forms/");
                                    String pimg4=childJson.getString("photoUrl");
                                    pimg4=pimg4.replace("~","http://portal.example/forms/");
                                    String pimg5=childJson.getString("uploadedImageUrl4");
                                    pimg5=pimg5.replace("~","http://portal.example/forms/");
                                    pimg5=pimg5.replace("~","http://portal.example/forms/");
                                    String pimg6=childJson.getString("photoUrl");
                                    pimg6=pimg6.replace("~","http://portal.example/forms/");

			                        Utils.write("childJson=="+childJson);
                                    String pimgurl=childJson.getString("uploadedImageUrl");
                                    String imgdes=childJson.getString("imageDescription");
                                    pimgurl=pimgurl.replace("~","http://portal.example/forms/");
                                    String pimgurl2=childJson.getString("photoUrl");
                                    pimgurl2=pimgurl2.replace("~","http://portal.example/forms/");
                                    Utils.write("photourl=="+pimgurl);
                                    String allimages=pimgurl+"@"+pimg+"@"+pimg3+"@"+pimg5;
                                    // Arguments go in the order name, mobile, main image URL,
                                    // email, description, photoUrl, joined images, then an empty
                                    // string. The adapter reads them back through BankModel's
                                    // getters.
                                    toComposeArrayList.add(new BankModel(childJson.getString("Name"),childJson.getString("MobileNo"),pimgurl,childJson.getString("emailId"),imgdes,pimgurl2,allimages,""));
                            
			                     } catch (JSONException e) {
			                         e.printStackTrace();
			                     }
			                 }
				                pd.dismiss();
					            // A new adapter is attached on every non-empty response, and the
					            // no-record label is hidden.
					            myAdapter = new ViewAdapter(ProductBank.this,toComposeArrayList);
					            navRecycler.setAdapter(myAdapter);
								   norecord.setVisibility(View.GONE);
                         }else{
                             pd.dismiss();
                             // An empty array sets no adapter here and only shows the no-record
                             // label.
                             norecord.setVisibility(View.VISIBLE);
                         }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only closes the dialog; no message is shown and the list stays
                // as it was.
                pd.dismiss();
            }
        });
        // Each attempt waits 4000 ms, with Volley's default retry count and backoff multiplier.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(
                4000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonArrayRequest, Utils.URLLIVE+"AdminUploadedProductDetails");
    }

	/** Closing the screen closes the dialog and drops a reply still on its way. */
	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog does not outlive the activity's window.
		pd.dismiss();
		if (jsonArrayRequest != null) {
			jsonArrayRequest.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Binds each BankModel to an adap_bank row and wires its tap targets; positions index straight
	 * into the list built by the response handler.
	 */
	public class ViewAdapter extends RecyclerView.Adapter<ViewAdapter.CustomViewHolder> implements Callback
	{
		public ArrayList<BankModel> arrayList1;
		Activity activity;
		final CustomViewHolder holder = null;
		View view;
		ViewAdapter myAdapter;
		
		public ViewAdapter(Activity context,ArrayList<BankModel> details)
		{
			this.activity = context;
			this.arrayList1 = details;
			
		}
		
		@Override
		public ViewAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent,int viewType) 
		{
			 view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adap_bank, parent, false);
			  return new CustomViewHolder(view); 
		}
		
		
		@Override
		public void onBindViewHolder(final CustomViewHolder holder1, final int position)
		{   
			// Turns off recycling, so each row keeps its own holder, and the listeners below,
			// which capture position, stay with the row they were set on.
			holder1.setIsRecyclable(false);
			 holder1.usrname.setText(arrayList1.get(position).getName());
			 holder1.mobNo.setText(arrayList1.get(position). getMob());
			 holder1.emid.setText(arrayList1.get(position).getEmail());
			holder1.txtdes.setText(arrayList1.get(position).getDes());
			holder1.allimages.setText(arrayList1.get(position).getAllimages());
																		 
			Utils.write("imagedes==="+arrayList1.get(position).getDes() );

		 // Picasso loads the main image URL asynchronously, showing photoback while it loads and
		 // also if the load fails.
		 Picasso.with(ProductBank.this).load(arrayList1.get(position).getImage()).placeholder(R.drawable.photoback)
				 .error(R.drawable.photoback).into(holder1.imgdesign);
			
			// The vy view is hidden only on the final row; with 3 items, position 2 hides it while
			// positions 0 and 1 show it.
			if(position==arrayList1.size()-1)
			{
				holder1.vy.setVisibility(View.GONE);
			}else {

				holder1.vy.setVisibility(View.VISIBLE);
			}
		
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
									
				}
			});
			// Opens FullImgScreen with the main image, the "@"-joined list, email, mobile and
			// description as string extras.
			holder1.imgdesign.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent i=new Intent(ProductBank.this, FullImgScreen.class);
					i.putExtra("img",arrayList1.get(position).getImage());
					i.putExtra("imgall",arrayList1.get(position).getAllimages());
					i.putExtra("email",arrayList1.get(position).getEmail());
					i.putExtra("mob",arrayList1.get(position).getMob());
					i.putExtra("des",arrayList1.get(position).getDes());

					startActivity(i);
					}
			});
			holder1.llmob.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// ACTION_DIAL only prefills the dialer with the number, so no call permission
					// is needed and the user still places the call.
					Intent callIntent = new Intent(Intent.ACTION_DIAL);
					callIntent.setData(Uri.parse("tel:"+arrayList1.get(position).getMob()));
					startActivity(callIntent);
				}
			});
			holder1.llem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// ACTION_SENDTO with a mailto URI limits the choice to email apps, addressed
					// to the row's email, with an empty subject and body.
					Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
							Uri.fromParts("mailto", arrayList1.get(position).getEmail(), null));
//	Email is the recipient variable
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
					emailIntent.putExtra(Intent.EXTRA_TEXT, "");
					startActivity(Intent.createChooser(emailIntent, "Send email..."));
				}
			});
			
			
		}

		@Override
		public int getItemCount() {			
			return arrayList1.size();
		}

		@Override
		public void onSuccess() {
			holder.pbar.setVisibility(View.GONE);
		}

		@Override
		public void onError() {
			holder.pbar.setVisibility(View.GONE);
		}

		/**
		 * Looks up each row's views once by ID when the row is inflated; allimages is bound to the
		 * allurl view.
		 */
		public class CustomViewHolder extends RecyclerView.ViewHolder
		{
			TextView usrname;
			TextView mobNo;
			TextView emid,txtdes,allimages;	
			View vy;
			ImageView imgdesign;
			ProgressBar pbar;
			LinearLayout llmob,llem;

			public CustomViewHolder(View view)
			{
				super(view);
				usrname=(TextView) view.findViewById(R.id.usrname);
						 mobNo=(TextView) view.findViewById(R.id.mobNo);
						 emid=(TextView) view.findViewById(R.id.emid);
						imgdesign=(ImageView) view.findViewById(R.id.imgdesign);	
				pbar=(ProgressBar) view.findViewById(R.id.pbar);
				llmob=(LinearLayout) view.findViewById(R.id.llmob);
				llem=(LinearLayout) view.findViewById(R.id.llem);
				txtdes=(TextView) view.findViewById(R.id.txtdes);
				allimages=(TextView) view.findViewById(R.id.allurl);
				vy=view.findViewById(R.id.vy);
				
				
			}
		}
		
		}

}
