package com.lorrorel.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.example.backend.BackendServer;
import com.lorrorel.app.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** Starts the backend stand-in once per test JVM and the app from HomeActivity; waits on the main looper. */
public final class Backend {
    private static BackendServer server;

    public static synchronized BackendServer start() {
        if (server == null) {
            server = new BackendServer(443);
            server.start();
        }
        return server;
    }

    /**
     * Starts the backend and the app, and waits until home shows the bank's chapters. A test that
     * ended right after a ButterKnife click leaves its static debounce flag off (the runnable that
     * resets it died with the looper): reset it.
     */
    public static HomeActivity home() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView chapters = home.findViewById(R.id.chapterList);
        await(() -> chapters.getChildCount() > 0);
        return home;
    }

    /** Opens a slide-menu item from home. */
    public static void menu(HomeActivity home, int item) {
        home.findViewById(R.id.user).performClick();
        idle();
        home.findViewById(item).performClick();
        idle();
    }

    /** The first view under v that shows this text, or null. */
    public static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Runs the main looper until the condition holds, failing after 10 s. */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
