/*
 * Shows the home grid inside DashboardActivity's container: a single-column RecyclerView of cards,
 * each with an icon from arrGridIcon, a title and a "|"-joined subtitle, rendered by GridAdapter.
 * onCreateView inflates the layout, registers this instance as DashboardActivity.home and wires
 * clicks, by position, to other activities or to WebActivity with text extras. onResume rebuilds
 * the adapter with ten localized titles and subtitles, in the order the click handler expects.
 * mactivity, set in onCreateView, is shared by the click handler and onResume.
 */
package com.dalverel.upid;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/*
* This fragment contains all general details which is going to show on home fragment
*
* We have used gridLayoutManager and Recycler view for class function which is similar as
* gridView similar as listView*/

public class DashboardFragment extends Fragment {

    RecyclerView rvGridView;
    DashboardActivity mactivity;

    /**
     * Ten icons in card order; index i pairs with title i and subtitle i of the arrays given to
     * GridAdapter, and with click position i.
     */
    int[] arrGridIcon={R.drawable.ins,R.drawable.cou,R.drawable.regisback,R.drawable.notiback,R.drawable.log,
            R.drawable.designbnk,R.drawable.fashn,R.drawable.loginbck,R.drawable.contactb,R.drawable.ins };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);

       rvGridView = rootView.findViewById(R.id._RecyclerGrid);
        // Lets DashboardActivity.onBackPressed see that the dashboard is the fragment showing.
        DashboardActivity.home = DashboardFragment.this;
        Utils.write("abc==" + getResources().getString(R.string.institute));

        // These nine titles follow a different order from the click cases below. onResume runs
        // before the fragment becomes interactive and swaps in ten entries that match those cases.
        String[] arrGridImgTitle ={getResources().getString(R.string.institute),getResources().getString(R.string.courses) ,"WORKSHOPS",getResources().getString(R.string.regis),getResources().getString(R.string.notification),getResources().getString(R.string.contact),getResources().getString(R.string.login),"UPID DESIGN BANK",getResources().getString(R.string.user_manual)};
        // Each subtitle joins several labels with "|", for example about, organization and gallery
        // for the first card; GridAdapter decides how the joined text is shown.
        String[] arrGridImgSub={getResources().getString(R.string.aboutn)+"|"+getResources().getString(R.string.organization)+"|"+getResources().getString(R.string.gallery), getResources().getString(R.string.certificate_courses)+"|"+getResources().getString(R.string.diploma_courses)+"|"+getResources().getString(R.string.pg_diploma_courses), "DESIGN DEVELOPMENT WORKSHOPS",getResources().getString(R.string.aboutn),getResources().getString(R.string.newsn)+"|"+getResources().getString(R.string.eventsn)+"|"+getResources().getString(R.string.workshop_seminar),getResources().getString(R.string.reach_us)+"|"+getResources().getString(R.string.map)+"|"+getResources().getString(R.string.feedback),getResources().getString(R.string.login)+"|"+getResources().getString(R.string.official_login),getResources().getString(R.string.dp),getResources().getString(R.string.user_manual1)};



        // Stored before the listener is attached because the WebActivity cases read their strings
        // through it.
        mactivity= (DashboardActivity) getActivity();
          rvGridView.setHasFixedSize(true);
       // A span count of 1 lays the grid out as a single column.
       GridLayoutManager manager=new GridLayoutManager(getActivity(), 1);
      rvGridView.setLayoutManager(manager);

        GridAdapter gridAdapter = new GridAdapter(arrGridIcon,arrGridImgTitle,arrGridImgSub);
        rvGridView.setAdapter(gridAdapter);

        final ArrayList<String> arrGridTitle= new ArrayList<String>();

        arrGridTitle.add(getResources().getString(R.string.institute));
        arrGridTitle.add("Courses");
        arrGridTitle.add("registration");
        arrGridTitle.add("Notification");
        arrGridTitle.add("Contact ");
        arrGridTitle.add("Login");

        ItemClickSupport.addTo(rvGridView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Positions match the onResume arrays. Cases 2, 6 and 9 open WebActivity with the
                // page text in "dbio" and its heading in "title"; case 5 opens DesignProduct; the
                // other cases open their own screens.
                switch(position) {
                    case 0:
                        Intent i0 = new Intent(getActivity(), InstituteInner.class);
                        startActivity(i0);
                        break;
                    case 1:
                        Intent i1 = new Intent(getActivity(), CoursesInner.class);
                        startActivity(i1);
                        break;
                    case 2:
                        Intent i2=new Intent(getActivity(), WebActivity.class);
                        i2.putExtra("dbio",mactivity.getString(R.string.ddws));
                        i2.putExtra("title",mactivity.getString(R.string.dw));
                        startActivity(i2);
                        break;
                    case 3:
                        Intent i3 = new Intent(getActivity(), RegistrationInner.class);
                        startActivity(i3);
                        break;
                    case 4:
                        Intent i4 = new Intent(getActivity(), NotifiationInner.class);
                        startActivity(i4);
                        break;
                    case 5:
                        Intent i5 = new Intent(getActivity(), DesignProduct.class);
                        startActivity(i5);
                        break;
                    case 6:
                        Intent i6=new Intent(getActivity(), WebActivity.class);
                        i6.putExtra("dbio",mactivity.getString(R.string.ft));
                        i6.putExtra("title",mactivity.getString(R.string.fashion_trend));

                        startActivity(i6);
                        break;
                    case 7:
                        Intent i7 = new Intent(getActivity(), LoginInner.class);
                        startActivity(i7);
                        break;
                    case 8:
                        Intent i8 = new Intent(getActivity(), ContactInner.class);
                        startActivity(i8);
                        break;
                    case 9:
                        Intent i9=new Intent(getActivity(), WebActivity.class);
                        i9.putExtra("dbio",mactivity.getString(R.string.usermanualcontent));
                        i9.putExtra("title",mactivity.getString(R.string.user_manual));
                        startActivity(i9);
                        break;

                }
            }
        });
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // mactivity is read here before it is reassigned below, so these lines depend on the value
        // set in onCreateView.
        String[] arrGridImgTitle={getResources().getString(R.string.institute), getResources().getString(R.string.courses), mactivity.getString(R.string.wrkhp), getResources().getString(R.string.regis), getResources().getString(R.string.notification), getResources().getString(R.string.updb),mactivity.getString(R.string.fashion_trend), getResources().getString(R.string.login), getResources().getString(R.string.contact), getResources().getString(R.string.user_manual)};
        String[] arrGridImgSub={getResources().getString(R.string.aboutn)+"|"+getResources().getString(R.string.organization)+"|"+getResources().getString(R.string.gallery), getResources().getString(R.string.certificate_courses)+"|"+getResources().getString(R.string.diploma_courses)+"|"+getResources().getString(R.string.pg_diploma_courses), mactivity.getString(R.string.dw), mactivity.getString(R.string.newregis),getResources().getString(R.string.newsn)+"|"+getResources().getString(R.string.eventsn)+"|"+getResources().getString(R.string.workshop_seminar), getResources().getString(R.string.dp), mactivity.getString(R.string.fashion_trend), getResources().getString(R.string.newLogin), getResources().getString(R.string.reach_us)+"|"+getResources().getString(R.string.map)+"|"+getResources().getString(R.string.feedback),getResources().getString(R.string.user_manual1)};
        mactivity= (DashboardActivity) getActivity();
        rvGridView.setHasFixedSize(true);
        GridLayoutManager manager=new GridLayoutManager(getActivity(), 1);
        rvGridView.setLayoutManager(manager);
        // A new adapter on every resume picks up any language change made while another screen was
        // open.
        GridAdapter gridAdapter = new GridAdapter(arrGridIcon,arrGridImgTitle,arrGridImgSub);
        rvGridView.setAdapter(gridAdapter);
    }
    void fragmentWebPages(String url, String title)
    {
        // Replaces the activity's whole container, so this fragment itself is swapped out for the
        // page.
        FragmentManager fm1=getActivity().getSupportFragmentManager();
        WebpagesFragment fi1=new WebpagesFragment(url,title,getActivity());
        FragmentTransaction ft = fm1.beginTransaction();
        ft.setCustomAnimations(R.anim.pull_in_right,R.anim.push_out_left);
        ft.replace(R.id.mContainer, fi1);
        ft.commit();
    }
    public DashboardActivity getMactivity()
    {
        // This getter runs the activity's back handling as a side effect; with home pointing at a
        // DashboardFragment, that goes to the default back behaviour.
        mactivity.onBackPressed();
        return mactivity;
    }

}
