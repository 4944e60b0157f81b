/*
 * Loads the districts of one state and lets the user pick one, returning the choice to the calling
 * screen. onCreate checks connectivity and starts DistrictAsync, which appends the "stateid"
 * intent extra to the Districts query. The task parses the JSON reply into ShowCourse entries in
 * the static toComposeArrayList and attaches a ViewAdapter over that list. Tapping a row puts the
 * district into the result intent and finishes the activity, so this screen is meant to be started
 * for a result.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class District extends Activity {
	/**
	 * Public and static, so the parsed list stays reachable from other classes; each reply
	 * replaces it with a new list.
	 */
	public static ArrayList<ShowCourse> toComposeArrayList;
	public RecyclerView navRecycler;
	public ViewAdapter myAdapter;
	/**
	 * Base query; the state id is appended only at request time.
	 */
	public static String DISTRICTS=Utils.URLLIVE+"Districts?StateId=";															
	ConnectionDetector cd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_list);
		cd = new ConnectionDetector(District.this);

		navRecycler=(RecyclerView)findViewById(R.id.navRecycler);
		navRecycler.setLayoutManager(new LinearLayoutManager(this));

		// Offline, no adapter is set and only a toast is shown.
		if (cd.isConnectingToInternet()) 
			new DistrictAsync().execute();	
		else 
			Toast.makeText(District.this,"No Internet Connection", Toast.LENGTH_SHORT).show();
		
		
	}
	public class DistrictAsync extends AsyncTask<String, Void, String> {
		ProgressDialog pdialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdialog = new ProgressDialog(District.this);
			pdialog.setMessage("Loading...");
			pdialog.setCancelable(false);
			pdialog.show();
		}
		@Override
		protected String doInBackground(String... arg0) {
			System.out.println("url===" + DISTRICTS);
			// A missing "stateid" extra makes getStringExtra return null, which string
			// concatenation turns into the text null. The log line above prints the base URL
			// without the id.
			return SimpleHTTPConnection.sendByGET(DISTRICTS+getIntent().getStringExtra("stateid"));
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pdialog.dismiss();
			// A fresh list per reply, so rows from an earlier load never mix in.
			toComposeArrayList = new ArrayList<ShowCourse>();
			Utils.write("result===" + result);
			try {

				// Expects a JSON array of objects holding DistrictId and DistrictName. A body that
				// is not an array leaves the list empty and shows a toast.
				JSONArray jsonArray = new JSONArray(result);
				// An empty array adds nothing and no adapter is set, leaving a blank list.
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						// A bad element is logged and skipped, and the loop goes on with the next
						// one.
						try {
							JSONObject childJSONObject = jsonArray.getJSONObject(i);
							Utils.write("chidjson=="+childJSONObject);

							String coid = childJSONObject.getString("DistrictId");
							String coursename = childJSONObject.getString("DistrictName");
							
							// DistrictId goes first (getCoursename), DistrictName second (getCoid).
							toComposeArrayList.add(new ShowCourse(coid,coursename));
							// A new adapter is set after every added row, each over the same list,
							// so after the loop the recycler shows all parsed districts.
							myAdapter = new ViewAdapter(District.this, toComposeArrayList);
							navRecycler.setAdapter(myAdapter);
							
						} catch (JSONException e) {

							e.printStackTrace();
						}
					}

				}
			} catch (JSONException e) {
				// Errors inside a single element are caught by the inner handler, so this toast
				// only follows a failure to parse the reply as a whole.
				e.printStackTrace();
				Toast.makeText(District.this,"Try again", Toast.LENGTH_SHORT).show();
			}

		}
	}
	

	public class ViewAdapter  extends RecyclerView.Adapter<ViewAdapter.CustomViewHolder> {
	    Activity activity; ViewAdapter myAdapter; View view;
	    /**
	     * The list the task filled, held by reference rather than copied.
	     */
	    public ArrayList<ShowCourse> arrayList1;
	    public  class CustomViewHolder extends RecyclerView.ViewHolder{
	        ImageView ivNavIcon;
	        TextView navText,txtview,sno;
	        View vy;
	        
	        public CustomViewHolder(View view) {
	            super(view);
	            navText=(TextView)view.findViewById(R.id.navText);
	            vy=view.findViewById(R.id.vy);
	            

	        }
	    }

	    public ViewAdapter(Activity activity, ArrayList<ShowCourse> arrayList1) {
	        this.activity = activity;
	        this.arrayList1 = arrayList1;
	      
	    }

	    @Override
	    public ViewAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	        // Each row uses the adpater_cir layout; only navText and vy are looked up in it.
	        view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adpater_cir, parent, false);
	        CustomViewHolder mh=new CustomViewHolder(view);
	        return mh;
	    }

	    @Override
	    public void onBindViewHolder(final ViewAdapter.CustomViewHolder holder, final int position) {
	       
	        // Rows are never recycled, so each keeps its own click listener and divider state.
	        holder.setIsRecyclable(false);
	        holder.navText.setText(arrayList1.get(position).getCoid());
	        
	        // the divider is hidden below the last row
	        if(((position)==(arrayList1.size()-1)))
	        	holder.vy.setVisibility(View.GONE);
	        else
	        	holder.vy.setVisibility(View.VISIBLE);
	        holder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					// The caller receives the district id under "coursename" and its name under
					// "courseid" with RESULT_OK, and this screen then closes.
					Intent intent=new Intent();
					// Reads from the position captured at bind time; since rows are not recycled,
					// it still matches the tapped row.
					intent.putExtra("coursename", arrayList1.get(position).getCoursename());
					intent.putExtra("courseid", arrayList1.get(position).getCoid());
					
					// RESULT_OK followed by finish hands control back to the activity that started
					// this one for a result.
					setResult(RESULT_OK, intent);
					finish();
				}
			});
	       
	        

	    }

	    @Override
	    public int getItemCount() {
	        // Counts the shared list, so the recycler shows no rows until a reply has been parsed.
	        return arrayList1.size();
	    }

	   

	}


}
