/*
 * Fills two static lists with four categories and ten texts, building both lists anew on each
 * call. A text's third constructor argument is the id of its category, and its fourth starts again
 * at 1 in each category. The tests read these lists after the first-run insert to compare them
 * with what the database holds.
 */
package com.calvatro.shayaricollection;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories and texts bundled with the app. Common.InsertDataTask copies them into the
 * database in list order, so new entries go at the end of each list.
 */
public class dbContent {
    /**
     * Null until GetAllContent has run, like lstContent, so callers must call it first.
     */
    public static List<Category> lstCategory;
    public static List<Content> lstContent;

    /**
     * Each call makes new lists, so a reference kept from an earlier call still points at the old
     * list.
     */
    public static void GetAllContent() {
        lstCategory = new ArrayList<Category>();
        // The last argument sets the display order, so Sad (1) is listed first. Love is the only
        // category given a start and an end date, which makes it the featured category; RulesTest
        // shows that a category with empty dates is never featured.
        lstCategory.add(new Category(1, "Love Shayari", "Love Shayari", "1", "2020/01/01", "2099/12/31", 0, 2));
        lstCategory.add(new Category(2, "Dard Shayari", "Dard Shayari", "2", "", "", 0, 3));
        lstCategory.add(new Category(3, "Funny Shayari", "Funny Shayari", "3", "", "", 0, 4));
        lstCategory.add(new Category(4, "Sad Shayari", "Sad Shayari", "6", "", "", 0, 1));

        // The database numbers these texts 1 to 10 in this order. A search for "id6" finds Dard 3,
        // and bookmarking id 10 marks Sad 2.
        lstContent = new ArrayList<Content>();
        lstContent.add(new Content("Love 1", "Tum mile to zindagi mil gayi,<br />har dua jaise poori ho gayi.", 1, 1, 0, "false"));
        lstContent.add(new Content("Love 2", "Chand bhi sharmaye teri baat par,<br />sitare bhi ruk jaayen teri raat par.", 1, 2, 0, "false"));
        // Written "<br/>" without the space, yet BrowseTest shows it still becomes a line break.
        lstContent.add(new Content("Love 3", "Dil ne kaha tumse hi pyaar hai,<br/>har saans ko tera intezaar hai.", 1, 3, 0, "false"));
        lstContent.add(new Content("Dard 1", "Dard ko chhupa kar muskurana seekh liya,<br />aansuon ko palkon mein sulana seekh liya.", 2, 1, 0, "false"));
        lstContent.add(new Content("Dard 2", "Yaadon ki barish mein bheegta raha,<br />tanha raat bhar main jaagta raha.", 2, 2, 0, "false"));
        lstContent.add(new Content("Dard 3", "Zakhm purane hain magar dard naya hai.", 2, 3, 0, "false"));
        lstContent.add(new Content("Funny 1", "Padhai se dosti ki thi,<br />par exam ne dhoka de diya.", 3, 1, 0, "false"));
        lstContent.add(new Content("Funny 2", "Chai ke bina subah adhoori hai,<br />aur neend ke bina chai bhi.", 3, 2, 0, "false"));
        lstContent.add(new Content("Sad 1", "Woh chale gaye, baatein reh gayin,<br />khamosh raaton mein yaadein reh gayin.", 4, 1, 0, "false"));
        lstContent.add(new Content("Sad 2", "Aankhon mein nami hai, lab par hansi hai.", 4, 2, 0, "false"));
    }
}
