/*
 * Tests rules kept by Common and live_update, using rows added by hand. It checks which category
 * is featured, that counts are kept per category, and that the update message uses singular words
 * for counts of one.
 */
package com.calvatro.shayaricollection;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class RulesTest extends AppTest {
    @Test
    public void aCategoryIsFeaturedOnlyFromItsStartUntilItsEnd() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        DatabaseHandler db = new DatabaseHandler(ctx);
        // Later has not started yet, Ended is over and Plain has no dates. None of them qualifies,
        // and the result is a category with id 0, not null.
        db.addCategory(new Category(1, "Later", "Later", "1", "2090/01/01", "2099/01/01", 0, 1));
        db.addCategory(new Category(2, "Ended", "Ended", "2", "2020/01/01", "2021/01/01", 0, 2));
        db.addCategory(new Category(3, "Plain", "Plain", "3", "", "", 0, 3));
        // Each category gets a text, so a missing text is not why it is passed over.
        for (int category = 1; category <= 3; category++)
            db.addContact(new Content("t", "text", category, 1, 0, "false"));
        assertEquals(0, Common.GetFeaturedCategory(ctx).getID());

        // Now's span includes the present, so it becomes the featured category.
        db.addCategory(new Category(4, "Now", "Now", "4", "2020/01/01", "2090/01/01", 0, 4));
        db.addContact(new Content("t", "text", 4, 1, 0, "false"));
        assertEquals("Now", Common.GetFeaturedCategory(ctx).getName());
    }

    @Test
    public void eachCategoryKeepsItsOwnCount() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        DatabaseHandler db = new DatabaseHandler(ctx);
        // Both categories share the fourth argument "6", yet counts are kept by category id. The
        // single text of category 4 therefore counts only for Sad.
        db.addCategory(new Category(4, "Sad", "Sad", "6", "", "", 0, 1));
        db.addCategory(new Category(6, "New", "New", "6", "", "", 0, 2));
        db.addContact(new Content("t", "text", 4, 1, 0, "false"));
        Common.UpdateCategoryCount(ctx);
        List<Category> stored = Common.GetAllCategories(ctx);
        // Stored order follows the last argument, so Sad (1) comes before New (2).
        assertEquals(1, stored.get(0).getMessageCount());
        assertEquals(0, stored.get(1).getMessageCount());
    }

    @Test
    public void updateMessageUsesSingularFormsForOne() {
        // The counts are passed as strings. LiveUpdateTest covers the plural forms for 2 and 4.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), live_update.class)
                .putExtra("LiveUpdate_CategoryCount", "1").putExtra("LiveUpdate_ContentCount", "1");
        live_update screen = Robolectric.buildActivity(live_update.class, intent).setup().get();
        assertEquals("1 Category & 1 Shayari to update.",
                ((TextView) screen.findViewById(R.id.txtliveupdate_count)).getText().toString());
    }
}
