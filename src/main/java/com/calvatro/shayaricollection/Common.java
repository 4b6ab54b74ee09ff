/*
 * Holds the app's database queries over the content and category tables, plus the first-run data
 * load and the banner-ad setup. CheckAndCreateDB stores the landing screen's views and context in
 * static fields and then starts InsertDataTask, which reads those fields. The task hides the icon
 * rows, copies into the database any categories and content not yet stored, recomputes
 * per-category counts, and finally shows or hides the featured-category view. Each static query
 * method opens its own DatabaseHandler, runs one statement and closes it, so no connection is
 * shared between calls. CheckAndCreateDB has to run before anything touches the static view
 * fields.
 */
package com.calvatro.shayaricollection;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Common {
    /**
     * Set in onPostExecute to whatever id GetFeaturedCategory returned; it stays 0 until the task
     * has finished once.
     */
    public static  Integer featuredCategoryID = 0;
    /**
     * Instance field rather than static, because the non-static inner InsertDataTask writes it for
     * the Common instance that started the task.
     */
    public Category featuredCategory = null;
    /**
     * Landing-screen views captured by CheckAndCreateDB; they are static so that InsertDataTask
     * can reach them from its callbacks.
     */
    static LinearLayout lyt_icons1_base, lyt_icons2_base,lyt_feature_base, lyt_loading_base;
    static TextView txt_feature_base, lyt_loading_progress_base;
    /**
     * Context used by InsertDataTask both for the progress dialog and for every database call it
     * makes.
     */
    static Context ctx_landing_activity;

    /**
     * Builds a new smart-banner AdView for the given unit key, adds it to lytHolder and requests
     * an ad. The holder is made visible only once an ad has loaded. The adView parameter is
     * reassigned locally, so the caller's own variable still refers to whatever it passed in.
     */
    public static void ShowBannerAd(Context ctx, AdView adView, LinearLayout lytHolder, String AdmobKey)
    {
        // Create and Display advertise
        adView=new AdView(ctx);
        // The final local lets the anonymous listener below refer to the holder.
        final LinearLayout layout = lytHolder;
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AdmobKey);
        layout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // set the ad listener
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Runs only on a successful load; if the ad fails, the holder keeps whatever
                // visibility the caller gave it.
                layout.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Copies the views and context into the static fields before starting the task.
     * AsyncTask.execute runs onPreExecute on this thread straight away, and onPreExecute
     * dereferences those fields, so the assignments must come first.
     */
    public void CheckAndCreateDB(Context ctx, LinearLayout lyt_icons1, LinearLayout lyt_icons2,LinearLayout lyt_feature, TextView txt_feature)
    {
        lyt_icons1_base=lyt_icons1;
        lyt_icons2_base=lyt_icons2;
        lyt_feature_base=lyt_feature;
        txt_feature_base=txt_feature;
        ctx_landing_activity=ctx;
        new InsertDataTask(ctx).execute();
    }
    //Get count of all category available in database
    public static  Integer GetCategoryCount(Context ctx){
        // COUNT always returns one row, so the 0 default matters only if the cursor is empty.
        // InsertDataTask uses this count as the index at which to resume inserting categories.
        Integer cntCategory=0;
        String selectQuery = "SELECT COUNT(T1."+DatabaseHandler.KEY_ID+") AS CNT FROM "+DatabaseHandler.TABLE_CATEGORY+" T1 ";
        DatabaseHandler db = new DatabaseHandler(ctx);
        SQLiteDatabase database = db.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            cntCategory = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        database.close();
        return cntCategory;
    }
    //Get count of all content available in database
    public static  Integer GetContentCount(Context ctx){
        // Counts every content row; InsertDataTask uses it as the starting index for inserting
        // content.
        Integer cntContent=0;
        String selectQuery = "SELECT COUNT(T1."+DatabaseHandler.KEY_ID+") AS CNT FROM "+DatabaseHandler.TABLE_CONTACTS+" T1 ";
        DatabaseHandler db = new DatabaseHandler(ctx);
        SQLiteDatabase database = db.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            cntContent = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        database.close();
        return cntContent;
    }
    //Get current last update date/time
    public static  String GetLastUpdateTime(Context ctx){
        // last_update is filled by its CURRENT_TIMESTAMP default at insert time, so this gives the
        // newest insert time as SQLite text. MAX always yields a row, so the "" default is never
        // what comes back.
        String dtLastUpdate="";
        String selectQuery = "SELECT Max(T1."+DatabaseHandler.KEY_LASTUPDATE+") AS Last_Update FROM "+DatabaseHandler.TABLE_CONTACTS+" T1 ";
        DatabaseHandler db = new DatabaseHandler(ctx);
        SQLiteDatabase database = db.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            dtLastUpdate = cursor.getString(0);
        }
        cursor.close();
        db.close();
        database.close();
        return dtLastUpdate;
    }
    //Get number of content available in specific category
    public static  Integer GetContentCountByCategory(Context ctx, Integer catID){
        // catID is concatenated into the SQL; for example, catID 3 gives "... WHERE
        // T1.category=3;".
        Integer cntContent=0;
        String selectQuery = "SELECT COUNT(T1."+DatabaseHandler.KEY_ID+") AS CNT FROM "+DatabaseHandler.TABLE_CONTACTS+" T1 WHERE T1."+DatabaseHandler.KEY_CAT+"="+catID+";";
        DatabaseHandler db = new DatabaseHandler(ctx);
        SQLiteDatabase database = db.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            cntContent = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        database.close();
        return cntContent;
    }
    //Store the message count of each category
    public static void UpdateCategoryCount(Context ctx){
        //get all category
        List<Category> lstCategory = GetAllCategories(ctx);
        // Recomputes, for each category, how many content rows reference it, and stores that
        // number in the category's KEY_COUNT column. For example, 25 content rows with category 3
        // set row id 3's count to 25. A category with no content gets 0.
        DatabaseHandler db = new DatabaseHandler(ctx);
        SQLiteDatabase database = db.getWritableDatabase();
        //for each category count all messages
        for (Category objCat : lstCategory) {
            Integer countContent = GetContentCountByCategory(ctx, objCat.getID());
            ContentValues values = new ContentValues();
            values.put(DatabaseHandler.KEY_COUNT, countContent);
            database.update(DatabaseHandler.TABLE_CATEGORY, values, DatabaseHandler.KEY_ID+" = ?", new String[] {String.valueOf(objCat.getID())});
        }
        db.close();
        database.close();
    }
    //Get list of all categories from database
    public static List<Category> GetAllCategories(Context ctx) {
        // Returns every category ordered by priority, or an empty list for an empty table. The
        // name column is passed as both the second and third constructor arguments. The start and
        // end dates are passed as the stored strings (epoch milliseconds, or empty) without being
        // parsed.
        List<Category> lstCategory = new ArrayList<Category>();
        String selectQuery = "SELECT T1."+DatabaseHandler.KEY_ID+",T1."+DatabaseHandler.KEY_NAME+","+
                "T1."+DatabaseHandler.KEY_IMG+","+
                "T1."+DatabaseHandler.KEY_STARTDATE+","+
                "T1."+DatabaseHandler.KEY_ENDDATE+", "+
                "T1."+DatabaseHandler.KEY_COUNT +" "+
                "FROM "+DatabaseHandler.TABLE_CATEGORY+" T1 Order by T1."+DatabaseHandler.KEY_PRIORITY;
        DatabaseHandler db = new DatabaseHandler(ctx);
        SQLiteDatabase database = db.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Category objCategory = new Category(      cursor.getInt(0),
                        cursor.getString(1),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getInt(5));

                lstCategory.add(objCategory);
            } while (cursor.moveToNext());

        }
        cursor.close();
        db.close();
        database.close();
        return lstCategory;
    }
    //Get the category featured right now (start date passed, end date not yet reached)
    public static Category GetFeaturedCategory(Context ctx) {
        // Starts from an empty Category, so the method returns an object even when the query finds
        // no row.
        Category objCategory = new Category();
        // Content rows are grouped by their category, so only a category with at least one content
        // row can qualify, and column 5 is that content count. HAVING keeps a group whose stored
        // start milliseconds are at or before now and whose end milliseconds are after now; these
        // are the strings addCategory writes. LIMIT 1 keeps only the first qualifying group when
        // several match.
        String selectQuery = "SELECT T1."+DatabaseHandler.KEY_ID+","+
                "T1."+DatabaseHandler.KEY_NAME+","+
                "T1."+DatabaseHandler.KEY_IMG+","+
                "T1."+DatabaseHandler.KEY_STARTDATE+","+
                "T1."+DatabaseHandler.KEY_ENDDATE+", "+
                "COUNT(T2."+DatabaseHandler.KEY_ID+")" +
                " FROM "+DatabaseHandler.TABLE_CONTACTS+" T2 "+
                "LEFT OUTER JOIN "+DatabaseHandler.TABLE_CATEGORY+" T1 on T2."+DatabaseHandler.KEY_CAT+"=T1."+DatabaseHandler.KEY_ID+" "+
                "Group by T1."+DatabaseHandler.KEY_ID+","+
                "T1."+DatabaseHandler.KEY_NAME+","+
                "T1."+DatabaseHandler.KEY_IMG+","+
                "T1."+DatabaseHandler.KEY_STARTDATE+","+
                "T1."+DatabaseHandler.KEY_ENDDATE+
                " having " +
                "T1."+DatabaseHandler.KEY_STARTDATE+"<="+String.valueOf(System.currentTimeMillis())+" and " +
                "T1."+DatabaseHandler.KEY_ENDDATE+">"+String.valueOf(System.currentTimeMillis())+" " +
                "LIMIT 1";
        DatabaseHandler db = new DatabaseHandler(ctx);
        SQLiteDatabase database = db.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            // Unlike GetAllCategories, this turns the stored millisecond strings back into Date
            // objects.
            objCategory = new Category(      cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getString(1),
                    cursor.getString(2),
                    new Date(Long.parseLong(cursor.getString(3))),
                    new Date(Long.parseLong(cursor.getString(4))),
                    cursor.getInt(5));
        }
        cursor.close();
        db.close();
        database.close();
        return objCategory;
    }
    //Get content against specific category
    public static List<Content> GetTextByCategoryID(Context ctx, Integer catID) {
        // The left join supplies the category name as the sixth column. Content whose category id
        // has no matching category row is still returned, with that column NULL.
        List<Content> lstText = new ArrayList<Content>();
        String selectQuery = "SELECT T1."+DatabaseHandler.KEY_ID +","+
                "T1."+DatabaseHandler.KEY_NAME +","+
                "T1."+DatabaseHandler.KEY_TEXT+","+
                "T1."+DatabaseHandler.KEY_RATING+","+
                "T1."+DatabaseHandler.KEY_BOOKMARKED +","+
                "T2."+DatabaseHandler.KEY_NAME+" "+
                "FROM "+DatabaseHandler.TABLE_CONTACTS+" T1 "+
                "LEFT OUTER JOIN "+DatabaseHandler.TABLE_CATEGORY+" T2 on T1."+DatabaseHandler.KEY_CAT+"=T2."+DatabaseHandler.KEY_ID+" WHERE T1."+DatabaseHandler.KEY_CAT+"="+catID;
        DatabaseHandler db = new DatabaseHandler(ctx);
        SQLiteDatabase database = db.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Content contact = new Content(    cursor.getInt(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getInt(3),
                        cursor.getString(4),
                        cursor.getString(5));
                lstText.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        database.close();
        return lstText;
    }
    //Get all content marked as bookmarked
    public static List<Content> GetBookmarkedContent(Context ctx) {
        // Matches the literal lowercase text 'true', which is what updateBookmark stores from
        // String.valueOf(boolean). Rows inserted with an unset flag hold "null" (from
        // getBookmarkStatus) and are left out.
        List<Content> lstText = new ArrayList<Content>();
        String selectQuery = "SELECT T1."+DatabaseHandler.KEY_ID +","+
                "T1."+DatabaseHandler.KEY_NAME +","+
                "T1."+DatabaseHandler.KEY_TEXT+","+
                "T1."+DatabaseHandler.KEY_RATING+","+
                "T1."+DatabaseHandler.KEY_BOOKMARKED +","+
                "T2."+DatabaseHandler.KEY_NAME+" "+
                "FROM "+DatabaseHandler.TABLE_CONTACTS+" T1 "+
                "LEFT OUTER JOIN "+DatabaseHandler.TABLE_CATEGORY+" T2 on T1."+DatabaseHandler.KEY_CAT+"=T2."+DatabaseHandler.KEY_ID+" WHERE T1."+DatabaseHandler.KEY_BOOKMARKED+"='true'";
        DatabaseHandler db = new DatabaseHandler(ctx);
        SQLiteDatabase database = db.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Content contact = new Content(    cursor.getInt(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getInt(3),
                        cursor.getString(4),
                        cursor.getString(5));
                lstText.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        database.close();
        return lstText;
    }
    //Get list of content after search
    public static List<Content> GetContentAfterSearch(Context ctx,String searchText) {
        // Returns null, not an empty list, when searchText is empty. searchText must not be null,
        // because equals is called on it.
        List<Content> lstText = null;
        String selectQuery = "";
        String[] selectionArgs = null;
        Boolean searchByID = false;
        Integer contentID = 0;
        //Check search string is not blank
        if(!searchText.equals("")) {
            lstText = new ArrayList<Content>();
            selectQuery = "SELECT T1." + DatabaseHandler.KEY_ID + "," +
                    "T1." + DatabaseHandler.KEY_NAME + "," +
                    "T1." + DatabaseHandler.KEY_TEXT + "," +
                    "T1." + DatabaseHandler.KEY_RATING + "," +
                    "T1." + DatabaseHandler.KEY_BOOKMARKED + "," +
                    "T2." + DatabaseHandler.KEY_NAME + " " +
                    "FROM " + DatabaseHandler.TABLE_CONTACTS + " T1 " +
                    "LEFT OUTER JOIN " + DatabaseHandler.TABLE_CATEGORY + " T2 on T1." + DatabaseHandler.KEY_CAT + "=T2." + DatabaseHandler.KEY_ID;

            //If search with ID is required
            if (searchText.startsWith("id")) {
                // The text after the "id" prefix must parse as an int. "id42" searches for content
                // id 42. "idea" or a bare "id" throws NumberFormatException and falls back to a
                // text search for the whole string.
                try {
                    contentID = Integer.parseInt(searchText.substring(2, searchText.length()));
                    searchByID = true;
                } catch (NumberFormatException ex) {
                    searchByID = false;
                }
            }
            if (searchByID) {
                selectQuery = selectQuery + " WHERE T1." + DatabaseHandler.KEY_ID + " = " + String.valueOf(contentID) + ";";
            } else {
                selectQuery = selectQuery + " WHERE T1." + DatabaseHandler.KEY_TEXT + " LIKE ?;";
                // The text search uses a bound argument wrapped in wildcards; for example, "love"
                // becomes LIKE '%love%' on the content column.
                selectionArgs = new String[]{"%" + searchText + "%"};
            }
            DatabaseHandler db = new DatabaseHandler(ctx);
            SQLiteDatabase database = db.getWritableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, selectionArgs);
            if (cursor.moveToFirst()) {
                do {
                    Content contact = new Content(cursor.getInt(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getInt(3),
                            cursor.getString(4),
                            cursor.getString(5));
                    lstText.add(contact);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            database.close();
        }
        return lstText;
    }
    //Update bookmark against any content
    public static Boolean UpdateContentBookmark(Context ctx,Integer contentID) {
        // Toggles one content row's bookmark flag and returns the new state. An id of 0 or less
        // skips the database entirely and returns false.
        Boolean isBookmarked=false;
        if(contentID>0)
        {
            String selectQuery = "SELECT T1."+DatabaseHandler.KEY_BOOKMARKED+" FROM "+DatabaseHandler.TABLE_CONTACTS+" T1 WHERE T1."+DatabaseHandler.KEY_ID+"="+contentID+";";
            DatabaseHandler db = new DatabaseHandler(ctx);
            SQLiteDatabase database = db.getWritableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor.getCount() > 0) {
                if(cursor.moveToFirst()) {
                    // The stored text is lowercased before comparing with "true", so "TRUE" also
                    // counts as bookmarked. Any other text, or no matching row, counts as not
                    // bookmarked.
                    if (cursor.getString(0).toLowerCase().equals(String.valueOf(true).toLowerCase())) {
                        isBookmarked=true;
                    }
                }
            }

            if(isBookmarked)
            {
                selectQuery="UPDATE "+DatabaseHandler.TABLE_CONTACTS+" SET "+DatabaseHandler.KEY_BOOKMARKED+" = '"+ String.valueOf(false)+"';";
                isBookmarked=false;
            }
            else
            {
                selectQuery = "UPDATE "+DatabaseHandler.TABLE_CONTACTS+" SET "+DatabaseHandler.KEY_BOOKMARKED+" = '"+ String.valueOf(true)+"';";
                isBookmarked=true;
            }
            // Writes the toggled value as the text "true" or "false". For example, a stored "true"
            // becomes "false", and the method returns false.
            db.updateBookmark(contentID, String.valueOf(isBookmarked) );
            cursor.close();
            database.close();
        }
        return isBookmarked;
    }
    /**
     * Background job that copies the source data into the database on first use, and on later runs
     * when the source lists have grown. It shows a blocking progress dialog and inserts only the
     * entries of each list beyond what is already stored. It then updates the feature view on the
     * UI thread. It reads the static views set by CheckAndCreateDB and writes the outer instance's
     * featuredCategory.
     */
    public  class InsertDataTask extends AsyncTask<String, Integer, Void> {
        /**
         * Created in onPreExecute and dismissed at the end of onPostExecute.
         */
        Dialog progressDialog;
        public InsertDataTask(Context ctx) {
        }
        /**
         * Runs on the calling thread before the background work. It hides both icon rows and opens
         * an indeterminate dialog whose title starts at 0% and is rewritten by onProgressUpdate.
         */
        @Override
        protected void onPreExecute() {
            lyt_icons1_base.setVisibility(View.GONE);
            lyt_icons2_base.setVisibility(View.GONE);
            progressDialog = ProgressDialog.show(ctx_landing_activity, "Inserting Data 0%", "Getting ready for first time use.", true);
        }
        @Override
        protected Void doInBackground(String... args) {
            // Kept for both insert loops; addCategory and addContact each open and close the
            // writable database themselves.
            DatabaseHandler db = new DatabaseHandler(ctx_landing_activity);
            Integer cntCategory_db = 0; //To calculate the count of category available in database
            Integer cntContent_db = 0; //To calculate the count of content available in database
            // Becomes true once any category or content row is inserted. Only then are the
            // per-category counts recomputed, so a run with nothing new skips that pass.
            Boolean isDataInserted = false;

            //Get text and category lists
            dbContent.GetAllContent();
            List<Category> lstCategory = dbContent.lstCategory;
            List<Content> lstContent = dbContent.lstContent;

            // The stored row counts become the starting indexes, on the assumption that the rows
            // already stored match the first entries of each list. For example, with 10 categories
            // stored and 12 in the list, only indexes 10 and 11 are inserted.
            cntCategory_db = GetCategoryCount(ctx_landing_activity);
            cntContent_db = GetContentCount(ctx_landing_activity);
            // A single try covers the whole loop, so a date that fails to parse stops the
            // remaining categories for this run. Categories inserted before it stay, and
            // isDataInserted remains true.
            try {
                //Insert only the categories not yet stored
                for(int i=cntCategory_db;i<lstCategory.size();i++) {
                    db.addCategory(lstCategory.get(i));
                    isDataInserted = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Log.d("Insert: ", "Inserting ..");
            Integer itemCount = lstContent.size();
            for(int i=cntContent_db;i<itemCount;i++) {
                db.addContact(lstContent.get(i));
                isDataInserted=true;

                // Progress is i as a percentage of the whole list, not of the rows being added.
                // With 200 items and 150 already stored, the first update reports 75. The last one
                // (i = 199) reports 99, because the cast truncates 99.5.
                publishProgress((int) (i * 100.0F / itemCount));
            }

            //In case of new first time insert, or some changes/additions in category content
            if(isDataInserted) {
                //Update category item count
                UpdateCategoryCount(ctx_landing_activity);
            }
            db.close();
            ShowFeaturedCategory();
            return null;
        }
        /**
         * Runs on the UI thread after the inserts. It shows the icon rows again and looks up the
         * current featured category. It then either shows that category's name and copies its id
         * into Landing.featuredCategoryID, or hides the feature view. Finally it dismisses the
         * dialog.
         */
        @Override
        protected void onPostExecute(Void unused) {
            lyt_icons1_base.setVisibility(View.VISIBLE);
            lyt_icons2_base.setVisibility(View.VISIBLE);
            // GetFeaturedCategory never returns null; when nothing is featured, the id of the
            // empty Category decides whether the feature view is hidden.
            featuredCategory = Common.GetFeaturedCategory(ctx_landing_activity);
            if(featuredCategory!=null) {
                featuredCategoryID=featuredCategory.getID();
                if(featuredCategoryID>0) {
                    Landing.featuredCategoryID = featuredCategoryID;
                    lyt_feature_base.setVisibility(View.VISIBLE);
                    txt_feature_base.setText(featuredCategory.getName());
                }
                else
                {
                    lyt_feature_base.setVisibility(View.GONE);
                }
            }
            else
            {
                lyt_feature_base.setVisibility(View.GONE);
            }
            progressDialog.dismiss();
        }
        /**
         * Receives each value passed to publishProgress and shows it in the dialog title.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            progressDialog.setTitle("Inserting Data "+values[0]+"%");
        }
    }
    public void ShowFeaturedCategory() {

    }
}
