/*
 * Data holder for one row of the content table, used both for rows read by queries and for rows
 * passed to addContact. Each constructor fills only the fields its caller has. The id-less
 * constructor builds rows for insertion, where SQLite assigns the id. The six-argument constructor
 * with a category name matches the joined queries in Common. Fields a constructor skips stay null,
 * or 0 for the id.
 */
package com.calvatro.shayaricollection;

//Get and set individual content 
public class Content {
    int _id;
    String _name;
    /**
     * Set only by the id-less constructor or setPriority; addContact writes it to the priority
     * column.
     */
    Integer _priority;
    String _text;
    Integer _rating;
    /**
     * Holds the flag as text ("true" or "false" as stored), not as a boolean.
     */
    String _bookmarked;
    /**
     * Filled only from the joined queries in Common, which read the category name.
     */
    String _catname;
    /**
     * Set only by the id-less constructor or setCategory; rows read back from the database leave
     * it null.
     */
    Integer _category;

    public Content() {

    }

    public Content(int id, String name, String text) {
        this._id = id;
        this._name = name;
        this._text = text;
    }

    public Content(int id, String name, String text, Integer rating, String isBookmarked)
    {
        this._id = id;
        this._name = name;
        this._text = text;
        this._rating = rating;
        this._bookmarked = isBookmarked;
    }
    public Content(int id, String name, String text, Integer rating, String isBookmarked,String catName) {
        this._id = id;
        this._name = name;
        this._text = text;
        this._rating = rating;
        this._bookmarked = isBookmarked;
        this._catname = catName;
    }

    public Content(String name, String text,Integer category, Integer priority, Integer rating, String isBookmarked) {
        this._name = name;
        this._text = text;
        this._category = category;
        this._priority = priority;
        this._rating = rating;
        this._bookmarked = isBookmarked;
    }

    public int getID() {
        return this._id;
    }

    public void setID(int id) {
        this._id = id;
    }

    public String getName() {
        return this._name;
    }

    public void setName(String name) {
        this._name = name;
    }

    public String getText() { return this._text; }

    public void setText(String text) {
        this._text = text;
    }

    public Integer getCategory() {
        return this._category;
    }

    public void setCategory(Integer category) {
        this._category = category;
    }

    public Integer getRating() { return this._rating; }

    public Integer getPriority() { return this._priority; }

    public void setPriority(Integer priority) {
        this._priority = priority;
    }

    /**
     * String.valueOf turns an unset flag into the text "null", and that text is what addContact
     * then stores.
     */
    public String getBookmarkStatus() {
        return String.valueOf(this._bookmarked);
    }

    public void setBookmarkStatus(String isBookmarked) {
        this._bookmarked = isBookmarked;
    }

    public String getCategoryName() {
        return this._catname;
    }

    public void setCategoryName(String catName) {
        this._catname = catName;
    }
}
