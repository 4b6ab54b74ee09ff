/*
 * Searches stored content for the typed text and lists each hit in a ListView through a
 * SimpleAdapter. Each row's map holds the id, text, bookmark icon and category name. The bookmark
 * and copy buttons in a row find their sibling views by child index in the row's RelativeLayout.
 * They therefore rely on the child order in result_content_detail.
 */
package com.calvatro.shayaricollection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class search extends Activity {
    public List<Category> lstCategory;
    public List<Content> lstContent;
    private AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        LinearLayout lytScrollAdvt = (LinearLayout) findViewById(R.id.adViewCnt_sch);
        Common.ShowBannerAd(this, adView, lytScrollAdvt, getString(R.string.admob_key));
    }

    public void btn_search_click(View view) {
        EditText txt_search = (EditText) findViewById(R.id.txt_search);
        String searchText = txt_search.getText().toString();
        if (ValidateSearchText(searchText)) {
            // Results are kept in the field, replacing any earlier search.
            lstContent = Common.GetContentAfterSearch(this, searchText);

            List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
            ListView listView = (ListView) findViewById(R.id.listview_search);
            if (lstContent.size() > 0) {
                listView.setVisibility(View.VISIBLE);


                for (int i = 0; i < lstContent.size(); ++i) {
                    HashMap<String, String> hm = new HashMap<String, String>();
                    Content objCnt = lstContent.get(i);
                    hm.put("id", String.valueOf(objCnt.getID()));
                    hm.put("text", objCnt.getText());

                    // Compares the status's string form with "true" case-insensitively. The icon
                    // is stored as a drawable resource id in string form, which SimpleAdapter
                    // parses to set the ImageView in each row.
                    if (String.valueOf(objCnt.getBookmarkStatus()).toLowerCase().equals(String.valueOf(true).toLowerCase()))
                        hm.put("bookmark", Integer.toString(R.drawable.icn_bookmarked));
                    else
                        hm.put("bookmark", Integer.toString(R.drawable.icn_bookmark));
                    hm.put("catname", objCnt.getCategoryName());
                    aList.add(hm);
                }
                String[] from = {"id", "text", "bookmark", "catname"};
                // Positions in from and to pair up, so "bookmark" fills img_bookmark and "id"
                // fills the hidden-or-shown id text view.
                int[] to = {R.id.txt_content_id2, R.id.list_content, R.id.img_bookmark, R.id.txt_content_cat};

                SimpleAdapter adapter = new SimpleAdapter(this, aList, R.layout.result_content_detail, from, to);
                listView.setDivider(null);
                listView.setAdapter(adapter);
            } else
                listView.setVisibility(View.GONE);
        } else
            Toast.makeText(this, "Not a valid text for search.", Toast.LENGTH_LONG).show();
    }

    /**
     * Any non-empty string passes, including one of only spaces; null or "" returns false.
     */
    public Boolean ValidateSearchText(String searchText) {
        Boolean validText = false;
        if (searchText != null && !searchText.isEmpty())
            validText = true;

        return validText;
    }

    @SuppressWarnings("deprecation")

    public void btn_bookmark_click(View v) {
        // The clicked button must be a direct child of the row's RelativeLayout. Child 1 is read
        // as the id text and child 3 as the bookmark icon.
        RelativeLayout vwParentRow = (RelativeLayout) v.getParent();
        TextView txtContentID = (TextView) vwParentRow.getChildAt(1);
        ImageView imgBookmark = (ImageView) vwParentRow.getChildAt(3);

        if (txtContentID != null && txtContentID.getText().length() > 0) {
            Integer contentID = 0;
            Boolean isBookmarked = false;
            // The id text was set from String.valueOf(getID()), so it parses back to the same
            // integer.
            contentID = Integer.parseInt((String) txtContentID.getText());

            // The returned value is read as the new state, where true means the item is now
            // bookmarked, and it drives both the icon and the toast.
            isBookmarked = Common.UpdateContentBookmark(this, contentID);
            if (isBookmarked) {//add to bookmarked
                imgBookmark.setImageResource(R.drawable.icn_bookmarked);
                Toast.makeText(this, "Bookmarked successfully", Toast.LENGTH_LONG).show();
            } else {//removed from bookmarked
                imgBookmark.setImageResource(R.drawable.icn_bookmark);
                Toast.makeText(this, "Bookmark removed", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void btn_copy_click(View v) {
        RelativeLayout vwParentRow = (RelativeLayout) v.getParent();
        // Child 4 of the row is taken as the content text, the same view bound to "text" in the
        // adapter.
        TextView txtContent = (TextView) vwParentRow.getChildAt(4);

        //add to clipboard
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is placed on the clipboard and then also offered through a plain-text share
        // chooser, so one tap does both.
        clipboard.setText(txtContent.getText());

        //sharing
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(android.content.Intent.EXTRA_TEXT, txtContent.getText());
        startActivity(Intent.createChooser(i, "Sharing is Fun"));
    }
}
