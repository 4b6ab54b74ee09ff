/*
 * Lists every bookmarked text with its category, lets the user toggle a bookmark or share a text,
 * and shows a banner ad. GetBookmarkedContent rebuilds the whole list from Common each time, so
 * after a bookmark is toggled the list is reloaded and a row that is no longer bookmarked drops
 * out. The row buttons find their data by child position inside the row's RelativeLayout, so those
 * indices must match the result_content_detail layout.
 */
package com.calvatro.shayaricollection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class bookmarks_list extends Activity {
    private AdView adView;

    public List<Content> lstContent;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookmarks_list);

        //Get all bookmarked content
        GetBookmarkedContent();

        // Create an ad.
        LinearLayout layout = (LinearLayout)findViewById(R.id.adViewCnt_bkm);

        Common.ShowBannerAd(this, adView, layout, getString(R.string.admob_key));
    }

    private void GetBookmarkedContent() {
        // Get data from database
        lstContent = Common.GetBookmarkedContent(this);

        // Set suitably to listview
        List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();

        LinearLayout ll_empty = (LinearLayout)findViewById(R.id.layout_empty);
        ListView listView = (ListView) findViewById(R.id.listview_content);
        // With no bookmarks the placeholder layout is shown and the list is hidden; any adapter
        // set earlier stays on the hidden list.
        if(lstContent.size() > 0) {
            ll_empty.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            for (int i = 0; i < lstContent.size(); i++) {
                HashMap<String, String> hm = new HashMap<String, String>();
                Content objCnt = lstContent.get(i);

                hm.put("id", String.valueOf(objCnt.getID()));
                hm.put("text", objCnt.getText());
                // Comparing lower-cased string forms treats both a boolean true and any casing of
                // the text "true" as bookmarked; any other value gets the outline icon.
                if (String.valueOf(objCnt.getBookmarkStatus()).toLowerCase().equals(String.valueOf(true).toLowerCase()))
                    hm.put("bookmark", Integer.toString(R.drawable.icn_bookmarked));
                else
                    hm.put("bookmark", Integer.toString(R.drawable.icn_bookmark));

                hm.put("catname", objCnt.getCategoryName());

                aList.add(hm);
            }

            // Keys used in Hashmap
            String[] from = {"id", "text", "bookmark", "catname"};

            // Ids of views in the row layout
            int[] to = {R.id.txt_content_id2, R.id.list_content, R.id.img_bookmark, R.id.txt_content_cat};

            // Setting the adapter to the listView
            SimpleAdapter adapter = new SimpleAdapter(this, aList, R.layout.result_content_detail, from, to);


            listView.setDivider(null);
            listView.setAdapter(adapter);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    public void btn_bookmark_click(View v) {
        // Get the parent RelativeLayout
        RelativeLayout vwParentRow = (RelativeLayout)v.getParent();

        // Child 1 of the row is expected to be the hidden content-ID TextView; its text is parsed
        // as an int, so a value that is not a number throws NumberFormatException.
        TextView txtContentID = (TextView)vwParentRow.getChildAt(1);

        if(txtContentID != null && txtContentID.getText() != "") {
            Integer contentID = 0;

            contentID = Integer.parseInt((String) txtContentID.getText());

            // UpdateContentBookmark's return value is read as the new state: true means the text
            // is now bookmarked.
            if (Common.UpdateContentBookmark(this, contentID)) {
                // Display a toast
                Toast.makeText(this, "Bookmarked successfully", Toast.LENGTH_LONG).show();
            }
            else {
                // Display a toast
                Toast.makeText(this, "Bookmark removed", Toast.LENGTH_LONG).show();
            }
            //Get all bookmarked content
            GetBookmarkedContent();
        }
    }

    public void btn_copy_click(View v) {
        RelativeLayout vwParentRow = (RelativeLayout)v.getParent();

        // In this row layout the content text sits at child 4, while content_list reads child 3
        // from its own layout, so the two indices must not be swapped.
        TextView txtContent = (TextView)vwParentRow.getChildAt(4);

        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The text goes both to the clipboard and to a share chooser, so one tap copies it and
        // offers to send it.
        clipboard.setText(txtContent.getText());


        final Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(android.content.Intent.EXTRA_TEXT, txtContent.getText());
        startActivity(Intent.createChooser(i, "Sharing is Fun"));
    }
}
