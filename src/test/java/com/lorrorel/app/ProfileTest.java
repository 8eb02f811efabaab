/*
 * Runs the profile screen of HomeActivity under Robolectric against the test backend, with a fresh
 * account for each test. setUp logs that account in through the backend, saves the answer as the
 * app's User and opens the profile tab. Each test then drives the screen by clicks and typing, and
 * checks three places: the views, the saved User, and what the server returns on a new login.
 * Steps are separated by idle or await so that a click's work has finished before the next check.
 */
package com.lorrorel.app;

import static com.lorrorel.app.Backend.idle;
import static com.lorrorel.app.LoginTest.account;
import static com.lorrorel.app.LoginTest.later;
import static com.lorrorel.app.LoginTest.post;
import static com.lorrorel.app.LoginTest.tip;
import static com.lorrorel.app.LoginTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lorrorel.app.activity.HomeActivity;
import com.lorrorel.app.fragment.ChangeNameFragment;
import com.lorrorel.app.fragment.ChangePhoneFragment;
import com.lorrorel.app.fragment.ChangePhoneSendCodeFragment;
import com.lorrorel.app.fragment.UserFragment;
import com.lorrorel.app.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The profile screen: rename, change phone, new avatar and log out, for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The bytes Picker serves as the picked image; the avatar test expects to download exactly
     * these bytes back from the server.
     */
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJ"
            + "AAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
    /**
     * Static, so it keeps counting across the tests of this class: each setUp takes the next value
     * to build a phone that no earlier test has registered.
     */
    private static int n;

    /** Serves the picked image as a system picker does, behind a content Uri. */
    public static class Picker extends ContentProvider {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Each call writes the bytes to a new temp file and opens it read-only. An IOException
            // is rethrown as FileNotFoundException because openFile declares no other checked
            // exception.
            try {
                File png = File.createTempFile("picked", null);
                Files.write(png.toPath(), PNG);
                return ParcelFileDescriptor.open(png, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (IOException e) {
                throw new FileNotFoundException(e.toString());
            }
        }

        @Override
        public String getType(Uri uri) {
            // Same type for any Uri; the Uri is never read.
            return "image/png";
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }
    /**
     * Phone of the account made for the current test; changePhoneInTwoSteps derives its second
     * number from it.
     */
    private String phone;
    private HomeActivity home;

    @Before
    public void setUp() {
        home = Backend.home();
        // With n=1 this gives 13900000001. From n=100 on, %02d no longer pads, and the number
        // grows to twelve digits.
        phone = String.format("139000000%02d", ++n);
        account(phone, "secret");
        // The login answer's data member is read as a User and saved, so the app holds this
        // account as logged in when the profile tab opens on the next line.
        new Gson().fromJson(new JsonParser().parse(login(phone)).getAsJsonObject().get("data"), User.class).save();
        Backend.menu(home, R.id.profile);
        assertTrue(home.getCurrentFragment() instanceof UserFragment);
        assertEquals(phone, this.<TextView>view(R.id.userPhoneText).getText().toString());
    }

    @Test
    public void rename() {
        view(R.id.nameView).performClick();
        idle();
        assertTrue(home.getCurrentFragment() instanceof ChangeNameFragment);
        type(home.getCurrentFragment().getView(), R.id.editName, "新名字");
        Backend.find(view(R.id.topbar), "保存").performClick();
        // The backend answers a name change with this text; later(800) is then called before the
        // profile tab is expected back.
        Backend.await(() -> "修改成功".equals(tip()));
        later(800);
        assertTrue(home.getCurrentFragment() instanceof UserFragment);
        assertEquals("新名字", this.<TextView>view(R.id.userNameText).getText().toString());
        assertEquals("新名字", User.getUser().getUserName());
        // A new login returns the server's account as data, so this finds the new name only if the
        // server stored it, not just the app.
        assertTrue(login(phone).contains("\"userName\":\"新名字\""));
    }

    @Test
    public void changePhoneInTwoSteps() {
        // Same suffix, new prefix: 13900000001 becomes 13700000001, so the second number is also
        // unique per test.
        String newPhone = "137" + phone.substring(3);
        view(R.id.phoneView).performClick();
        idle();
        assertTrue(home.getCurrentFragment() instanceof ChangePhoneSendCodeFragment);
        assertEquals(phone, this.<TextView>view(R.id.phoneText).getText().toString());
        // Requests a code for the old phone; the countdown text awaited next shows the request
        // went out.
        view(R.id.textCode).performClick();
        Backend.await(() -> "60s后重复".equals(this.<TextView>view(R.id.textCode).getText().toString()));
        // A wrong code comes first: the test expects an error toast and no move to the second
        // step.
        type(home.getCurrentFragment().getView(), R.id.editCode, "x");
        view(R.id.btnNext).performClick();
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(home.getCurrentFragment() instanceof ChangePhoneSendCodeFragment);
        // Reads the code the backend last generated for the old phone, standing in for reading the
        // SMS.
        type(home.getCurrentFragment().getView(), R.id.editCode, LoginTest.server.smsCode(phone));
        view(R.id.btnNext).performClick();
        Backend.await(() -> home.getCurrentFragment() instanceof ChangePhoneFragment);
        View form = home.getCurrentFragment().getView();
        type(form, R.id.editPhone, newPhone);
        form.findViewById(R.id.textCode).performClick();
        // The code is sent in the background, so the test waits until the backend holds one for
        // the new number before typing it.
        Backend.await(() -> LoginTest.server.smsCode(newPhone) != null);
        type(form, R.id.editCode, LoginTest.server.smsCode(newPhone));
        form.findViewById(R.id.btnSubmit).performClick();
        Backend.await(() -> "修改成功".equals(tip()));
        later(800);
        assertTrue(home.getCurrentFragment() instanceof UserFragment);
        assertEquals(newPhone, this.<TextView>view(R.id.userPhoneText).getText().toString());
        assertEquals(newPhone, User.getUser().getUserPhone());
        // Logging in with the new number works only if the server moved the account, password
        // included, to that number.
        assertTrue(login(newPhone).contains("\"status\":200"));
    }

    @Test
    public void newAvatarIsUploaded() throws Exception {
        view(R.id.headImg).performClick();
        idle();
        // Tapping the avatar must start a picker for a result; its intent is needed to deliver the
        // answer below.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Registers Picker under the authority picker. This must happen before the result is
        // delivered so that the content Uri below can be opened.
        Robolectric.buildContentProvider(Picker.class).create("picker");
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picker/image/7")));
        // The saved User gets a headImg only after the upload finishes, so the test waits for it.
        Backend.await(() -> User.getUser().getHeadImg() != null);
        String url = User.getUser().getHeadImg();
        assertTrue(url, url.startsWith("https://app.example/files/"));
        assertTrue(login(phone).contains("\"headImg\":\"" + url + "\""));
        // Downloading the URL and comparing bytes shows the file reached the server intact;
        // try-with-resources closes the response.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(PNG, r.body().bytes());
        }
        Backend.await(() -> this.<ImageView>view(R.id.headImg).getDrawable() instanceof RoundedBitmapDrawable);
    }

    @Test
    public void logOutClearsUserAndFinishesActivities() {
        // A second HomeActivity, so the test can show that log out finishes activities other than
        // the one clicked.
        Activity other = Robolectric.buildActivity(HomeActivity.class).setup().get();
        view(R.id.btnExit).performClick();
        idle();
        // Log out asks first; the positive button of the latest dialog confirms it.
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // getUser() still returns an object after log out; the test expects its phone to be
        // cleared.
        assertNull(User.getUser().getUserPhone());
        assertTrue(home.isFinishing());
        assertTrue(other.isFinishing());
    }

    private <T extends View> T view(int id) {
        return LoginTest.view(home, id);
    }

    private static String login(String phone) {
        // Type 1 is a password login, so the backend also checks that the password is still
        // secret.
        return post("/app/user/login", "loginName", phone, "pwd", "secret", "type", "1");
    }
}
