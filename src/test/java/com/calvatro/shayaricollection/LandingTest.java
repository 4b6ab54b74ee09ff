/*
 * Checks what Landing does when it starts. It covers the first-run copy of dbContent into the
 * database, the icon rows and featured box it then shows, where the featured box leads, and the
 * side drawer opened from the home button.
 */
package com.calvatro.shayaricollection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import java.util.List;

public class LandingTest extends AppTest {
    @Test
    public void firstRunFillsTheDatabaseOnceAndShowsIconsAndFeatured() {
        Landing landing = startLanding();

        // Ten bundled texts are expected. Comparing the last one by position shows that list order
        // was kept.
        assertEquals(10, (int) Common.GetContentCount(landing));
        assertEquals(dbContent.lstContent.get(9).getText(), new DatabaseHandler(landing).getAllContacts().get(9).getText());
        List<Category> categories = Common.GetAllCategories(landing);
        assertEquals(4, categories.size());
        // Categories come back in priority order: Sad (priority 1) first with two texts, then Love
        // with three.
        assertEquals("Sad Shayari", categories.get(0).getName());
        assertEquals(2, categories.get(0).getMessageCount());
        assertEquals(3, categories.get(1).getMessageCount());
        assertEquals(View.VISIBLE, landing.findViewById(R.id.lyt_icons1).getVisibility());
        assertEquals(View.VISIBLE, landing.findViewById(R.id.lyt_icons2).getVisibility());
        assertEquals(View.VISIBLE, landing.findViewById(R.id.lyt_featured).getVisibility());
        // Love is the only bundled category whose start and end dates span the present.
        assertEquals("Love Shayari", ((TextView) landing.findViewById(R.id.txt_featuredtext)).getText().toString());

        // A second start must not insert again, so the counts stay at 10 texts and 4 categories.
        startLanding();
        assertEquals(10, (int) Common.GetContentCount(landing));
        assertEquals(4, (int) Common.GetCategoryCount(landing));
    }

    @Test
    public void featuredBoxOpensItsCategory() {
        Landing landing = startLanding();
        landing.findViewById(R.id.lyt_featured).performClick();

        content_list content = next(landing, content_list.class);
        assertEquals("Love Shayari", ((TextView) content.findViewById(R.id.txt_selected_cat)).getText().toString());
    }

    @Test
    public void homeButtonOpensTheDrawerAndLinksOpenTheirPages() {
        Landing landing = startLanding();
        // The drawer is the layout's second child and is hidden once inflated.
        View drawer = ((ViewGroup) landing.findViewById(R.id.drawer_layout)).getChildAt(1);
        assertEquals(View.GONE, drawer.getVisibility());
        // The home item toggles the drawer through ActionBarDrawerToggle.onOptionsItemSelected.
        shadowOf(landing).clickMenuItem(android.R.id.home);
        assertEquals(View.VISIBLE, drawer.getVisibility());

        String[] labels = {"App 1", "App 2", "App 3", "App 4", "Like"};
        int[] urls = {R.string.side_act_app1, R.string.side_act_app2, R.string.side_act_app3,
                R.string.side_act_app4, R.string.app_url};
        // Each label must start a VIEW intent for its URL string resource. Started intents are
        // read back in click order.
        for (int i = 0; i < labels.length; i++) {
            click(landing, labels[i]);
            Intent intent = shadowOf(landing).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(landing.getString(urls[i]), intent.getDataString());
        }
    }
}
