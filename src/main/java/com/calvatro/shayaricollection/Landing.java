/*
 * Home screen of the app: onCreate inflates the layout, wires a navigation drawer to the action
 * bar, and hands the two icon rows, the featured panel and its caption to Common.CheckAndCreateDB,
 * which keeps them in static fields of Common until onDestroy lets them go. Button handlers named
 * in the layout either open the category, search and bookmark screens or send an ACTION_VIEW
 * intent for a URL taken from string resources. The drawer toggle has to be fed the lifecycle,
 * configuration and menu callbacks it relies on, and the +1 button is initialized again on every
 * resume.
 */
package com.calvatro.shayaricollection;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.plus.PlusOneButton;

import java.util.List;

public class Landing extends Activity {
    /**
     * Static so that code outside this activity can set the featured category; while it stays at
     * 0, btn_featured_click does nothing, because it only navigates for IDs above zero.
     */
    public static Integer featuredCategoryID = 0;
    private CharSequence mTitle;
    private CharSequence mDrawerTitle;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private AdView adView;
    PlusOneButton mPlusOneButton;
    /**
     * Request code handed to the +1 button's initialize call in onResume.
     */
    private static final int PLUS_ONE_REQUEST_CODE = 0;

    public static Category featuredCategory = null;
    public List<Category> lstCategory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);

        mPlusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);

        // The drawer toggle is built here, before onPostCreate calls its syncState, which would
        // otherwise run on a null field.
        SetSideActivity_TopApps();

        LinearLayout ll_app_icons_1 = (LinearLayout)findViewById(R.id.lyt_icons1);
        LinearLayout ll_app_icons_2 = (LinearLayout)findViewById(R.id.lyt_icons2);
        LinearLayout lyt_feature = (LinearLayout)findViewById(R.id.lyt_featured);
        TextView txt_featuredtext = (TextView)findViewById(R.id.txt_featuredtext);
        Common obj_common = new Common();

        // A fresh Common is made just for this call; the views it receives are the ones onDestroy
        // later clears from Common's static fields.
        obj_common.CheckAndCreateDB(this, ll_app_icons_1, ll_app_icons_2, lyt_feature, txt_featuredtext);
    }

    public void btn_start_click(View view){
        Intent intent = new Intent(this, category_list.class);
        startActivity(intent);
    }

    public void btn_featured_click(View view){
        if(featuredCategoryID>0){
            Intent intent = new Intent(this, content_list.class);
            // The ID travels as a string because content_list reads it with getStringExtra and
            // parses it back with Integer.parseInt.
            intent.putExtra("SelectedCategory", Integer.toString(featuredCategoryID));

            startActivity(intent);
        }
    }

    public void img_category_click(View view){
        Intent intent = new Intent(this, category_list.class);
        startActivity(intent);
    }

    public void img_search_click(View view){
        Intent intent = new Intent(this, search.class);
        startActivity(intent);
    }

    public void img_bookmarks_click(View view){
        Intent intent = new Intent(this, bookmarks_list.class);
        startActivity(intent);
    }

    public void app_like_click(View view){
        String URL = getString(R.string.app_url);
        // ACTION_VIEW lets the system pick an app that handles the URL; if no app can handle it,
        // startActivity throws ActivityNotFoundException.
        Intent openUrlIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(URL));
        startActivity(openUrlIntent);
    }



    private void SetSideActivity_TopApps(){
        getActionBar().setDisplayHomeAsUpEnabled(true);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Both titles start as the activity title, so opening or closing the drawer sets the same
        // text unless one of them is changed later.
        mTitle = mDrawerTitle = getTitle();

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.app_name, R.string.app_name) {

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                getActionBar().setTitle(mTitle);
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                getActionBar().setTitle(mDrawerTitle);
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }
        };

        // Without this listener the toggle's open and close callbacks and its indicator animation
        // would never run.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * Each of the four side-drawer links opens its own URL string resource the same way
     * app_like_click opens the app URL.
     */
    public void lnk_side_act_app1(View view){
        String URL = getString(R.string.side_act_app1);
        Intent openUrlIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(URL));
        startActivity(openUrlIntent);
    }

    public void lnk_side_act_app2(View view){
        String URL = getString(R.string.side_act_app2);
        Intent openUrlIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(URL));
        startActivity(openUrlIntent);
    }

    public void lnk_side_act_app3(View view){
        String URL = getString(R.string.side_act_app3);
        Intent openUrlIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(URL));
        startActivity(openUrlIntent);
    }

    public void lnk_side_act_app4(View view){
        String URL = getString(R.string.side_act_app4);
        Intent openUrlIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(URL));
        startActivity(openUrlIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle claims the home/up item, so tapping the action bar icon opens or closes the
        // drawer; other items fall through to the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after the activity has restored its state, so the indicator matches whether the
        // drawer was left open or closed.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can reload its resources after a rotation or other configuration
        // change.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();

        String URL = getString(R.string.app_url);

        // Refresh the state of the +1 button each time the activity receives focus.
        mPlusOneButton.initialize(URL, PLUS_ONE_REQUEST_CODE);
    }

    @Override
    protected void onDestroy() {
        // Common keeps this screen's views for the insert task; a screen rebuilt for a new
        // configuration puts its own there, otherwise they are let go here.
        if (Common.ctx_landing_activity == this && !isChangingConfigurations()) {
            Common.lyt_icons1_base = Common.lyt_icons2_base = Common.lyt_feature_base = null;
            Common.txt_feature_base = null;
            Common.ctx_landing_activity = null;
        }
        super.onDestroy();
    }
}
