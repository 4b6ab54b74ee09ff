/*
 * Shows all categories from Common as a list with an icon and a message count, and opens
 * content_list for the tapped category, putting an interstitial ad in front of it when one has
 * loaded. The tapped position is kept in selectedCatID so that the ad's close callback can still
 * open the right category. The interstitial is dropped in onPause, onStop and onDestroy and
 * rebuilt in onRestart. LiveUpdateHandler is given the live-update container and this activity,
 * and the container's click listener starts live_update with the counts held in
 * LiveUpdateHandler's static fields.
 */
package com.calvatro.shayaricollection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.calvatro.LiveUpdate.LiveUpdateHandler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Main screen that lists all the categories. Tapping on any of
// them opens a list of the texts in that category.
public class category_list extends Activity {
    /**
     * A static reference to the resumed activity, used by the live-update click listener to build
     * its Intent; cleared when that activity is destroyed.
     */
    static Context ctx_category_list_activity;

    private AdView adView;

    public List<Category> lstCategory;
    private InterstitialAd mInterstitialAd;

    /**
     * -1 means no category has been tapped yet; onAdClosed checks for this, so closing an ad with
     * nothing picked opens no screen.
     */
    private Integer selectedCatID = -1;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_list);

        //Create and load interstitial ad
        requestNewInterstitial();

        //Set on click event for listview
        ListView listView = (ListView) findViewById(R.id.listview_main);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //Start content activity if the ad is not yet ready to be shown
                selectedCatID = position;

                Boolean adToBeShowed = false;

                // CheckForInterstitial already returns isLoaded and also guards against a null ad,
                // which the inner isLoaded call relies on, since onPause may have cleared the
                // field.
                if(CheckForInterstitial()){
                    if(mInterstitialAd.isLoaded()){
                        adToBeShowed = true;
                    }
                }

                if(adToBeShowed){
                    // Showing the ad defers navigation: onAdClosed, not this handler, starts
                    // content_list.
                    mInterstitialAd.show();
                }
                else {
                    //call category_list_click function
                    StartContentActivity(selectedCatID);
                }
            }
        });

        //Get all categories list
        GetAllCategories();

        //Set the context for current activity
        ctx_category_list_activity = this;

        LinearLayout LiveUpdate_Cnt = (LinearLayout)findViewById(R.id.LiveUpdate_Cntnr);
        LiveUpdate_Cnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static context is used because inside the anonymous listener this is the
                // listener, not the activity; onResume points it at whichever instance is in
                // front.
                Intent intent = new Intent(category_list.ctx_category_list_activity, live_update.class);

                // Both counts are read from the static fields at click time and sent as strings.
                intent.putExtra("LiveUpdate_CategoryCount", Integer.toString(LiveUpdateHandler.LiveUpdate_CategoryCount));
                intent.putExtra("LiveUpdate_ContentCount", Integer.toString(LiveUpdateHandler.LiveUpdate_ContentCount));

                startActivity(intent);
            }
        });

        LiveUpdateHandler obj_liveupdate = new LiveUpdateHandler();
        // The handler receives the container and this activity; StartLiveUpdateActivity is the
        // method here that makes the container visible.
        obj_liveupdate.CheckForLiveUpdate(LiveUpdate_Cnt, this);

        // Create an ad.
        LinearLayout layout = (LinearLayout)findViewById(R.id.adViewCnt_cat);

        Common.ShowBannerAd(this, adView, layout, getString(R.string.admob_key));
    }

    public void StartContentActivity(int position) {
        Intent intent = new Intent(this, content_list.class);
        // position indexes lstCategory, which GetAllCategories fills in the same order as the
        // adapter rows, so position 2 sends the ID of the third category, not the number 2.
        intent.putExtra("SelectedCategory", Integer.toString(lstCategory.get(position).getID()));

        startActivity(intent);
    }

    public void StartLiveUpdateActivity(){
        LinearLayout LiveUpdate_Cnt = (LinearLayout)findViewById(R.id.LiveUpdate_Cntnr);
        LiveUpdate_Cnt.setVisibility(View.VISIBLE);
    }

    private void GetAllCategories(){
        // Get data from database
        lstCategory = Common.GetAllCategories(this);

        // Set suitably to listview
        Integer nMessageCount = 0;
        List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
        // With no categories the adapter is never set and the list stays empty.
        if(lstCategory.size() > 0){
            for (int i = 0; i < lstCategory.size(); i++) {
                HashMap<String, String> hm = new HashMap<String, String>();
                Category objCat = lstCategory.get(i);

                nMessageCount = objCat.getMessageCount();

                // The icon goes into the map as a resource ID string, which SimpleAdapter turns
                // back into an image for list_photo.
                hm.put("photo", Integer.toString(GetCategoryImage(objCat)));
                hm.put("name", objCat.getName());
                hm.put("line", String.valueOf(nMessageCount));

                aList.add(hm);
            }

            // Keys used in Hashmap
            String[] from = {"photo", "name", "line"};

            // Ids of views in the row layout
            int[] to = {R.id.list_photo, R.id.list_name, R.id.list_line};

            // Instantiating an adapter to store each items
            // R.layout.result_list defines the layout of each item
            SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.result_list, from, to);

            // Getting a reference to the listview of the layout
            ListView listView = (ListView) findViewById(R.id.listview_main);
            listView.setDivider(null);
            // Setting the adapter to the listView
            listView.setAdapter(adapter);
        }
    }

    private int GetCategoryImage(Category obj) {
        // Maps the category's image code to a drawable; several codes share icn_featured or
        // icn_love, and any code that is not listed falls to the final else and gets icn_featured,
        // so the starting value only serves as that same default.
        Integer retVal = R.drawable.icn_featured;

        if(obj.getImage().equals("0"))
            retVal = R.drawable.icn_featured;
        else if(obj.getImage().equals("1"))
            retVal = R.drawable.icn_love;
        else if(obj.getImage().equals("2"))
            retVal = R.drawable.icn_dard;
        else if(obj.getImage().equals("3"))
            retVal = R.drawable.icn_funny;
        else if(obj.getImage().equals("4"))
            retVal = R.drawable.icn_bewafa;
        else if(obj.getImage().equals("5"))
            retVal = R.drawable.icn_featured;
        else if(obj.getImage().equals("6"))
            retVal = R.drawable.icn_sad;
        else if(obj.getImage().equals("7"))
            retVal = R.drawable.icn_sharabi;
        else if(obj.getImage().equals("8"))
            retVal = R.drawable.icn_featured;
        else if(obj.getImage().equals("9"))
            retVal = R.drawable.icn_love;
        else if(obj.getImage().equals("10"))
            retVal = R.drawable.icn_birthday;
        else if(obj.getImage().equals("11"))
            retVal = R.drawable.icn_diwali;
        else if(obj.getImage().equals("12"))
            retVal = R.drawable.icn_patriotic;
        else if(obj.getImage().equals("13"))
            retVal = R.drawable.icn_love;
        else if(obj.getImage().equals("14"))
            retVal = R.drawable.icn_love1;
        else if(obj.getImage().equals("15"))
            retVal = R.drawable.icn_love2;
        else if(obj.getImage().equals("16"))
            retVal = R.drawable.icn_love3;
        else
            retVal = R.drawable.icn_featured;

        return retVal;
    }

    //region Interstitial Advertisement
    private boolean CheckForInterstitial(){
        boolean retVal = false;

        if(mInterstitialAd != null){
            // A missing ad counts as not loaded, so callers can skip their own null check.
            retVal = mInterstitialAd.isLoaded();
        }

        return retVal;
    }

    private void CheckAndCreateInterstitial(){
        // The ad is created only while the field is null, so repeated loads reuse one ad and one
        // listener; after onPause or onStop clear the field, a new ad and listener are made.
        if(mInterstitialAd == null) {
            // Create the interstitial.
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.admob_key));

            // Set an AdListener.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // A new ad is requested as soon as one closes, so a later tap can show
                    // another.
                    requestNewInterstitial();
                    //Show content screen only if a category was selected
                    if (selectedCatID >= 0)
                        StartContentActivity(selectedCatID);
                }
            });
        }
    }

    private void requestNewInterstitial() {
        CheckAndCreateInterstitial();

        AdRequest adRequest = new AdRequest.Builder().build();


        // isLoaded stays false until this request finishes, so taps made before then open
        // content_list directly.
        mInterstitialAd.loadAd(adRequest);
    }
    //endregion

    @Override
    public void onResume() {
        super.onResume();
        // Pointed again on every resume, so the static context names this activity while it is in
        // front.
        ctx_category_list_activity = this;
    }

    @Override
    public void onRestart() {
        // onPause and onStop cleared the ad, so returning to this screen needs a fresh one before
        // the next tap.
        requestNewInterstitial();
        super.onRestart();
    }

    @Override
    public void onPause() {
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
        // Cleared only if it still points here, so destroying an older instance does not wipe a
        // newer instance's reference.
        if (ctx_category_list_activity == this)
            ctx_category_list_activity = null;
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
        super.onStop();
    }
}
