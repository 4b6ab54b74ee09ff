/*
 * Downloads an XML feed over HTTP on a background task, then either records the server's category
 * and content counts or writes the feed's categories and contents into the local database. Both
 * public entry points build a request URL from string resources and the current content count,
 * store the context and layouts in static fields, and set LiveUpdate_FeedDownload before starting
 * LiveUpdateCall with the URL and an action string. The task parses the feed with XmlPullParser
 * and picks its mode by comparing that action string. Back on the UI thread it toggles the stored
 * layouts from the static flags and counts.
 */
package com.calvatro.LiveUpdate;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.calvatro.shayaricollection.Category;
import com.calvatro.shayaricollection.Common;
import com.calvatro.shayaricollection.Content;
import com.calvatro.shayaricollection.DatabaseHandler;
import com.calvatro.shayaricollection.R;
import com.calvatro.shayaricollection.live_update;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

@SuppressWarnings("unchecked")
public class LiveUpdateHandler
{
	/**
	 * Set to true by a data-feed task once parsing succeeds and before the database writes;
	 * onPostExecute then hides the fetch layout and shows the completed layout.
	 */
	public static Boolean LiveUpdate_UpdateContentContainer = false; 
	/**
	 * Filled only by a count-check task from the C_Count and CN_Count elements; a content count
	 * above zero makes onPostExecute show the update layout.
	 */
	public static Integer LiveUpdate_CategoryCount = 0;
	public static Integer LiveUpdate_ContentCount = 0;
	
	/**
	 * Static so the inner task can reach them; each entry point overwrites the context, and each
	 * layout is assigned by only one of the two entry points.
	 */
	static Context ctx_liveupdate;
	static LinearLayout lyt_LiveUpdate_Cnt;
	static LinearLayout lyt_lytliveupdate;
	static LinearLayout lyt_lytliveupdate_completed;
	/**
	 * True selects data-feed behaviour in the task: progress dialog, progress publishing and
	 * dialog dismissal. It is set before execute because onPreExecute reads it straight away.
	 */
	public static Boolean LiveUpdate_FeedDownload = false;
	
	public LiveUpdateHandler()
	{
		
	}
	
	/**
	 * Starts a count check: the server receives the local content count and answers with counts,
	 * which onPostExecute uses to decide whether lyt_LiveUpdate_Cnt becomes visible.
	 */
	public void CheckForLiveUpdate(LinearLayout LiveUpdate_Cnt, Context objContext)
	{
		ctx_liveupdate = objContext;
		lyt_LiveUpdate_Cnt = LiveUpdate_Cnt;
		
		
		// The query string is plain concatenation; cntCount is the local count from
		// Common.GetContentCount, so 12 stored items send cntCount=12.
		String url = objContext.getString(R.string.liveupdate_url) + "?AppId=" + objContext.getString(R.string.liveupdate_AppID) 
				+ "&AppAc=" + objContext.getString(R.string.liveupdate_action_countcheck) + "&cntCount=" + Common.GetContentCount(objContext).toString();
		
		LiveUpdate_FeedDownload = false;
		// The second argument is the action string; doInBackground compares it with the
		// count-check resource to choose between returning counts and writing data.
		new LiveUpdateCall().execute(url, 
				ctx_liveupdate.getString(R.string.liveupdate_action_countcheck));
	}
	
	/**
	 * Starts a data-feed download. It does not set lyt_LiveUpdate_Cnt, yet onPreExecute hides that
	 * layout, so CheckForLiveUpdate must have run first in the same process.
	 */
	public void FetchDataFromLiveUpdate(LinearLayout LiveUpdate_Cnt, LinearLayout LiveUpdate_Completed_Cnt,
			Context obj)
	{
		ctx_liveupdate = obj;
		
		lyt_lytliveupdate = LiveUpdate_Cnt;
		lyt_lytliveupdate_completed = LiveUpdate_Completed_Cnt;
		
		String url = obj.getString(R.string.liveupdate_url) + "?AppId=" + obj.getString(R.string.liveupdate_AppID) 
				+ "&AppAc=" + obj.getString(R.string.liveupdate_action_datafeed) + "&cntCount=" + Common.GetContentCount(obj).toString();
		LiveUpdate_FeedDownload = true;
		new LiveUpdateCall().execute(url, 
				obj.getString(R.string.liveupdate_action_datafeed));
	}
	
	@SuppressLint("DefaultLocale")
	public class LiveUpdateCall extends AsyncTask<String, Integer, Void>
	{
		public live_update activity_liveupdate;
		/**
		 * Created only when LiveUpdate_FeedDownload is true; onProgressUpdate and onPostExecute
		 * touch it only in that mode.
		 */
		Dialog progressDialog;
		
