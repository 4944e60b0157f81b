/*
 * Loads a list of uploaded designs from the server and shows them as a searchable list of cards.
 * onCreate wires the views and, if the device is online, calls getJsonArrayRequestDesigns. That
 * method sends a Volley request whose listener turns each JSON object into a BankModel and hands
 * the full list to ViewAdapter. The search box filters that full list by product name and swaps
 * the result into the adapter with UpdateList. Each card opens a full-screen image view, the
 * dialer or an email app, all using the item's fields.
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

public class UpidDesignBank extends Activity {

    public RecyclerView navRecycler;
    /**
     * Full, unfiltered list from the last response. It stays null until a response arrives, and
     * the search listener checks for that.
     */
    ArrayList<BankModel> toComposeArrayList;
    ProgressDialog pd;
    TextView txthearder;
    ConnectionDetector cd;
    LinearLayout llparenth;
    ImageView arrw;
    TextView norecord;
    /**
     * Adapter for the list shown on screen. It stays null when offline or when the response is
     * empty.
     */
    public ViewAdapter myAdapter;
    SearchView searchView;
    /**
     * Kept so onDestroy can cancel a request that is still in flight.
     */
    JsonArrayRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upid_design_bank);

        searchView=(SearchView)findViewById(R.id.searching);
        txthearder = (TextView) findViewById(R.id.txthearder);
        norecord = (TextView) findViewById(R.id.norecord);
        txthearder.setText("UPID DESIGN BANK");

        pd = new ProgressDialog(this);
        navRecycler = (RecyclerView) findViewById(R.id.navRecycler);
        llparenth = (LinearLayout) findViewById(R.id.llparenth);
        arrw = (ImageView) findViewById(R.id.arrw);

        navRecycler.setLayoutManager(new LinearLayoutManager(this));
        cd = new ConnectionDetector(this);
        pd.setMessage("Please Wait...");
        pd.setCancelable(false);

        // The list is fetched only when a connection is detected. Otherwise only a toast appears
        // and the list stays empty until the screen is reopened.
        if (cd.isConnectingToInternet()) {
            getJsonArrayRequestDesigns();
        } else {
            Toast.makeText(UpidDesignBank.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    //search

    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
            // Returning false leaves the submit action to SearchView's default handling; filtering
            // happens as the user types.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String s) {

            // nothing loaded yet, nothing to filter
            if (toComposeArrayList == null || myAdapter == null) {
                return true;
            }
            // Matches go into a fresh list so the full list is never trimmed. An empty query
            // matches every item, because any string contains "", so clearing the box restores the
            // whole list.
            ArrayList<BankModel> toComposeArrayListCopy=new ArrayList<BankModel>();
            String userInput=s.toLowerCase();
            for(BankModel item:toComposeArrayList)
            {
                // The match is a case-insensitive substring test on the product name only. For
                // example, "chair" matches "Oak Chair" but not an item that mentions chair only in
                // its description.
                if(item.productname.toLowerCase().contains(userInput))
                    toComposeArrayListCopy.add(item);
            }
            myAdapter.UpdateList(toComposeArrayListCopy);
            return true;
        }
    });





        arrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    void getJsonArrayRequestDesigns() {

        // The same URL string is also passed as the request-queue tag further down.
        String tag_json_obj = Utils.URLLIVE + "UploadedImageDetails";
        Utils.write("live==" + tag_json_obj);
        // The dialog is not cancelable, so each path of the reply below (success with items, empty
        // array, error) must dismiss it.
        pd.show();
        request = new JsonArrayRequest(tag_json_obj,

                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {

                        // The list is rebuilt from scratch on every response, replacing earlier
                        // data rather than appending to it.
                        toComposeArrayList = new ArrayList();

                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {


                                try {

                                    // A missing key makes getString throw JSONException. Only that
                                    // item is skipped, and the loop goes on with the next index.
                                    JSONObject childJson = jsonArray.getJSONObject(i);
                                    String imgafter1 = childJson.getString("uploadedImageUrl2");
                                    imgafter1.replace("~", "http://images.example/forms/");
                                    String imgbefore1 = childJson.getString("photoUrl");
                                    imgafter1 = imgafter1.replace("~", "http://images.example/forms/");
                                    imgbefore1 = imgbefore1.replace("~", "http://images.example/forms/");
                                    String imgafter2 = childJson.getString("uploadedImageUrl3");
                                    imgafter2.replace("~", "http://images.example/forms/");
                                    String imgbefore2 = childJson.getString("photoUrl");
                                    imgafter2 = imgafter2.replace("~", "http://images.example/forms/");
                                    imgbefore2 = imgbefore2.replace("~", "http://images.example/forms/");
                                    String imgafter3 = childJson.getString("uploadedImageUrl4");
                                    imgafter3.replace("~", "http://images.example/forms/");
                                    String imgbefore3 = childJson.getString("photoUrl");
                                    imgafter3 = imgafter3.replace("~", "http://images.example/forms/");
                                    imgbefore3 = imgbefore3.replace("~", "http://images.example/forms/");

                                    Utils.write("childJson==" + childJson);

                                    String image = childJson.getString("uploadedImageUrl");
                                    String des = childJson.getString("imageDescription");
                                    String product = childJson.getString("Product");

                                    // A leading "~" in a stored path is swapped for the image host
                                    // prefix, turning a server-relative path into an absolute URL
                                    // for Picasso.
                                    image = image.replace("~", "http://images.example/forms/");
                                    String allurl = image;
                                    String imgbefore = childJson.getString("photoUrl");
                                    imgbefore = imgbefore.replace("~", "http://images.example/forms/");
                                    Utils.write("photourl==" + image);
                                    // all image urls of the item, joined by "@"
                                    String allimages = allurl + "@" + imgafter1 + "@" + imgafter2 + "@" + imgafter3;

                                    // Argument order matters to BankModel's constructor: name,
                                    // mobile, main image, email, description, before photo, joined
                                    // image string, product.
                                    toComposeArrayList.add(new BankModel(childJson.getString("Name"), childJson.getString("MobileNo"),
                                            image, childJson.getString("emailId"),des,imgbefore,allimages,product));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            pd.dismiss();
                            // The adapter is given the same list object as toComposeArrayList.
                            // That is why UpdateList allocates a new list instead of clearing this
                            // one.
                            myAdapter = new ViewAdapter(UpidDesignBank.this, toComposeArrayList);
                            navRecycler.setAdapter(myAdapter);
                            norecord.setVisibility(View.GONE);


                        } else {
                            pd.dismiss();
                            // With an empty array no adapter is set, so myAdapter stays null and
                            // searching stays a no-op.
                            norecord.setVisibility(View.VISIBLE);
                        }

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the dialog is closed. No message is shown, and the no-record
                // label keeps its layout state.
                pd.dismiss();
            }
        });
        // Each attempt times out after 4000 ms. The retry count and backoff use Volley's defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(4000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(request, tag_json_obj);

    }

    /** Closing the screen closes the dialog and drops a reply still on its way. */
    @Override
    protected void onDestroy() {
        pd.dismiss();
        // The request is null when the device was offline at start, because the fetch was never
        // made.
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();
    }


    /**
     * Binds each BankModel to a card in adap_bank. arrayList1 is the list currently shown: the
     * full list at first, then whatever UpdateList last set.
     */
    public class ViewAdapter extends RecyclerView.Adapter<ViewAdapter.CustomViewHolder> implements Callback {

        ViewAdapter myAdapter;
        Activity activity;
        public ArrayList<BankModel> arrayList1;


        public ViewAdapter(Activity activity, ArrayList<BankModel> arrayList1) {
            this.activity = activity;
            this.arrayList1 = arrayList1;
        }


        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {


            // attachToRoot is false because RecyclerView attaches the item view itself. The
            // inflated view is also kept in the view field.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adap_bank, viewGroup, false);
            return new CustomViewHolder(view);
        }

        final CustomViewHolder holder = null;
        View view;

        public class CustomViewHolder extends RecyclerView.ViewHolder {
            TextView usrname, mobNo, emid, txtdes, allurl,productname;
            ImageView imgdesign, usrimg;
            ProgressBar pbar;
            LinearLayout llmob, llem;
            View vy;


            public CustomViewHolder(View view) {
                super(view);
                usrname = (TextView) view.findViewById(R.id.usrname);
                mobNo = (TextView) view.findViewById(R.id.mobNo);
                emid = (TextView) view.findViewById(R.id.emid);
                imgdesign = (ImageView) view.findViewById(R.id.imgdesign);
                usrimg = (ImageView) view.findViewById(R.id.usrimg);
                productname = (TextView) view.findViewById(R.id.productname);
                productname.setVisibility(View.VISIBLE);


                pbar = (ProgressBar) view.findViewById(R.id.pbar);
                llmob = (LinearLayout) view.findViewById(R.id.llmob);
                llem = (LinearLayout) view.findViewById(R.id.llem);
                txtdes=(TextView)view.findViewById(R.id.txtdes);
                allurl=(TextView)view.findViewById(R.id.allurl);
                vy = view.findViewById(R.id.vy);
            }

        }

        @Override
        public void onBindViewHolder(final CustomViewHolder holder, final int i) {
            // A non-recyclable holder is not reused for another position. Each bound card keeps
            // its own listeners and image load.
            holder.setIsRecyclable(false);
            holder.usrname.setText(arrayList1.get(i).getName());
            holder.mobNo.setText(arrayList1.get(i).getMob());

            holder.emid.setText(arrayList1.get(i).getEmail());
            holder.txtdes.setText(arrayList1.get(i).getDes());
            holder.allurl.setText(arrayList1.get(i).getAllimages());
            holder.productname.setText(arrayList1.get(i).getProductname());

            Utils.write("image===" + arrayList1.get(i).getImage());
            // The photoback drawable shows while the main image loads and stays there if the load
            // fails.
            Picasso.with(UpidDesignBank.this).load(arrayList1.get(i).getImage()).placeholder(R.drawable.photoback).error(R.drawable.photoback).into(holder.imgdesign);



            // Hides the divider under the last card only. For example, with 3 items, position 2
            // hides it and positions 0 and 1 show it.
            if (i == arrayList1.size() - 1) {
                holder.vy.setVisibility(View.GONE);
            } else {
                holder.vy.setVisibility(View.VISIBLE);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            holder.imgdesign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // FullImgScreen reads these extras by key. "imgall" carries the "@"-joined
                    // string of four image URLs, main image first.
                    Intent intent = new Intent(UpidDesignBank.this, FullImgScreen.class);
                    intent.putExtra("img", arrayList1.get(i).getImage());
                    intent.putExtra("imgall", arrayList1.get(i).getAllimages());
                    intent.putExtra("email", arrayList1.get(i).getEmail());
                    intent.putExtra("mob", arrayList1.get(i).getMob());
                    intent.putExtra("des", arrayList1.get(i).getDes());
                    intent.putExtra("product", arrayList1.get(i).getProductname());
                    Utils.write("des==" + arrayList1.get(i).getDes());
                    startActivity(intent);
                }
            });

            holder.llmob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent dial = new Intent();
                    dial.setAction(Intent.ACTION_DIAL);
                    // ACTION_DIAL only opens the dialer with the number filled in. The user still
                    // has to place the call.
                    dial.setData(Uri.parse("tel:" + arrayList1.get(i).getMob()));
                    startActivity(dial);
                }
            });

            holder.llem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String subject = "";
                    String message = "";
                    // A mailto URI with ACTION_SENDTO limits the chooser to apps that handle email
                    // addresses. Subject and body start empty.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", arrayList1.get(i).getEmail(), null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    emailIntent.putExtra(Intent.EXTRA_TEXT, message);
                    startActivity(Intent.createChooser(emailIntent, "Send email..."));

                }
            });

        }


        @Override
        public int getItemCount() {
            // The count follows arrayList1, so after a search it reflects only the matching items.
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

        //search
        public void UpdateList(ArrayList<BankModel> toComposeArrayListCopy) {
            // A new list is built rather than changing arrayList1 in place, because arrayList1 may
            // still be the activity's full list. Clearing it in place would erase the data that
            // later searches filter from.
            arrayList1=new ArrayList<>();
            arrayList1.addAll(toComposeArrayListCopy);
            // A full refresh is used because the filtered list can differ from the old one at any
            // position.
            notifyDataSetChanged();

        }
    }
}
