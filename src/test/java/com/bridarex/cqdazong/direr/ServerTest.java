package com.bridarex.cqdazong.direr;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo;
import com.google.gson.JsonObject;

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

    /** Logs the user in on the server and keeps what the login screen keeps (AppUserInfo's preferences). */
    protected void loginAs(String phone, String password) {
        JsonObject params = new JsonObject();
        params.addProperty("user_login_id", phone);
        params.addProperty("current_password", password);
        JsonObject user = server.call("login", params).getAsJsonObject("detail");
        AppUserInfo info = new AppUserInfo(RuntimeEnvironment.getApplication());
        info.setUserLoginId(user.get("user_login_id").getAsString());
        info.setUser_name(user.get("user_name").getAsString());
        info.setPartyId(user.get("party_id").getAsString());
        info.setOrgId(user.get("orgId").getAsString());
        info.setOrgName(user.get("orgName").getAsString());
        info.setToken(user.get("token").getAsString());
        info.setLogin(true);
    }

    /** Clicks a button that ignores a click within 0.8 s of the last one (NoDoubleClickUtils), even one of another test. */
    public static void clickGuarded(android.view.View button) {
        try {
            Thread.sleep(800);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        button.performClick();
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

    /** Activities a test leaves behind stay subscribed to EventBus and would take the next test's events: a fresh bus each test. */
    @After
    public void freshEventBus() throws ReflectiveOperationException {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }
}
