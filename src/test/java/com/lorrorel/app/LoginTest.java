/*
 * Robolectric tests of the login screens against the shared BackendServer: password and SMS-code
 * login, registration, the two-step password reset and the checks that refuse bad input. Each test
 * opens the login fragment from the home menu. The account helper creates a user by posting forms
 * straight to the backend with OkHttp, and SMS codes are read back from server.smsCode. page finds
 * the shown pager page by fragment class, tip reads the latest tip dialog's text, and later
 * advances the main looper's clock to step through countdowns and delayed navigation.
 */
package com.lorrorel.app;

import static android.os.Looper.getMainLooper;
import static com.lorrorel.app.Backend.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.backend.BackendServer;
import com.lorrorel.app.activity.HomeActivity;
import com.lorrorel.app.fragment.ForgetSetup2Fragment;
import com.lorrorel.app.fragment.LoginFragment;
import com.lorrorel.app.fragment.LoginWithCodeFragment;
import com.lorrorel.app.fragment.LoginWithPassFragment;
import com.lorrorel.app.fragment.RegistFragment;
import com.lorrorel.app.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Login (both tabs), registration, forgotten password and the checks that refuse bad input. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /** The backend lives for the whole JVM, so each test uses its own phone numbers. */
    static final BackendServer server = Backend.start();
    /**
     * Rebuilt for every test. view and page read its current fragment, which changes as the flows
     * navigate.
     */
    HomeActivity home;

    @Before
    public void setUp() {
        home = Backend.home();
        Backend.menu(home, R.id.login);
    }

    @Test
    public void passwordLoginAfterTapsBetweenTabs() {
        account("13800000001", "secret1");
        ViewPager pager = view(home, R.id.viewPager);
        ViewGroup tabs = view(home, R.id.tabSegment);
        // Tapping tab 1 and then tab 0 checks that both the pager position and the tab's selected
        // state follow each tap.
        tabs.getChildAt(1).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        tabs.getChildAt(0).performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(0).isSelected());

        View page = page(LoginWithPassFragment.class);
        passLogin(page, "13800000001", "secret1");
        assertEquals("13800000001", User.getUser().getUserPhone());
        // A successful login starts a new HomeActivity, which appears as the next started
        // activity.
        assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void codeLoginCountsDown() {
        account("13800000002", "secret2");
        TextView tab = (TextView) ((ViewGroup) view(home, R.id.tabSegment)).getChildAt(1);
        assertEquals("验证码登录", tab.getText().toString());
        tab.performClick();
        idle();
        View page = page(LoginWithCodeFragment.class);
        TextView code = page.findViewById(R.id.textCode);
        type(page, R.id.editPhone, "13800000002");
        code.performClick();
        // The countdown starts only after the backend answers, so this polls until the label
        // reaches 60 and the button is no longer clickable.
        Backend.await(() -> code.getText().toString().equals("60s后重复"));
        assertFalse(code.isClickable());
        // Advancing the looper clock by exactly 1000 ms moves the countdown by one second, from 60
        // to 59.
        later(1000);
        assertEquals("59s后重复", code.getText().toString());
        type(page, R.id.editCode, server.smsCode("13800000002"));
        page.findViewById(R.id.btnLogin).performClick();
        // Login finishes the old HomeActivity, so isFinishing is how the test detects that login
        // completed.
        Backend.await(home::isFinishing);
        assertEquals("13800000002", User.getUser().getUserPhone());
        assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerWithSmsCodeThenBack() {
        page(LoginWithPassFragment.class).findViewById(R.id.textRegist).performClick();
        idle();
        assertTrue(home.getCurrentFragment() instanceof RegistFragment);
        View form = home.getCurrentFragment().getView();
        type(form, R.id.editName, "小王");
        type(form, R.id.editEducation, "本科");
        type(form, R.id.editPhone, "13800000003");
        form.findViewById(R.id.textCode).performClick();
        // No label is checked here; the test waits until the server has stored a code for this
        // number.
        Backend.await(() -> server.smsCode("13800000003") != null);
        type(form, R.id.editCode, server.smsCode("13800000003"));
        type(form, R.id.editPass, "regpass");
        type(form, R.id.editConfirmPass, "regpass");
        form.findViewById(R.id.btnSubmit).performClick();
        // The tip must still be up with the fragment unchanged at 700 ms, and by 800 ms the dialog
        // is closed and the login fragment is back.
        Backend.await(() -> "注册成功".equals(tip()));
        later(700);
        assertTrue(home.getCurrentFragment() instanceof RegistFragment);
        later(100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(home.getCurrentFragment() instanceof LoginFragment);
        // Confirms that registration stored the password by logging in directly against the
        // backend.
        assertTrue(post("/app/user/login", "loginName", "13800000003", "pwd", "regpass", "type", "1").contains("\"status\":200"));
    }

    @Test
    public void forgottenPasswordInTwoStepsThenLogin() {
        account("13800000004", "oldpass");
        page(LoginWithPassFragment.class).findViewById(R.id.textForgetPass).performClick();
        idle();
        View step1 = home.getCurrentFragment().getView();
        type(step1, R.id.editPhone, "13800000004");
        TextView code = step1.findViewById(R.id.textCode);
        code.performClick();
        Backend.await(() -> code.getText().toString().equals("60s后重复"));
        type(step1, R.id.editCode, server.smsCode("13800000004"));
        step1.findViewById(R.id.btnNext).performClick();
        // A single idle is enough to reach step two, with no await.
        idle();
        assertTrue(home.getCurrentFragment() instanceof ForgetSetup2Fragment);
        View step2 = home.getCurrentFragment().getView();
        type(step2, R.id.editPass, "newpass");
        type(step2, R.id.editConfirmPass, "newpass");
        step2.findViewById(R.id.btnSubmit).performClick();
        Backend.await(() -> "密码已重置".equals(tip()));
        // Advancing 800 ms lets the delayed return to the login fragment run.
        later(800);
        assertTrue(home.getCurrentFragment() instanceof LoginFragment);
        passLogin(page(LoginWithPassFragment.class), "13800000004", "newpass");
        assertEquals("13800000004", User.getUser().getUserPhone());
    }

    @Test
    public void badInputIsRefused() {
        account("13800000005", "secret5");
        View pass = page(LoginWithPassFragment.class);
        View login = pass.findViewById(R.id.btnLogin);
        assertFalse(login.isEnabled());
        // A ten-digit phone leaves the button disabled until the password is also filled. After
        // that the click is refused with a format toast rather than by disabling the button.
        type(pass, R.id.editPhone, "1380000000");
        assertFalse(login.isEnabled());
        type(pass, R.id.editPass, "secret5");
        assertTrue(login.isEnabled());
        login.performClick();
        idle();
        assertEquals("请输入合法手机号", ShadowToast.getTextOfLatestToast());

        ((ViewGroup) view(home, R.id.tabSegment)).getChildAt(1).performClick();
        idle();
        View code = page(LoginWithCodeFragment.class);
        type(code, R.id.editPhone, "13800000005");
        // A code the server never sent: login fails with a toast, the activity stays open and no
        // user phone is set.
        type(code, R.id.editCode, "12345");
        code.findViewById(R.id.btnLogin).performClick();
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(home.isFinishing());
        assertEquals(null, User.getUser().getUserPhone());

        code.findViewById(R.id.textRegist).performClick();
        idle();
        View form = home.getCurrentFragment().getView();
        // Submit must stay disabled until all six fields have text; each loop pass asserts this
        // before filling the next field.
        int[] ids = {R.id.editName, R.id.editEducation, R.id.editPhone, R.id.editCode, R.id.editPass, R.id.editConfirmPass};
        View submit = form.findViewById(R.id.btnSubmit);
        for (int id : ids) {
            assertFalse(submit.isEnabled());
            // Every field except the phone gets "12345", five characters, so the password-length
            // check fails first. Once the password is "123456", the mismatch with the confirmation
            // is reported instead.
            type(form, id, id == R.id.editPhone ? "13800000006" : "12345");
        }
        assertTrue(submit.isEnabled());
        submit.performClick();
        idle();
        assertEquals("密码至少6位", ShadowToast.getTextOfLatestToast());
        type(form, R.id.editPass, "123456");
        submit.performClick();
        idle();
        assertEquals("密码和确认密码不匹配", ShadowToast.getTextOfLatestToast());
        // Emptying a single field disables submit again.
        type(form, R.id.editConfirmPass, "");
        assertFalse(submit.isEnabled());
    }

    /** Types into the password tab and logs in; the old activity finishes. */
    private void passLogin(View page, String phone, String pwd) {
        type(page, R.id.editPhone, phone);
        type(page, R.id.editPass, pwd);
        page.findViewById(R.id.btnLogin).performClick();
        Backend.await(home::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    private View page(Class<? extends Fragment> cls) {
        // Searches the current fragment's child fragments for the class and asserts that the match
        // is the page being shown.
        for (Fragment f : home.getCurrentFragment().getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                assertTrue(f.getUserVisibleHint()); // the page shown
                return f.getView();
            }
        }
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    static <T extends View> T view(HomeActivity a, int id) {
        // The generic return type casts to whatever the caller assigns, so a wrong id fails with
        // ClassCastException at the call site.
        return a.getCurrentFragment().getView().findViewById(id);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The word of the latest tip dialog while it shows, else null. */
    static String tip() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        // The content view holds one box, whose last child is taken as the tip's text; any other
        // kind of child gives null.
        ViewGroup box = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        View last = box.getChildAt(box.getChildCount() - 1);
        return last instanceof TextView ? ((TextView) last).getText().toString() : null;
    }

    static void later(long ms) {
        // idleFor moves the looper's clock forward and runs only the tasks due within that span,
        // which lets timed UI be checked step by step.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Registers an account straight on the backend. */
    static void account(String phone, String pwd) {
        // The SMS request makes the server hold a code, which the register call then reads and
        // submits.
        post("/app/user/registerSendSms", "loginName", phone);
        post("/app/user/register", "userName", "测试", "loginName", phone, "pwd", pwd,
                "smsCode", server.smsCode(phone), "school", "一中");
    }

    /** Posts a form straight to the backend and answers its JSON. */
    static String post(String path, String... kv) {
        FormBody.Builder body = new FormBody.Builder();
        // kv alternates keys and values; an odd count throws ArrayIndexOutOfBoundsException at the
        // last key.
        for (int i = 0; i < kv.length; i += 2) body.add(kv[i], kv[i + 1]);
        Request request = new Request.Builder().url("https://app.example" + path).post(body.build()).build();
        // Runs synchronously on a new client; an IOException is rethrown unchecked so the helpers
        // need no throws clause.
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            return r.body().string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
