/*
 * Shows a banner ad, then builds a summary of pending live-update counts from two string extras on
 * the launching intent and shows it in the update panel. Both counts are read once in onCreate,
 * and the summary is only written when at least one count is positive. The update button hands
 * both panels and this activity to a LiveUpdateHandler fetch. The completed button then opens the
 * category list.
 */
package com.calvatro.shayaricollection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvatro.LiveUpdate.LiveUpdateHandler;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class live_update extends Activity {
	public List<Category> lstCategory;
	public List<Content> lstContent;
	private AdView adView;	
	@Override
	 public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.activity_liveupdate);
	  LinearLayout lytScrollAdvt = (LinearLayout)findViewById(R.id.adViewCnt_sch);
	  Common.ShowBannerAd(this, adView, lytScrollAdvt, getString(R.string.admob_key));
	  
		GetContentForLiveUpdate();
	 }

	 private void GetContentForLiveUpdate()
	 {
		 Intent i = getIntent();		 			 
		 String msgUpdateCount = "";
		 Integer CategoryUpdateCount = 0, ContentUpdateCount = 0;
		 
		 // Both extras must be present and hold base-10 integers, because a missing extra or
		 // non-numeric text fails before any message is built.
		 CategoryUpdateCount = Integer.parseInt(i.getStringExtra("LiveUpdate_CategoryCount").toString());
		 ContentUpdateCount =  Integer.parseInt(i.getStringExtra("LiveUpdate_ContentCount").toString());
		 
		 // Picks singular or plural, so a count of 1 gives "1 Category" and a count of 4 gives "4
		 // Categories".
		 if (CategoryUpdateCount > 0)
		 {
			 if (CategoryUpdateCount == 1)
				 msgUpdateCount = CategoryUpdateCount.toString() + " Category";
			 else
				 msgUpdateCount = CategoryUpdateCount.toString() + " Categories";
		 }
		 
		 // " & " joins this part to a category part only when there is one.
		 if (ContentUpdateCount > 0)
		 {
			 if (msgUpdateCount.length() > 0)
				 msgUpdateCount = msgUpdateCount + " & ";
			 if (ContentUpdateCount == 1)
				 msgUpdateCount = msgUpdateCount + ContentUpdateCount.toString() + " Shayari";
			 else
				 msgUpdateCount = msgUpdateCount + ContentUpdateCount.toString() + " Shayaris";
		 }
		 
		 // With counts 1 and 3 the text becomes "1 Category & 3 Shayaris to update.", and with 0
		 // and 2 it becomes "2 Shayaris to update.". When both are 0 the string stays empty and
		 // both panels keep their layout-defined visibility.
		 if (msgUpdateCount.length() > 0)
		 {
			 msgUpdateCount = msgUpdateCount + " to update.";
			 
			 LinearLayout lytliveupdate = (LinearLayout)findViewById(R.id.lytliveupdate);			 
			 LinearLayout lytliveupdate_completed = (LinearLayout)findViewById(R.id.lytliveupdate_completed);
			 
			 final TextView txtliveupdate_count = (TextView)findViewById(R.id.txtliveupdate_count);
			 txtliveupdate_count.setText(msgUpdateCount);
			 			 
			 lytliveupdate.setVisibility(View.VISIBLE);
			 lytliveupdate_completed.setVisibility(View.GONE);
		 }
	 }
	 
	 public void btn_liveupdate_click(View view)
	 {		 
		 LinearLayout lytliveupdate = (LinearLayout)findViewById(R.id.lytliveupdate);
		 LinearLayout lytliveupdate_completed = (LinearLayout)findViewById(R.id.lytliveupdate_completed);
		 
		 LiveUpdateHandler liveupdate = new LiveUpdateHandler();
		 // Both panels are passed so the handler can switch from the update view to the completed
		 // view itself.
		 liveupdate.FetchDataFromLiveUpdate(lytliveupdate, lytliveupdate_completed, this);
	 }
	 
	 public void btn_liveupdate_completed(View view)
	 {
		 Intent intent = new Intent(this, category_list.class);
		 startActivity(intent);
	 }
}
