package com.calvatro.shayaricollection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

/** Drives the app as a user does: starts at Landing, clicks labelled views, follows started intents. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void runTasksInline() {
        // AsyncTasks run on the calling thread, so the first-run insert has finished by the time
        // setup() returns.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    static Landing startLanding() {
        return Robolectric.buildActivity(Landing.class).setup().get();
    }

    /** Creates the activity that `from` started last, with its intent, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // This takes the intent off Robolectric's queue, so each started activity can be followed
        // once. If nothing was started, this is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the visible view labelled `label`. */
    static void click(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<View>();
        // The search ignores case and matches substrings, so the loop clicks only exact labels.
        // Every exact match is clicked.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found)
            if (label.equals(((android.widget.TextView) view).getText().toString()))
                view.performClick();
    }

    /** The child at `index` of the row at `position` of a list. */
    static View rowChild(Activity activity, int listId, int position, int index) {
        ListView list = (ListView) activity.findViewById(listId);
        // getChildAt counts only rows that are laid out, so position must be on screen.
        return ((android.view.ViewGroup) list.getChildAt(position)).getChildAt(index);
    }

    /** The clipboard holds `text` and a "Sharing is Fun" chooser was started to send it. */
    static void assertShared(Activity activity, String text) {
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(text, clipboard.getText().toString());
        // This consumes the chooser intent, so check each share only once.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Sharing is Fun", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(text, send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    }
}
