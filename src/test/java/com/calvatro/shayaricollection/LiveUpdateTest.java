/*
 * Runs the live-update path against a separate server process. category_list sends a count check
 * and shows a banner; live_update reports the counts and, on Update, downloads the feed and stores
 * it. One server serves every test in the class and is stopped after the last one.
 */
package com.calvatro.shayaricollection;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.net.Socket;
import java.util.List;

/** Runs against the stand-in live-update server of stubs/server, started here as the README starts it. */
public class LiveUpdateTest extends AppTest {
    /**
     * Started in startServer and killed in stopServer.
     */
    private static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs the server with the same Java that runs the tests, as a single-file source program
        // whose path is relative to the project root.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        server = new ProcessBuilder(java, "stubs/server/LiveUpdateServer.java").inheritIO().start();
        // Tries to connect up to 200 times, 100 ms apart (about 20 s). If the server never
        // answers, the method still returns without raising an error.
        for (int i = 0; i < 200; i++) {
            try (Socket socket = new Socket("localhost", 8790)) {
                return;
            } catch (java.io.IOException notYet) {
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    /** Landing -> category_list, whose count check shows the banner; tapping it opens live_update. */
    private live_update openLiveUpdate() {
        Landing landing = startLanding();
        click(landing, "Start");
        category_list categories = next(landing, category_list.class);
        View banner = categories.findViewById(R.id.LiveUpdate_Cntnr);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        return next(categories, live_update.class);
    }

    @Test
    public void countCheckShowsTheBannerAndTheUpdateMessage() {
        live_update update = openLiveUpdate();
        // The server answers with the texts whose id is above the app's count. After the first run
        // the app holds 10 texts, so the feed must hold four newer texts spread over two
        // categories.
        assertEquals("2 Categories & 4 Shayaris to update.",
                ((TextView) update.findViewById(R.id.txtliveupdate_count)).getText().toString());
        assertEquals(View.VISIBLE, update.findViewById(R.id.lytliveupdate).getVisibility());
        assertEquals(View.GONE, update.findViewById(R.id.lytliveupdate_completed).getVisibility());
    }

    @Test
    public void downloadStoresTheFeedAndRecountsCategories() {
        live_update update = openLiveUpdate();
        click(update, "Update");
        // Idling the main looper runs what the download posted to the main thread before the
        // screens are checked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, update.findViewById(R.id.lytliveupdate).getVisibility());
        assertEquals(View.VISIBLE, update.findViewById(R.id.lytliveupdate_completed).getVisibility());
        // 10 bundled texts plus 4 downloaded.
        assertEquals(14, (int) Common.GetContentCount(update));

        click(update, "Show Categories");
        category_list categories = next(update, category_list.class);
        // Love goes from 3 to 4 texts and Dosti Shayari arrives with 3. Together these account for
        // the four new texts, and the new category sorts last.
        List<Category> stored = categories.lstCategory;
        assertEquals(5, stored.size());
        assertEquals("Love Shayari", stored.get(1).getName());
        assertEquals(4, stored.get(1).getMessageCount());
        assertEquals("Dosti Shayari", stored.get(4).getName());
        assertEquals(3, stored.get(4).getMessageCount());
        assertEquals(5, ((ListView) categories.findViewById(R.id.listview_main)).getCount());
        // Once the texts are stored there is nothing left to fetch, so the banner stays hidden.
        assertEquals(View.GONE, categories.findViewById(R.id.LiveUpdate_Cntnr).getVisibility());
    }
}
