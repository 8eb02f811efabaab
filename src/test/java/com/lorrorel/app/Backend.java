package com.lorrorel.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.backend.BackendServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in once per test JVM and waits for answers on the main looper. */
public final class Backend {
    public static final List<String> seen = new CopyOnWriteArrayList<>();
    private static BackendServer server;

    public static synchronized BackendServer start() {
        if (server == null) {
            server = new BackendServer(80);
            server.setRequestListener(seen::add);
            server.start();
        }
        return server;
    }

    /** Runs the main looper until the condition holds, failing after 10 s. */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
