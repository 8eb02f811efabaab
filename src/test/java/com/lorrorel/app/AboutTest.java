/*
 * Robolectric tests that drive the home screen's slide menu into the Settings and About fragments.
 * Each test opens a screen through Backend.menu, reads the top bar's title, and leaves with the
 * bar's back button, then checks which fragment is current. The About test also taps each page
 * entry and checks the asset url the web view loaded. For the first page it replays the web view's
 * callbacks to check the progress bar and the title.
 */
package com.lorrorel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorrorel.app.activity.HomeActivity;
import com.lorrorel.app.fragment.AboutFragment;
import com.lorrorel.app.fragment.HomeFragment;
import com.lorrorel.app.fragment.SettingFragment;
import com.lorrorel.app.fragment.WebViewExplorerFragment;
import com.lorrorel.app.widget.QDWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** Settings and About from the slide menu, About's pages in the in-app web view. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private HomeActivity activity;

    @Before
    public void setUp() {
        activity = Backend.home();
    }

    @Test
    public void aboutShowsVersionAndOpensPagesWithTheirTitles() {
        Backend.menu(activity, R.id.about);
        AboutFragment about = (AboutFragment) activity.getCurrentFragment();
        assertEquals("关于我们", title(about.getView()));
        // The expected text fixes the version at 1.0.0.
        assertEquals("软件版本 1.0.0", ((TextView) about.getView().findViewById(R.id.versionText)).getText().toString());

        // pages and ids are parallel arrays: the entry at ids[i] must load pages[i].html from the
        // assets.
        String[] pages = {"product", "policy", "privacy"};
        int[] ids = {R.id.product, R.id.policy, R.id.privacy};
        for (int i = 0; i < ids.length; i++) {
            about.getView().findViewById(ids[i]).performClick();
            Backend.idle();
            View page = ((WebViewExplorerFragment) activity.getCurrentFragment()).getView();
            WebView web = find(page, QDWebView.class);
            ShadowWebView shadow = shadowOf(web);
            assertEquals("file:///android_asset/" + pages[i] + ".html", shadow.getLastLoadedUrl());
            // Only the first page replays the load callbacks; the other two check just the loaded
            // url and the way back.
            if (i == 0) {
                View bar = page.findViewById(R.id.progress_bar);
                // The test calls the installed clients' callbacks itself, in the order a load
                // would: started, title received, finished.
                shadow.getWebViewClient().onPageStarted(web, shadow.getLastLoadedUrl(), null);
                Backend.idle();
                assertEquals(View.VISIBLE, bar.getVisibility());
                // The page's <title>, as the web view reports it once parsed.
                ReflectionHelpers.setField(shadow, "originalUrl", "产品介绍");
                shadow.getWebChromeClient().onReceivedTitle(web, "产品介绍");
                shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
                Backend.idle();
                assertEquals("产品介绍", title(page));
                assertEquals(View.GONE, bar.getVisibility());
            }
            back(page);
            assertTrue(activity.getCurrentFragment() instanceof AboutFragment);
        }
    }

    @Test
    public void settingShowsTitleAndBackPops() {
        Backend.menu(activity, R.id.setting);
        View view = ((SettingFragment) activity.getCurrentFragment()).getView();
        assertEquals("设置", title(view));
        // Settings' layout has no tab segment, unlike Login's.
        assertNull(view.findViewById(R.id.tabSegment));
        back(view);
        assertTrue(activity.getCurrentFragment() instanceof HomeFragment);
    }

    private void back(View page) {
        // The test treats the bar's second child as the back button.
        bar(page).getChildAt(1).performClick();
        Backend.idle();
    }

    private static ViewGroup bar(View page) {
        // Takes the topbar layout's first child as the bar itself; its child 0 is read as the
        // title text and child 1 as the back button.
        return (ViewGroup) ((ViewGroup) page.findViewById(R.id.topbar)).getChildAt(0);
    }

    private static String title(View page) {
        return ((TextView) bar(page).getChildAt(0)).getText().toString();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Searches depth-first in child order, checking the view itself first; it returns the
        // first match, or null when there is none.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
