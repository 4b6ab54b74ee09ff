/*
 * Shows the texts of one category, chosen by the SelectedCategory string extra, with bookmark and
 * share buttons on each row, a banner ad and an analytics screen view. onCreate loads the list
 * first, then the banner, then analytics. Row buttons find their data by child index within the
 * row's RelativeLayout, matching the result_content layout. ShowInterstitialAd builds an ad that
 * shows itself from onAdLoaded, and the lifecycle callbacks drop the reference.
 */
package com.calvatro.shayaricollection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// This screen shows the list of texts in the selected category.
public class content_list extends Activity {
    /**
     * Set only by ShowInterstitialAd and dropped in onPause, onStop and onDestroy;
     * displayInterstitial checks for null because of that.
     */
    private InterstitialAd interstitial;
    private AdView adView;
    public List<Content> lstContent;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_list);

        GetContentByCategory();

        // Create an ad.
        LinearLayout layout = (LinearLayout)findViewById(R.id.adViewCnt_cnt);

        Common.ShowBannerAd(this, adView, layout, getString(R.string.admob_key));

        startAnalytics();
    }

    private void ShowInterstitialAd() {
        // Create the interstitial ad.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_key));

        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad the moment it finishes loading instead of waiting for a user
                // action.
                displayInterstitial();
            }
        });
        interstitial.loadAd(adRequest);
    }

    public void displayInterstitial() {
        // If the interstitial is set UP and loaded successfully then display
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    public void onPause() {
        if (interstitial != null) {
            interstitial = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (interstitial != null) {
            interstitial = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        if (interstitial != null) {
            interstitial = null;
        }
        super.onStop();
    }

    /**
     * Casts the application to MyApps_Analytics, so that class must be the app's Application; the
     * screen name is fixed, and one AppView hit is sent each time the screen is created.
     */
    private void startAnalytics(){
        // Get tracker.
        Tracker t = ((MyApps_Analytics) getApplication()).getTracker(MyApps_Analytics.TrackerName.APP_TRACKER);

        // Set screen name.
        t.setScreenName("Main Screen - DardShayari");

        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    private void GetContentByCategory(){
        Intent intent = getIntent();
        Integer selected_CategoryID = 0;

        // A missing extra makes getStringExtra return null and this call throw; callers send the
        // category ID as a decimal string, so "7" becomes 7.
        selected_CategoryID = Integer.parseInt(intent.getStringExtra("SelectedCategory").toString());

        // Get data from database
        lstContent = Common.GetTextByCategoryID(this, selected_CategoryID);

        // Set suitably to listview
        List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();

        //Update the category details in header
        TextView txt_selected_cat = (TextView) findViewById(R.id.txt_selected_cat);

        if(lstContent.size() > 0){
            // The header takes its name from the first text, so an empty category leaves the
            // header unchanged and no adapter is set.
            txt_selected_cat.setText(lstContent.get(0).getCategoryName());

            for (int i = 0; i < lstContent.size(); i++) {
                HashMap<String, String> hm = new HashMap<String, String>();
                Content objCnt = lstContent.get(i);

                // Both spellings of the HTML break are first unified and then replaced by the
                // platform line separator: "a<br />b" becomes "a<br/>b" and then "a" and "b" on
                // two lines. The Content objects themselves are changed, not just the map.
                objCnt.setText(objCnt.getText().replace("<br />", "<br/>"));
                objCnt.setText(objCnt.getText().replace("<br/>", System.getProperty("line.separator")));

                hm.put("id", String.valueOf(objCnt.getID()));
                hm.put("text", objCnt.getText());
                // Same test as in bookmarks_list: the lower-cased string form must equal "true"
                // for the filled icon.
                if(String.valueOf(objCnt.getBookmarkStatus()).toLowerCase().equals(String.valueOf(true).toLowerCase()))
                    hm.put("bookmark", Integer.toString(R.drawable.icn_bookmarked));
                else
                    hm.put("bookmark", Integer.toString(R.drawable.icn_bookmark));

                aList.add(hm);
            }

            // Keys used in Hashmap
            String[] from = {"id", "text", "bookmark"};

            // Ids of views in the row layout
            int[] to = {R.id.txt_content_id2, R.id.list_content, R.id.img_bookmark};

            // Instantiating an adapter to store each items
            // R.layout.result_content defines the layout of each item
            SimpleAdapter adapter = new SimpleAdapter(this, aList, R.layout.result_content, from, to);

            // Getting a reference to the listview of the layout
            ListView listView = (ListView) findViewById(R.id.listview_content);
            listView.setDivider(null);
            // Setting the adapter to the listView
            listView.setAdapter(adapter);
        }
    }

    public void btn_bookmark_click(View v) {
        // Get the parent RelativeLayout
        RelativeLayout vwParentRow = (RelativeLayout)v.getParent();

        // Children 1 and 2 are the hidden ID text and the bookmark icon in result_content;
        // reordering that layout breaks both casts.
        TextView txtContentID = (TextView)vwParentRow.getChildAt(1);
        ImageView imgBookmark = (ImageView)vwParentRow.getChildAt(2);

        if(txtContentID != null && txtContentID.getText() != "") {
            Integer contentID = 0;

            contentID = Integer.parseInt((String) txtContentID.getText());

            // Only the tapped row's icon is swapped; the list is not reloaded, so the row stays
            // visible after its bookmark is removed.
            if (Common.UpdateContentBookmark(this, contentID)) {
                // Display a toast
                imgBookmark.setImageResource(R.drawable.icn_bookmarked);
                Toast.makeText(this, "Bookmarked successfully", Toast.LENGTH_LONG).show();
            }
            else {
                // Display a toast
                imgBookmark.setImageResource(R.drawable.icn_bookmark);
                Toast.makeText(this, "Bookmark removed", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void btn_copy_click(View v) {
        RelativeLayout vwParentRow = (RelativeLayout)v.getParent();

        // Child 3 here is the content text; in bookmarks_list's layout it is child 4.
        TextView txtContent = (TextView)vwParentRow.getChildAt(3);

        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(txtContent.getText());

        final Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(android.content.Intent.EXTRA_TEXT, txtContent.getText());
        startActivity(Intent.createChooser(i, "Sharing is Fun"));
    }
}
