/*
 * Robolectric tests of the base activity behaviour. One test checks that an activity result handed
 * to HomeActivity reaches a fragment nested two fragment managers deep inside the login page. The
 * other checks how denied permissions are handled: in this test, the denial in HomeActivity shows
 * no toast and the one in AnswerActivity shows exactly one, and neither activity asks again on
 * resume. Every test starts from Backend.home(). The answer helper replies to whatever permission
 * request the activity made last.
 */
package com.lorrorel.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lorrorel.app.activity.AnswerActivity;
import com.lorrorel.app.activity.HomeActivity;
import com.lorrorel.app.base.Permissions;
import com.lorrorel.app.fragment.LoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

/** The base activities: permissions on resume, results to nested fragments. */
@RunWith(RobolectricTestRunner.class)
public class BaseTest {
    /**
     * Compared exactly against the latest toast after AnswerActivity's permissions are denied, so
     * it must match character for character.
     */
    private static final String REFUSED = "您已拒绝某些权限，有的功能可能无法使用";
    private HomeActivity home;

    /** Records the activity result it is handed. */
    public static class Probe extends Fragment {
        /**
         * These stay zero until onActivityResult runs, so a request code of 7 proves the call
         * arrived.
         */
        int requestCode, resultCode;
        Intent data;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    @Before
    public void setUp() {
        // A fresh HomeActivity for every test, whose home chapters have already loaded; the server
        // behind it is started only once per JVM.
        home = Backend.home();
    }

    @Test
    public void activityResultReachesFragmentNestedInLoginPage() {
        Backend.menu(home, R.id.login);
        LoginFragment login = (LoginFragment) home.getCurrentFragment();
        // The first child of the login fragment is one of its pager pages, and the probe is added
        // beneath that page.
        Fragment page = login.getChildFragmentManager().getFragments().get(0);
        Probe probe = new Probe();
        page.getChildFragmentManager().beginTransaction().add(probe, "probe").commitNow();

        Intent data = new Intent().putExtra("k", "v");
        // The result goes to the activity, not the fragment, so the assertions pass only if it is
        // passed down through each child fragment manager with the same Intent instance, as
        // assertSame checks.
        shadowOf(home).callOnActivityResult(7, Activity.RESULT_OK, data);
        assertEquals(7, probe.requestCode);
        assertEquals(Activity.RESULT_OK, probe.resultCode);
        assertSame(data, probe.data);
    }

    @Test
    public void refusedPermissionsToastOnceAndAreNotAskedAgainOnResume() {
        // HomeActivity requests the permissions as it starts. Denying them here must show no
        // toast, and the pause/resume cycle must not issue a new request, which the identical
        // last-request object shows.
        answer(home, PackageManager.PERMISSION_DENIED);
        assertEquals(0, ShadowToast.shownToastCount());
        PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        assertSame(asked, shadowOf(home).getLastRequestedPermission());

        home.findViewById(R.id.random).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Robolectric only records the intent from the random button, so this line builds a real
        // AnswerActivity from it.
        ActivityController<AnswerActivity> controller = Robolectric.buildActivity(AnswerActivity.class, intent).setup();
        AnswerActivity answer = controller.get();

        answer(answer, PackageManager.PERMISSION_DENIED);
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        PermissionsRequest request = shadowOf(answer).getLastRequestedPermission();
        // After the second pause/resume the last request is the same object, and only the one
        // toast from AnswerActivity has been counted in this test.
        controller.pause().resume();
        Backend.idle();
        assertSame(request, shadowOf(answer).getLastRequestedPermission());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** Answers the activity's last permission request with the given result for each permission. */
    private static void answer(Activity activity, int result) {
        // Idles first so that a request posted on the looper has already been recorded.
        Backend.idle();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request must list Permissions.NEED_PERMISSIONS in that order; the result array has
        // exactly two entries, matching that list's expected length.
        assertArrayEquals(Permissions.NEED_PERMISSIONS, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result, result});
        // Idles again so that toasts and follow-up work posted by the result handler run before
        // the caller asserts.
        Backend.idle();
    }
}
