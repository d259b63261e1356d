/*
 * Hosts the lead lists: the bottom navigation bar swaps a FragmentData into frame_layout with a
 * "type" argument, which is empty for home or one of interested, callback, notinterested or ring.
 * The options menu's setting item swaps in FragmentSettings. Every swap replaces the current
 * fragment under one shared tag and is pushed onto the back stack. onBackPressed relies on that
 * stack, finishing the activity when only one entry remains.
 */
package com.ralvavio.statusv2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralvavio.statusv2.Model.lead_data;

import java.util.ArrayList;

public class Dashboard extends AppCompatActivity {

    ProgressDialog progressDialog;
    SharedPreferences sp;
    lead_data[] lead;
    TextView arr_list;
    ArrayList<lead_data> listArray = new ArrayList<>();
    public ArrayList<lead_data> listArray2 = new ArrayList<>();
    public ArrayList<lead_data> listArray3 = new ArrayList<>();
    public ArrayList<lead_data> listArray4 = new ArrayList<>();
    public ArrayList<String> listArray5 = new ArrayList<>();

    private TextView mTextMessage;
    /**
     * One tag is shared by every transaction, so a lookup by it finds whichever fragment was added
     * last.
     */
    private static final String TAG_FRAGMENT = "TAG_FRAGMENT";
    /**
     * Each branch builds a new FragmentData with its own "type" string and replaces the frame.
     * Returning true lets the bar mark the item as selected, while any other id returns false and
     * leaves the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    Fragment fragment = FragmentData.newInstance();

                    // Set arguments
                    Bundle arguments = new Bundle();
                    arguments.putString("type", "");
                    fragment.setArguments(arguments);
                    final FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                    // Because every swap is pushed onto the back stack, tapping the same item
                    // twice stacks two entries, and Back walks through them one at a time.
                    trans.replace(R.id.frame_layout, fragment, TAG_FRAGMENT);
                    trans.addToBackStack(TAG_FRAGMENT);
                    trans.commit();
                    return true;


                case R.id.navigation_interested:

                    fragment = FragmentData.newInstance();
                    arguments = new Bundle();
                    arguments.putString("type", "interested");
                    fragment.setArguments(arguments);
                    final FragmentTransaction trans1 = getSupportFragmentManager().beginTransaction();
                    trans1.replace(R.id.frame_layout, fragment, TAG_FRAGMENT);
                    trans1.addToBackStack(TAG_FRAGMENT);
                    trans1.commit();
                    return true;

                case R.id.navigation_callback:
                    fragment = FragmentData.newInstance();
                    arguments = new Bundle();
                    arguments.putString("type", "callback");
                    fragment.setArguments(arguments);
                    final FragmentTransaction trans2 = getSupportFragmentManager().beginTransaction();
                    trans2.replace(R.id.frame_layout, fragment, TAG_FRAGMENT);
                    trans2.addToBackStack(TAG_FRAGMENT);
                    trans2.commit();
                    return true;

                case R.id.navigation_notinterested:
                    fragment = FragmentData.newInstance();
                    arguments = new Bundle();
                    arguments.putString("type", "notinterested");
                    fragment.setArguments(arguments);
                    final FragmentTransaction trans4 = getSupportFragmentManager().beginTransaction();
                    trans4.replace(R.id.frame_layout, fragment, TAG_FRAGMENT);
                    trans4.addToBackStack(TAG_FRAGMENT);
                    trans4.commit();
                    return true;
                case R.id.navigation_ring:
                    fragment = FragmentData.newInstance();
                    arguments = new Bundle();
                    arguments.putString("type", "ring");
                    fragment.setArguments(arguments);
                    final FragmentTransaction trans3 = getSupportFragmentManager().beginTransaction();
                    trans3.replace(R.id.frame_layout, fragment, TAG_FRAGMENT);
                    trans3.addToBackStack(TAG_FRAGMENT);
                    trans3.commit();
                    return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        mTextMessage = findViewById(R.id.message);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // The same MyPrefs file that ClientDetail reads the user id from.
        sp = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        progressDialog = new ProgressDialog(this);
        arr_list = findViewById(R.id.arr_list);
        // The first fragment is pushed onto the back stack too, which makes a count of 1 mean
        // "only the home list". A recreated Dashboard gets its back stack back from the fragment
        // manager, so it is pushed only on a fresh start.
        if (savedInstanceState == null) {
            final FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            Fragment fragment = FragmentData.newInstance();

            // Set arguments
            Bundle arguments = new Bundle();
            arguments.putString("type", "");
            fragment.setArguments(arguments);
            trans.replace(R.id.frame_layout, fragment, TAG_FRAGMENT);
            trans.addToBackStack(TAG_FRAGMENT);
            trans.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Popping the last entry would leave frame_layout empty, so the activity closes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else if (getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
        } else {
            // With more than one entry on the support stack, the superclass pops the top one.
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download, menu);
        menu.findItem(R.id.download);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the setting item is handled; it pushes FragmentSettings onto the back stack, so
        // Back returns to the list shown before.
        if (item.getItemId() == R.id.setting) {

            final FragmentTransaction trans2 = getSupportFragmentManager().beginTransaction();
            trans2.replace(R.id.frame_layout, FragmentSettings.newInstance(), TAG_FRAGMENT);
            trans2.addToBackStack(TAG_FRAGMENT);
            trans2.commit();
        }

        // Still calls the superclass, which returns false for an item it does not handle.
        return super.onOptionsItemSelected(item);
    }


}
