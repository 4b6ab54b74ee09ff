// Stand-in for the Android support library's DrawerLayout: a frame whose last child is the side
// drawer, hidden until it is opened, telling its listener when it opens or closes.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getDrawer().setVisibility(GONE);
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    public boolean isDrawerOpen() {
        return getDrawer().getVisibility() == VISIBLE;
    }

    /**
     * Takes no gravity or view, unlike the library's openDrawer; opens at once.
     */
    public void openDrawer() {
        getDrawer().setVisibility(VISIBLE);
        if (listener != null)
            listener.onDrawerOpened(getDrawer());
    }

    public void closeDrawer() {
        getDrawer().setVisibility(GONE);
        if (listener != null)
            listener.onDrawerClosed(getDrawer());
    }

    private View getDrawer() {
        return getChildAt(getChildCount() - 1);
    }
}
