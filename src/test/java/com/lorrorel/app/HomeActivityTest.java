package com.lorrorel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorrorel.app.activity.HomeActivity;
import com.lorrorel.app.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void startShowsHomeAndUserButtonTogglesMenu() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof HomeFragment);
        TextView bankName = activity.findViewById(R.id.bankName);
        Backend.await(() -> bankName.getText().length() > 0);
        assertEquals("消防安全知识", bankName.getText().toString());

        View menu = activity.findViewById(R.id.login);
        SlidingMenu slidingMenu = findMenu(menu);
        assertTrue(!slidingMenu.isMenuShowing());
        activity.findViewById(R.id.user).performClick();
        assertTrue(slidingMenu.isMenuShowing());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.user).performClick();
        assertTrue(!slidingMenu.isMenuShowing());
        // Lets ButterKnife re-enable clicks for the tests that run after this one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SlidingMenu findMenu(View view) {
        while (!(view instanceof SlidingMenu)) view = (View) view.getParent();
        return (SlidingMenu) view;
    }
}