        @Override
        protected void onPreExecute()
        {
        	lyt_LiveUpdate_Cnt.setVisibility(View.GONE);
        	if(LiveUpdate_FeedDownload)
        		progressDialog = ProgressDialog.show(ctx_liveupdate, "Fetching Content", "Fetching new Content from Live Feed.", true);
        }
        
        @Override
        protected Void doInBackground(String... Url) 
        {
        	LiveUpdateData objUpdateData = new LiveUpdateData();
        	
            List<Category> lstCat = new ArrayList<Category>();
            List<Content> lstCnt = new ArrayList<Content>();
            // Placeholders so that text arriving before any Cat or Cnt start tag still has a
            // target; each such start tag replaces them with a fresh object.
            Category objCat = new Category();
            Content objCnt = new Content();
            Boolean DataUpdated = false;
            InputStream stream = null;
            
            try {
                DatabaseHandler db = new DatabaseHandler(ctx_liveupdate);
                
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                URL input = new URL(Url[0]);
                factory.setNamespaceAware(true);
                XmlPullParser xpp = factory.newPullParser();
                stream = input.openStream();
                xpp.setInput(stream, null);

                int eventType = xpp.getEventType();
                // Name of the most recent start tag. It is not cleared at end tags, so whitespace
                // between elements is matched to the previous tag, which is why every text branch
                // skips blank text.
                String sTagType = null;
                
                while (eventType != XmlPullParser.END_DOCUMENT) 
                {
                	if (eventType == XmlPullParser.START_TAG) 
                    {
                    	if ("Cat".equals(xpp.getName()))
                    		objCat = new Category();
                    	if ("Cnt".equals(xpp.getName()))
                    		objCnt = new Content();
                    	sTagType = xpp.getName();
                    } 
                	else if (eventType == XmlPullParser.TEXT) 
                    {
                    	//Category
                    	if ("C_ID".equals(sTagType))
                    	{
                    		String sTexts = xpp.getText();
                    		if(sTexts != null && !sTexts.trim().isEmpty()) 
                    		{
                    			// Both feature dates come from the fixed literal parsed with this
                    			// format, not from the feed.
                    			SimpleDateFormat df = new SimpleDateFormat("mm/dd/yyyy");
                    			// The one C_ID text fills ID, image and priority, so text "7"
                    			// gives ID 7, image "7" and priority 7. Non-numeric text throws
                    			// NumberFormatException, which ends the whole task in the catch
                    			// block before any database write.
                    			objCat.setID(Integer.valueOf(xpp.getText()));
                    			objCat.setImage(xpp.getText());
                    			objCat.setPriority(Integer.valueOf(xpp.getText()));
                    			objCat.setMessageCount(0);
                    			objCat.setFeatureStartDate(df.parse("11/11/2000"));
                    			objCat.setFeatureEndDate(df.parse("11/11/2000"));
                    		}
                    	}
                    	else if ("C_N".equals(sTagType))
                	    {
                	    		String sTexts = xpp.getText();
                	    		if(sTexts != null && !sTexts.trim().isEmpty())
                	    		{
                	    			// The C_N text becomes both the name and the text of the
                	    			// category.
                	    			objCat.setName(xpp.getText());
                	    			objCat.setText(xpp.getText());
                	    		}
                	    }
                	    
                	    //Content
                	    else if ("CN_ID".equals(sTagType))
                	    {
                	    	String sTexts = xpp.getText();
                	    	if(sTexts != null && !sTexts.trim().isEmpty())
                	    		objCnt.setID(Integer.valueOf(xpp.getText()));
                	    }
                	    else if ("CN_CatID".equals(sTagType))
                	    {
                	    	String sTexts = xpp.getText();
                	    	if(sTexts != null && !sTexts.trim().isEmpty())
                	    		objCnt.setCategory(Integer.valueOf(xpp.getText()));
                	    }
                	    else if ("CN_N".equals(sTagType))
                	    {
                	    	String sTexts = xpp.getText();
                	    	if(sTexts != null && !sTexts.trim().isEmpty())
                	    		objCnt.setName(xpp.getText());
                	    }
                	    else if ("CN_D".equals(sTagType))
                	    {
                	    	String sTexts = xpp.getText();
                	    	if(sTexts != null && !sTexts.trim().isEmpty())
                	    		objCnt.setText(xpp.getText());
                	    }
                	    else if ("CN_B".equals(sTagType))
                	    {
                	    	String sTexts = xpp.getText();
                	    	if(sTexts != null && !sTexts.trim().isEmpty())
                	    		objCnt.setBookmarkStatus(xpp.getText().toLowerCase());
                	    }
                	    
                	    //data count
                	    else if ("C_Count".equals(sTagType))
                		{
                	    	String sTexts = xpp.getText();
                	    	if(sTexts != null && !sTexts.trim().isEmpty())
                	    	{
                	    		// The count elements matter only in count-check mode; in data-feed
                	    		// mode they are parsed and then ignored.
                	    		objUpdateData.cat_count = Integer.valueOf(xpp.getText());
                	    	}
                		}
                	    else if ("CN_Count".equals(sTagType))
                		{
                	    	String sTexts = xpp.getText();
                	    	if(sTexts != null && !sTexts.trim().isEmpty())
                	    	{
                	    		objUpdateData.cnt_count = Integer.valueOf(xpp.getText());
                	    	}
                		}
                    } 
                    else if(eventType == XmlPullParser.END_TAG) 
                    {
                    	// The object built since the matching start tag is added here, so an
                    	// element's fields must all appear before its end tag to be stored.
                    	if ("Cat".equals(xpp.getName())) 
                    		lstCat.add(objCat);
                    	else if ("Cnt".equals(xpp.getName())) 
                    		lstCnt.add(objCnt);
                    }
                    eventType = xpp.next();
                }
                
                objUpdateData.lstCat = lstCat;
                objUpdateData.lstCnt = lstCnt;
                
                //if action is only to check for number of records, return count only.
                if(ctx_liveupdate.getString(R.string.liveupdate_action_countcheck).equals(Url[1]))
                {
                	// Only the counts leave this mode; the parsed lists are dropped and the
                	// database is not written.
                	LiveUpdate_CategoryCount = objUpdateData.cat_count;
                	LiveUpdate_ContentCount = objUpdateData.cnt_count;
                	return null;
                }
                
                //update data
            	LiveUpdate_UpdateContentContainer = true;
                // Categories are upserted by ID. Existing ones are updated with the parsed object
                // as is, and new ones are rebuilt with empty feature date strings, message count 0
                // and priority equal to the ID.
                for(int i=0; i < objUpdateData.lstCat.size(); i++)
                {
                	if(db.categoryExists(objUpdateData.lstCat.get(i).getID()))
                		db.updateCategory(objUpdateData.lstCat.get(i));
                	else
                		db.addCategory(new Category(objUpdateData.lstCat.get(i).getID(), 
                				objUpdateData.lstCat.get(i).getName(), 
                				objUpdateData.lstCat.get(i).getText(), 
                				objUpdateData.lstCat.get(i).getImage(), 
                				"", 
                				"", 
                				0, objUpdateData.lstCat.get(i).getID()));
                }
                
                // Contents are upserted by ID after all categories, so within one feed a content's
                // category row is written first.
                for(int i=0; i < objUpdateData.lstCnt.size(); i++)
                {
                	if(db.contentExists(objUpdateData.lstCnt.get(i).getID()))
                		db.updateContact(objUpdateData.lstCnt.get(i));
                	else
                		db.addContact(objUpdateData.lstCnt.get(i));
                	
                	// DataUpdated turns true after the first content write. Progress is
                	// i*100/size, taken before the item counts as done, so 4 items report 0, 25,
                	// 50 and 75 but never 100.
                	DataUpdated = true;
                	
                	//Update Content Data Insert progress
                	if(LiveUpdate_FeedDownload)
                		publishProgress((int)(i*100.0F/objUpdateData.lstCnt.size()));
                }
                
                // Category counts are refreshed only when at least one content row was written; a
                // feed that carries only categories skips this.
                if(DataUpdated)
                	Common.UpdateCategoryCount(ctx_liveupdate);
                
            } catch (Exception e) {
            	// getMessage may be null, which Log.e rejects, so it is logged as text.
            	Log.e("Error", String.valueOf(e.getMessage()));
                // Network, parser, number and database errors all end up here. The task still
                // returns null, and onPostExecute runs with whatever static flags were set before
                // the failure.
                e.printStackTrace();
            } finally {
                // The stream is closed on both success and failure; an error on close is only
                // printed.
                try {
                    if (stream != null)
                        stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
        	// The count is static, so in data-feed mode it reflects the last count check, not this
        	// task.
        	if(LiveUpdate_ContentCount > 0)
        		lyt_LiveUpdate_Cnt.setVisibility(View.VISIBLE);
        	//stop progress bar:
        	if(LiveUpdate_FeedDownload)
        		progressDialog.dismiss();
        	
        	// lyt_lytliveupdate and lyt_lytliveupdate_completed are assigned only by
        	// FetchDataFromLiveUpdate, so this branch relies on that call having been made.
        	if(LiveUpdate_UpdateContentContainer)
        	{
        		lyt_lytliveupdate.setVisibility(View.GONE);
        		lyt_lytliveupdate_completed.setVisibility(View.VISIBLE);
        	}
        }
        
        @Override
        protected void onProgressUpdate(Integer... progress) {
        	// publishProgress is called only in data-feed mode, where the dialog exists; a value
        	// of 50 shows "Inserting Data 50%".
        	progressDialog.setTitle("Inserting Data " + progress[0] + "%");
        }
    }
}
