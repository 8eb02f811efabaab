/*
 * Robolectric tests of HomeActivity's sliding menu: the user button toggles it, and synthetic
 * drags open it only when they start at the left edge. findMenu climbs from the login menu item to
 * the enclosing SlidingMenu. drag feeds a down event, nine moves and an up through
 * dispatchTouchEvent, then idles the looper so the menu settles before the assertions.
 */
package com.lorrorel.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorrorel.app.activity.HomeActivity;
import com.lorrorel.app.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startShowsHomeAndUserButtonTogglesMenu() {
        HomeActivity activity = Backend.home();
        assertTrue(activity.getCurrentFragment() instanceof HomeFragment);
        // The login item sits inside the menu's view tree, so walking up its parents reaches the
        // SlidingMenu.
        SlidingMenu slidingMenu = findMenu(activity.findViewById(R.id.login));
        assertFalse(slidingMenu.isMenuShowing());
        activity.findViewById(R.id.user).performClick();
        assertTrue(slidingMenu.isMenuShowing());
        // Idles between the two clicks: ButterKnife's debounce re-enables clicks from a posted
        // runnable, and without idling the second click would be ignored.
        Backend.idle();
        activity.findViewById(R.id.user).performClick();
        assertFalse(slidingMenu.isMenuShowing());
        // Lets ButterKnife re-enable clicks for the tests that run after this one.
        Backend.idle();
    }

    @Test
    public void dragFromLeftEdgeOpensMenuAndOneFromTheMiddleDoesNot() {
        HomeActivity activity = Backend.home();
        SlidingMenu slidingMenu = findMenu(activity.findViewById(R.id.login));
        // A drag starting at x=150 is away from the edge and must leave the menu closed; one
        // starting at x=5 must open it.
        drag(activity, 150, 300);
        assertFalse(slidingMenu.isMenuShowing());
        drag(activity, 5, 200);
        assertTrue(slidingMenu.isMenuShowing());
        drag(activity, 300, 300); // a tap on the dimmed part closes it
        assertFalse(slidingMenu.isMenuShowing());
    }

    /** Drags through the activity, at mid height, from x to x2 in ten steps. */
    private static void drag(HomeActivity activity, float x, float x2) {
        // Half the decor view height, for example y=400 in an 800-pixel-tall window.
        float y = activity.getWindow().getDecorView().getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            int action = i < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            // Each step covers a tenth of the distance and comes 20 ms after the last. Dragging
            // from 5 to 200 gives x values of 24.5, 44 and so on up to 200 at t+200 ms, where the
            // tenth event is the UP.
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, x + (x2 - x) * i / 10, y, 0));
        }
        Backend.idle();
    }

    /**
     * The loop only stops once a SlidingMenu ancestor is found.
     */
    private static SlidingMenu findMenu(View view) {
        while (!(view instanceof SlidingMenu)) view = (View) view.getParent();
        return (SlidingMenu) view;
    }
}
