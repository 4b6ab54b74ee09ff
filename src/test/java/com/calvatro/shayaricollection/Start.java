/*
 * Launches Landing, then polls until its first icon row is visible: up to 600 times, 50 ms apart
 * (about 30 s), idling the main looper each time so that posted work runs. It then prints the
 * action bar title and every visible text in the content view, marking buttons.
 */
package com.calvatro.shayaricollection;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (not a test): launches Landing, the manifest's launcher activity, under Robolectric,
 * waits for the first-run insert and prints what the screen shows. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws InterruptedException {
        Landing landing = Robolectric.buildActivity(Landing.class).setup().get();
        View icons = landing.findViewById(R.id.lyt_icons1);
        for (int i = 0; i < 600 && icons.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("[" + landing.getActionBar().getTitle() + "]");
        print(landing.findViewById(android.R.id.content));
    }

    /**
     * Walks the view tree depth first. A hidden view is skipped together with all of its children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView)
            System.out.println((view instanceof android.widget.Button ? "  button: " : "  ") + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
