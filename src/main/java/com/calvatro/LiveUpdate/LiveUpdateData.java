/*
 * Carries one parsed live feed result: the category and content lists, plus two counts that start
 * at zero.
 */
package com.calvatro.LiveUpdate;

import com.calvatro.shayaricollection.Category;
import com.calvatro.shayaricollection.Content;

import java.util.List;

public class LiveUpdateData {
    public List<Category> lstCat;
    public List<Content> lstCnt;
    public int cat_count, cnt_count;

    public LiveUpdateData(){
        cat_count = 0;
        cnt_count = 0;
    }
}
