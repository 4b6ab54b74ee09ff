/*
 * Walks the browse path from Landing through the category list to one category's texts. It checks
 * what each screen shows: category order, icons and counts, line breaks in texts, the bookmark
 * toggle, and copy-to-share. openLove builds that path from a fresh Landing, so each test starts
 * with the ten bundled texts, none of them bookmarked.
 */
package com.calvatro.shayaricollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class BrowseTest extends AppTest {
    /**
     * Position 1 is Love Shayari because the list is sorted by priority and Sad, with priority 1,
     * comes first. The click starts content_list, which next() builds from the intent that was
     * started.
     */
    private content_list openLove() {
        Landing landing = startLanding();
        click(landing, "Start");
        category_list categories = next(landing, category_list.class);
        ListView list = (ListView) categories.findViewById(R.id.listview_main);
        list.performItemClick(list.getChildAt(1), 1, 1);
        return next(categories, content_list.class);
    }

    /**
     * Robolectric records which drawable resource a drawable was made from, so icons are compared
     * by resource id.
     */
    private static int imageOf(android.view.View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void categoriesListInPriorityOrderWithIconsAndCounts() {
        Landing landing = startLanding();
        click(landing, "Categories");
        category_list categories = next(landing, category_list.class);

        // The order follows the last Category argument in dbContent (Sad 1, Love 2, Dard 3, Funny
        // 4). The counts are the texts in each category: Sad 2, Love 3, Dard 3, Funny 2.
        String[] names = {"Sad Shayari", "Love Shayari", "Dard Shayari", "Funny Shayari"};
        String[] counts = {"2", "3", "3", "2"};
        int[] icons = {R.drawable.icn_sad, R.drawable.icn_love, R.drawable.icn_dard, R.drawable.icn_funny};
        ListView list = (ListView) categories.findViewById(R.id.listview_main);
        assertEquals(4, list.getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.list_name)).getText().toString());
            assertEquals(counts[i], ((TextView) list.getChildAt(i).findViewById(R.id.list_line)).getText().toString());
            assertEquals(icons[i], imageOf(list.getChildAt(i).findViewById(R.id.list_photo)));
        }
    }

    @Test
    public void categoryShowsItsTextsWithLineBreaksAndSendsOneScreenView() {
        // Cleared first so that the final check counts only the hits sent during this test.
        ShadowLog.clear();
        content_list content = openLove();

        assertEquals("Love Shayari", ((TextView) content.findViewById(R.id.txt_selected_cat)).getText().toString());
        assertEquals(3, ((ListView) content.findViewById(R.id.listview_content)).getCount());
        // Stored "<br />" markup is displayed as the platform line separator. In a row, child 3 is
        // the text, child 2 the bookmark icon and child 0 the copy control.
        String nl = System.getProperty("line.separator");
        assertEquals("Tum mile to zindagi mil gayi," + nl + "har dua jaise poori ho gayi.",
                ((TextView) rowChild(content, R.id.listview_content, 0, 3)).getText().toString());
        // Row 2 is Love 3, whose "<br/>" has no space and still breaks the line.
        assertTrue(((TextView) rowChild(content, R.id.listview_content, 2, 3)).getText().toString()
                .startsWith("Dil ne kaha tumse hi pyaar hai," + nl));
        // Bundled texts start unbookmarked, so the icon is the empty one.
        assertEquals(R.drawable.icn_bookmark, imageOf(rowChild(content, R.id.listview_content, 0, 2)));
        // Exactly one log line under the Tracker tag means content_list sent exactly one screen
        // view, because the Tracker class logs each hit under that tag.
        assertEquals(1, ShadowLog.getLogsForTag("Tracker").size());
    }

    @Test
    public void bookmarkIconTogglesTheStoredState() {
        content_list content = openLove();
        // Row 1 is Love 2, which has database id 2.
        ImageView icon = (ImageView) rowChild(content, R.id.listview_content, 1, 2);

        icon.performClick();
        assertEquals("Bookmarked successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.icn_bookmarked, imageOf(icon));
        // The click writes to the database, so reading the bookmarks back gives just this text.
        assertEquals(2, Common.GetBookmarkedContent(content).get(0).getID());

        icon.performClick();
        assertEquals("Bookmark removed", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.icn_bookmark, imageOf(icon));
        assertEquals(0, Common.GetBookmarkedContent(content).size());
    }

    @Test
    public void copyPutsTheTextOnTheClipboardAndOffersToShareIt() {
        content_list content = openLove();
        // The shared text must equal the row's displayed text, line break included.
        rowChild(content, R.id.listview_content, 1, 0).performClick();
        assertShared(content, ((TextView) rowChild(content, R.id.listview_content, 1, 3)).getText().toString());
    }
}
