package com.bridarex.cqdazong.direr.appdvmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.bridarex.cqdazong.direr.ServerTest;
import com.bridarex.cqdazong.direr.appdvmain.ui.TestActivity;
import com.bridarex.cqdazong.direr.appsharelib.Test;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest extends ServerTest {

    @org.junit.Test
    public void toastShowsTheAdvertsOfSiteAndPosition() {
        Robolectric.buildActivity(TestActivity.class).setup();

        String toast = waitFor(ShadowToast::getTextOfLatestToast);
        assertTrue(toast, toast.contains("error_code='0'"));
        assertTrue(toast, toast.contains("advert_id=A1") && toast.contains("advert_id=A2"));
        assertFalse("other position or site", toast.contains("advert_id=A3") || toast.contains("advert_id=A4"));
    }

    @org.junit.Test
    public void emptyAnswerShowsItsToastAndUnreachableServerEndsInOnError() {
        // no advert for the site: the answer has an empty list, which the success callback shows too
        server.table("adverts").asList().clear();
        Robolectric.buildActivity(TestActivity.class).setup();
        String toast = waitFor(ShadowToast::getTextOfLatestToast);
        assertTrue(toast, toast.contains("error_code='0'") && !toast.contains("advert_id"));
        ShadowToast.reset();

        server.stop();
        Robolectric.buildActivity(TestActivity.class).setup();
        waitFor(() -> loggedError("网络连接失败"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @org.junit.Test
    public void sharedLibraryTestOpensAnEmptyWindow() {
        Test activity = Robolectric.buildActivity(Test.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(0, content.getChildCount());
    }

    private static Boolean loggedError(String text) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }
}
