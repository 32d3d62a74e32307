package com.bridarex.cqdazong.direr.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.cqdazong.direr.ServerTest;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): the stub server and the app under Robolectric, from the launch screen as a new
 * user goes (agree to the policy, grant the permissions), then each of the four tabs; each screen
 * reached is written to target/start as a picture (.png) and its texts (.txt). Not part of the test
 * run: its name ends in neither Test nor Tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ServerTest {
    private static final Path OUT = Paths.get("target", "start");

    @Test
    public void start() throws IOException {
        Files.createDirectories(OUT);
        LaunchActivity launch = Shell.launch();
        write("1-launch", launch, ShadowDialog.getLatestDialog());
        Shell.agreeAndGrant(launch);
        MainActivity main = Shell.next(launch);
        String[] tabs = {"2-home", "3-queries", "4-self-service", "5-my-centre"};
        for (int i = 0; i < tabs.length; i++) {
            Shell.tab(main, i);
            settle();
            write(tabs[i], main, null);
        }
    }

    /** Lets the stub server's answers arrive and the screen lay them out. */
    private static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static void write(String name, Activity activity, Dialog dialog) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        StringBuilder texts = new StringBuilder();
        texts(root, texts);
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
            texts.append("-- dialog --\n");
            texts(dialogRoot, texts);
        }
        try (FileOutputStream out = new FileOutputStream(OUT.resolve(name + ".png").toFile())) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter(OUT.resolve(name + ".txt").toFile(), "UTF-8")) {
            out.print(texts);
        }
    }

    /** The texts that show, in the order of the view tree. */
    private static void texts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
