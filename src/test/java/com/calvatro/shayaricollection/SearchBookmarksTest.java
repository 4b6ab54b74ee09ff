/*
 * Checks the search screen and the bookmarks list. It covers matching by a word or by "id" plus a
 * number, what result rows show, and bookmarking and sharing from either list. Each test starts
 * from Landing, so the database holds the ten dbContent texts.
 */
package com.calvatro.shayaricollection;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchBookmarksTest extends AppTest {
    private search openSearch() {
        Landing landing = startLanding();
        click(landing, "Search");
        return next(landing, search.class);
    }

    /**
     * Types the text and clicks the button labelled Search, then idles the main looper so results
     * posted to the main thread reach the list.
     */
    private static ListView searchFor(search screen, String text) {
        ((EditText) screen.findViewById(R.id.txt_search)).setText(text);
        click(screen, "Search");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return (ListView) screen.findViewById(R.id.listview_search);
    }

    private static String text(search screen, int position, int index) {
        return ((TextView) rowChild(screen, R.id.listview_search, position, index)).getText().toString();
    }

    @Test
    public void searchFindsByWordOrByIdAndRejectsEmptyText() {
        search screen = openSearch();

        // "raat" occurs in Love 2 ("raat par"), Dard 2 ("raat bhar") and Sad 1 ("raaton"), which
        // gives three rows. Child 2 of a row is its category name.
        ListView list = searchFor(screen, "raat");
        assertEquals(3, list.getCount());
        assertEquals("Love Shayari", text(screen, 0, 2));

        // "id4" matches only the text with id 4, which is Dard 1. Child 1 of a row shows the id.
        list = searchFor(screen, "id4");
        assertEquals(1, list.getCount());
        assertEquals("4", text(screen, 0, 1));
        assertEquals("Dard Shayari", text(screen, 0, 2));

        // When nothing matches, the list is hidden.
        assertEquals(View.GONE, searchFor(screen, "nowhere").getVisibility());

        // Empty input is refused with a toast.
        searchFor(screen, "");
        assertEquals("Not a valid text for search.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchRowsBookmarkAndShare() {
        search screen = openSearch();
        // "id6" finds Dard 3. In a search row, child 3 is the bookmark icon and child 0 is the
        // copy control.
        searchFor(screen, "id6");

        rowChild(screen, R.id.listview_search, 0, 3).performClick();
        assertEquals("Bookmarked successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(6, Common.GetBookmarkedContent(screen).get(0).getID());

        rowChild(screen, R.id.listview_search, 0, 0).performClick();
        assertShared(screen, "Zakhm purane hain magar dard naya hai.");
    }

    @Test
    public void bookmarksListShowsBookmarkedTextsAndEmptiesWhenRemoved() {
        Landing landing = startLanding();
        click(landing, "Bookmarks");
        bookmarks_list bookmarks = next(landing, bookmarks_list.class);
        // A fresh database has no bookmarks, so the empty layout shows instead of the list.
        assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.layout_empty).getVisibility());
        assertEquals(View.GONE, bookmarks.findViewById(R.id.listview_content).getVisibility());

        // Bookmarks text 10 (Sad 2) directly through Common, then starts a new bookmarks_list to
        // show it.
        Common.UpdateContentBookmark(landing, 10);
        click(landing, "Bookmarks");
        bookmarks = next(landing, bookmarks_list.class);
        assertEquals(View.GONE, bookmarks.findViewById(R.id.layout_empty).getVisibility());
        assertEquals("Sad Shayari", ((TextView) rowChild(bookmarks, R.id.listview_content, 0, 2)).getText().toString());

        rowChild(bookmarks, R.id.listview_content, 0, 0).performClick();
        assertShared(bookmarks, "Aankhon mein nami hai, lab par hansi hai.");

        // Removing the only bookmark shows the empty layout again without reopening the screen.
        rowChild(bookmarks, R.id.listview_content, 0, 3).performClick();
        assertEquals("Bookmark removed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.layout_empty).getVisibility());
    }
}
