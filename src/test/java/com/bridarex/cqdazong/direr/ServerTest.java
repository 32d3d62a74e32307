package com.bridarex.cqdazong.direr;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;

import stubserver.StubServer;

/** Base of the tests that talk to the stub server: a fresh server (seed data) for every test. */
public abstract class ServerTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the answer shows (the supplier gives non-null), for at most 10 s. */
    public static <T> T waitFor(Supplier<T> shown) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = shown.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("the screen did not change within 10 s");
        return null;
    }
}
