/*
 * SQLite helper for the app's single database. It defines the content and category tables and the
 * row-level reads and writes on them. Table and column names are public constants shared with
 * Common, which builds its own SQL from them. Each method obtains the database from the helper per
 * call; addContact, addCategory and deleteContact also close it afterwards. Category rows carry
 * explicit ids and feature dates stored as epoch-millisecond strings, while content rows take
 * their ids from SQLite.
 */
package com.calvatro.shayaricollection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

//Database Handler to perform CRUD operations against database
public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Passed to SQLiteOpenHelper; raising it makes existing installs run onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "DardShayari";

    //Content table fields
    public static final String TABLE_CONTACTS = "shayari_text";
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_CAT = "category";
    public static final String KEY_PRIORITY = "priority";

    //Category table fields
    public static final String TABLE_CATEGORY = "shayari_cat";
    public static final String KEY_IMG = "catimg";
    public static final String KEY_STARTDATE = "catstartdate";
    public static final String KEY_ENDDATE = "catenddate";

    //General field for content and category
    public static final String KEY_TEXT = "content";
    public static final String KEY_BOOKMARKED = "is_bookmarked";
    public static final String KEY_RATING = "content_rating";
    /**
     * Same string as KEY_CAT: "category" names the category-id column in the content table and the
     * message-count column in the category table.
     */
    public static final String KEY_COUNT = "category";
    /**
     * Never written by addContact, so each row gets the column's CURRENT_TIMESTAMP default at
     * insert time.
     */
    public static final String KEY_LASTUPDATE = "last_update";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters to getAllContacts, which reads SELECT * by position (id 0, name 1,
        // content 4).
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_NAME + " TEXT,"
                + KEY_CAT + " INTEGER,"
                + KEY_PRIORITY + " INTEGER,"
                + KEY_TEXT + " TEXT,"
                + KEY_RATING + " INTEGER,"
                + " " + KEY_BOOKMARKED + " Text,"
                + " " + KEY_LASTUPDATE + " DATETIME DEFAULT CURRENT_TIMESTAMP"+ " )";
        db.execSQL(CREATE_CONTACTS_TABLE);

        String CREATE_CATEGORY_TABLE = "CREATE TABLE " + TABLE_CATEGORY + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_NAME + " TEXT,"
                + KEY_IMG + " TEXT,"
                + KEY_STARTDATE + " TEXT,"
                + KEY_ENDDATE + " TEXT,"
                + KEY_COUNT + " INTEGER,"
                + KEY_PRIORITY + " INTEGER"
                + ")";
        db.execSQL(CREATE_CATEGORY_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
        // Both tables are dropped and recreated empty, so every stored row, bookmarks included, is
        // lost on a version change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORY);
        // Create tables again
        onCreate(db);
    }
    public SQLiteDatabase GetCurrentDatabase()
    {
        return this.getWritableDatabase();
    }

    // Add new row to the contact table
    public void addContact(Content contact) {
        // No id is written, so the INTEGER PRIMARY KEY column takes SQLite's next rowid. The
        // insert result is not checked.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, contact.getName());
        values.put(KEY_TEXT, contact.getText());
        values.put(KEY_CAT, contact.getCategory());
        values.put(KEY_PRIORITY, contact.getPriority());
        values.put(KEY_RATING, contact.getRating());
        values.put(KEY_BOOKMARKED, contact.getBookmarkStatus());
        db.insert(TABLE_CONTACTS, null, values);
        db.close();
    }

    // Add new row to the category table
    public void addCategory(Category category) throws ParseException {
        // Stores the category's own id, so inserting an id that already exists makes insert return
        // -1 instead of adding a row.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID, category.getID());
        values.put(KEY_NAME, category.getName());
        values.put(KEY_IMG, category.getImage());
        if(category.getFeatureStartDate_s().equals("")){
            values.put(KEY_STARTDATE, "");
        }
        else{
            // A non-empty date is parsed as year/month/day separated by slashes, in the default
            // time zone, and stored as the epoch-millisecond string that GetFeaturedCategory
            // compares against. An empty date stays empty. An unparsable date throws
            // ParseException to the caller.
            values.put(KEY_STARTDATE, String.valueOf(new SimpleDateFormat("yyyy/MM/dd").parse(category.getFeatureStartDate_s()).getTime()));
        }
        if(category.getFeatureEndDate_s().equals("")){
            values.put(KEY_ENDDATE, "");
        }
        else{
            values.put(KEY_ENDDATE, String.valueOf(new SimpleDateFormat("yyyy/MM/dd").parse(category.getFeatureEndDate_s()).getTime()));
        }
        values.put(KEY_COUNT, category.getMessageCount());
        values.put(KEY_PRIORITY, category.getPriority());
        db.insert(TABLE_CATEGORY, null, values);
        db.close();
    }

    // Get single contact from content table
    Content getContact(int id) {
        // Returns null when no row has the id. The rating column is not read, so the returned
        // rating is always 0.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_CONTACTS, new String[]{KEY_ID,
                        KEY_NAME, KEY_TEXT, KEY_BOOKMARKED}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        Content contact = new Content(
                Integer.parseInt(cursor.getString(0)),
                cursor.getString(1),
                cursor.getString(2),
                0,
                cursor.getString(3)
        );
        cursor.close();
        return contact;
    }

    // Get All Contacts
    public List<Content> getAllContacts() {
        // Fills only id, name and text on each Content; the other fields stay unset.
        List<Content> contactList = new ArrayList<Content>();
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Content contact = new Content();
                contact.setID(Integer.parseInt(cursor.getString(0)));
                contact.setName(cursor.getString(1));
                contact.setText(cursor.getString(4));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return contactList;
    }

    // Update single row for category
    public int updateCategory(Category category) {
        // Changes only the name column and returns the number of rows updated, which is 0 when no
        // row has that id.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, category.getName());

        return db.update(TABLE_CATEGORY, values, KEY_ID + " = ?",
                new String[]{String.valueOf(category.getID())});
    }

    // Update single row for text
    public int updateContact(Content contact) {
        // Changes only the name and text columns and returns the number of rows updated.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, contact.getName());
        values.put(KEY_TEXT, contact.getText());

        return db.update(TABLE_CONTACTS, values, KEY_ID + " = ?",
                new String[]{String.valueOf(contact.getID())});
    }

    //Update bookmark against any content of contact table
    public int updateBookmark(Integer contactID, String isBookmarked) {
        // Stores the flag text exactly as given (Common passes "true" or "false") and returns the
        // number of rows changed, which is 0 for an unknown id.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_BOOKMARKED, isBookmarked);

        return db.update(TABLE_CONTACTS, values, KEY_ID + " = ?",
                new String[]{Integer.toString(contactID)});
    }

    // Delete single row
    public void deleteContact(Content contact) {
        // Matches on id only; the other fields of contact are ignored.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACTS, KEY_ID + " = ?",
                new String[]{String.valueOf(contact.getID())});
        db.close();
    }


    // Get counts of rows in contact table
    public int getContactsCount() {
        // Counts by fetching every row and reading the cursor size; any exception gives 0.
        int count = 0;
        try {
            String countQuery = "SELECT  * FROM " + TABLE_CONTACTS;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, null);
            count = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            count = 0;
        }
        return count;
    }

    //Check if category already exists
    public Boolean categoryExists(Integer categoryID) {
        // The id is concatenated into the SQL; a null id becomes "=null", which matches no row.
        // Any exception gives false.
        Boolean exists =false;
        int count = 0;
        try {
            String countQuery = "SELECT T1."+KEY_ID+" FROM "+TABLE_CATEGORY+" T1 WHERE T1."+KEY_ID+"="+categoryID+";";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, null);
            count = cursor.getCount();
            cursor.close();
            if (count > 0) {
                exists = true;
            }
        } catch (Exception e) {
            exists = false;
        }
        return exists;
    }

    //Check if content already exists
    public Boolean contentExists(Integer contentID) {
        // Same check as categoryExists, against the content table.
        Boolean exists=false;
        int count = 0;
        try {
            String countQuery = "SELECT T1."+KEY_ID+" FROM "+TABLE_CONTACTS+" T1 WHERE T1."+KEY_ID+"="+contentID+";";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, null);
            count = cursor.getCount();
            cursor.close();
            if (count > 0) {
                exists = true;
            }
        } catch (Exception e) {
            exists =false;
        }
        return exists;
    }
}
