/*
 * Hosts the app's main screen: a drawer whose RecyclerView lists nine entries, and a container
 * (R.id.mContainer) that holds either the dashboard grid fragment or a web page fragment. onCreate
 * builds the drawer and starts a device registration post when online; that post repeats on each
 * launch until the server confirms it. It also asks for missing runtime permissions and wires
 * drawer clicks, by list position, to fragments or other activities. onResume applies the saved
 * language, rebuilds the drawer labels and reloads the dashboard. The static home field, written
 * by DashboardFragment, is what onBackPressed reads to choose between leaving and going back to
 * the dashboard.
 */
package com.dalverel.upid;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/*
* This class shows the dashboard of the application
*
* It uses a navigation drawer with a recyclerView menu and fragments for the content
*
* On first start the device id is sent to the server */

public class DashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    RecyclerView navRecycler;
    /**
     * home is set by DashboardFragment when it builds its view and stays null until then;
     * onBackPressed treats null the same as any fragment other than the dashboard.
     */
    public static Fragment home;DrawerLayout drawer; NavigationView navigationView;
    Locale mylocale;
    /**
     * Endpoint for the device registration post, formed by appending the method name to
     * Utils.URLLIVE.
     */
    public static String INSERTDEVICE=Utils.URLLIVE+"InsertDeviceDetails";
    ConnectionDetector cd;
    /**
     * Preference key whose value "1" records that the server accepted this device's id; InsertData
     * writes it and onCreate reads it.
     */
    public static String DEVICEIDSEND="DEVICEIDSEND" ;
    /**
     * Simple class name of the fragment last loaded by defaultFragment; fragmentWebPages leaves it
     * unchanged.
     */
    String fragmentName="";


    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        cd = new ConnectionDetector(this);
        if (cd.isConnectingToInternet()) {
            // Posts only when the stored flag is not "1". On first launch the default "" lets the
            // post run, and it keeps running on later launches until a reply carries Flag 1.
            if (!Utils.getSavedPreferences(this,DEVICEIDSEND, "").equalsIgnoreCase("1")) {
                new InsertData().execute();
            }
        }
        else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

        /*******************************
         * finding of the view
         */

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);

        // syncState after attaching the toggle makes the toolbar icon match the drawer's current
        // open or closed state.
        toggle.syncState();
        // Clearing the title leaves the toolbar showing only the drawer toggle and the options
        // menu.
        getSupportActionBar().setTitle(null);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        navRecycler=(RecyclerView)findViewById(R.id.navRecycler);
        navRecycler.setLayoutManager(new LinearLayoutManager(this));

        final int back=getSupportFragmentManager().getBackStackEntryCount();
        System.out.println("backStackEntryCount==="+back);

        // These labels are partly hard-coded English; onResume, which follows onCreate, swaps in a
        // fully localized list of the same nine entries in the same order.
        ArrayList<String> arrNav=new ArrayList<String>();
        arrNav.add("Home");
        arrNav.add(getResources().getString(R.string.institute));
        arrNav.add("Courses");
        arrNav.add("Registration");
        arrNav.add("Notification");
        arrNav.add("Contact");
        arrNav.add("Login");
        arrNav.add(getString(R.string.twittr));
        arrNav.add("Settings");
        defaultFragment();

        /*******************************
         * for checking marshmellow permision
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runs only on API 23 and above, where checkSelfPermission and requestPermissions
            // exist on the activity.
            checkAndGrantPermissions();
        }

        NavAdapter navAdapter=new NavAdapter(arrNav,this);
        navRecycler.setAdapter(navAdapter);
        navRecycler.addItemDecoration(new NavigationItemDecoration(this));

        /*******************************
         * item listener method
         */

        ItemClickSupport.addTo(navRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Positions follow the order of arrNav. Position 0 reloads the dashboard, position
                // 7 loads the R.string.url_twitter page into the same container, and the rest
                // start separate activities.
                switch (position) {
                    case 0:
                        defaultFragment();
                        break;
                    case 1:
                        Intent i1 = new Intent(DashboardActivity.this, InstituteInner.class);
                        startActivity(i1);
                        break;
                    case 2:
                        Intent i2 = new Intent(DashboardActivity.this, CoursesInner.class);
                        startActivity(i2);
                        break;
                    case 3:
                        Intent i3 = new Intent(DashboardActivity.this, RegistrationInner.class);
                        startActivity(i3);
                        break;
                    case 4:
                        Intent i4 = new Intent(DashboardActivity.this, NotifiationInner.class);
                        startActivity(i4);
                        break;
                    case 5:
                        Intent i5 = new Intent(DashboardActivity.this, ContactInner.class);
                        startActivity(i5);
                        break;
                    case 6:
                        Intent i6 = new Intent(DashboardActivity.this, LoginInner.class);
                        startActivity(i6);
                        break;
                    case 7:
                        fragmentWebPages(getResources().getString(R.string.url_twitter),getString(R.string.twittr));
                        break;
                    case 8:
                        Intent i8 = new Intent(DashboardActivity.this, Settings.class);
                        startActivity(i8);
                        break;
                }
                // The drawer closes after every click, including clicks that start another
                // activity, so it is shut when the user comes back.
                drawer.closeDrawer(GravityCompat.START);
            }
        });

    }


    // Inner class Insert Status data asynchronous
    public class InsertData extends AsyncTask<String, Void, String> {
        /**
         * The dialog is not cancelable, so the screen stays blocked from onPreExecute until
         * onPostExecute dismisses it.
         */
        private ProgressDialog pdialog;

        protected void onPreExecute() {
            super.onPreExecute();

            pdialog = new ProgressDialog(DashboardActivity.this);
            pdialog.setMessage("Loading...");
            pdialog.setCancelable(false);
            pdialog.show();

        }

        /**
         * Runs off the main thread and sends the saved device id as a single DeviceId form field.
         * The id is read from the key MyFirebaseInstanceIDService.DEVICEID, with an empty string
         * if nothing is stored. Returns the raw reply from SimpleHTTPConnection.
         */
        protected String doInBackground(String... arg0) {
            String result = null;
            ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();

            param.add(new BasicNameValuePair("DeviceId", Utils.getSavedPreferences(DashboardActivity.this, MyFirebaseInstanceIDService.DEVICEID, "")));
            System.out.println("deviceid===" + Utils.getSavedPreferences(DashboardActivity.this,  MyFirebaseInstanceIDService.DEVICEID, ""));
            result = SimpleHTTPConnection.sendByPOST(DashboardActivity.this,INSERTDEVICE, param);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pdialog.show();
            Utils.write("result+Call11neew===" + result);

            String msg = null;
            String flag = null;
            // Expects a JSON object with string fields Msg and Flag. A Flag of "1" stores
            // DEVICEIDSEND=1 and stops future posts; any other Flag stores "0". A reply that fails
            // to parse, or lacks either field, lands in the catch and leaves the stored flag
            // unchanged, so the post is retried on the next launch.
            try {
                JSONObject jObject = new JSONObject(result);

                msg = jObject.getString("Msg");
                flag = jObject.getString("Flag");
                Utils.write("Msg===" + msg);

                if (flag.equalsIgnoreCase("1")) {
                    Utils.savePreferences(DashboardActivity.this, DEVICEIDSEND, "1");
                } else {
                    Utils.savePreferences(DashboardActivity.this, DEVICEIDSEND, "0");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Dismissal sits after the try, so it happens whether or not parsing succeeded.
            pdialog.dismiss();
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The dashboard action is consumed without doing anything; every other item goes to the
        // default handling.
        if (id == R.id.action_dashboard) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Items from the NavigationView menu only close the drawer; navigation itself comes from
        // the RecyclerView click listener set up in onCreate.
        int id = menuItem.getItemId();
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /*******************************
     * index of the checked nav menu item, -1 if none
     */

    private int checkNavigationMenuItem() {
        // Scans in menu order, so when several items are checked the first one's index is
        // returned.
        Menu menu = navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isChecked()) {
                return i;
            }
        }
        return -1;
    }

    /*******************************
     * for checking marshmellow permision
     */

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndGrantPermissions() {
        int cameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
        int locationPermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        int writeStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readStoragePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

        // Collects only the permissions not yet granted, so the system dialog never asks for one
        // already allowed and is skipped entirely when all four are granted.
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        }
        if (!listPermissionsNeeded.isEmpty()) {
            // Request code 200; no permission result callback reads it.
            requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 200);
        }
    }

    /*******************************
     * for first dashboard fragment open
     */

    void defaultFragment() {
        FragmentManager fm1 = getSupportFragmentManager();
        DashboardFragment fi1 = new DashboardFragment();

        fragmentName = fi1.getClass().getSimpleName();

        FragmentTransaction ft = fm1.beginTransaction();
        // replace is used without addToBackStack, so this never adds to the back stack; back
        // presses are handled by onBackPressed instead.
        ft.replace(R.id.mContainer, fi1);
        ft.commit();

    }

    void fragmentWebPages(String url, String title) {
        FragmentManager fm1 = getSupportFragmentManager();
        // Uses the same container as defaultFragment, sliding the page in from the right; the page
        // fragment receives the URL, the title and this activity.
        WebpagesFragment fi1 = new WebpagesFragment(url, title, this);
        FragmentTransaction ft = fm1.beginTransaction();
        ft.setCustomAnimations(R.anim.pull_in_right, R.anim.push_out_left);
        ft.replace(R.id.mContainer, fi1);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // Leaves through the default back handling only while home is a DashboardFragment.
        // Otherwise, including while home is still null, it reloads the dashboard instead.
        if (home instanceof DashboardFragment) {
            super.onBackPressed();
        }else{
            defaultFragment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The language is applied before the labels are read, so getString returns text in the
        // chosen locale; this is how a change made in Settings appears after returning here.
        Settings.applyLanguage(this);
        ArrayList<String> arrNav=new ArrayList<String>();
        arrNav.add(getString(R.string.home));
        arrNav.add(getString(R.string.insti));
        arrNav.add(getString(R.string.cour));
        arrNav.add(getString(R.string.regisnew));
        arrNav.add(getString(R.string.notinn));
        arrNav.add(getString(R.string.conn));
        arrNav.add(getString(R.string.log));
        arrNav.add(getString(R.string.twittr));
        arrNav.add(getString(R.string.sett));
        // Reloading here means a page opened from drawer position 7 is replaced by the dashboard
        // whenever the activity resumes.
        defaultFragment();

        NavAdapter navAdapter=new NavAdapter(arrNav,this);
        navRecycler.setAdapter(navAdapter);
        // onCreate already added one decoration; this guard stops repeated resumes from stacking
        // more.
        if (navRecycler.getItemDecorationCount() == 0) {
            navRecycler.addItemDecoration(new NavigationItemDecoration(this));
        }
    }
}
