/*
 * Launches the app as a launcher would, against the replacement server that JobTestBase starts. It
 * then follows whatever activities get started over about eight seconds of looper time. It reports
 * the server port, the final activity, its title and its visible texts. Last, it renders that
 * screen at 720×1280.
 */
package com.xz.bazhangcar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the replacement server and the app from its launcher intent, on fresh app data.
 * Run by the README's start command, not by the test run. Prints the screen and writes
 * target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends JobTestBase {

    @Test
    public void start() throws Exception {
        // The launcher intent names the entry activity, so its class is loaded by reflection from
        // that name.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.xz.bazhangcar");
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Each of the eight rounds runs one second of main-looper time, and waitFor with an
        // always-true condition only idles the looper once more. The newest started activity, if
        // there is one, then becomes the current screen, so chains such as a start screen opening
        // another page are followed.
        for (int i = 0; i < 8; i++) {
            idle(1000);
            waitFor(() -> true);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }
        }
        View root = screen.getWindow().getDecorView();
        // findViewById gives null when the final layout has no text_title view, hence the null
        // check when printing.
        TextView title = (TextView) screen.findViewById(R.id.text_title);
        System.out.println("Server on port " + server.port());
        System.out.println("Activity on screen: " + screen.getClass().getName());
        System.out.println("Title: " + (title == null ? "" : title.getText()));
        System.out.println("Texts:\n" + texts(root));
        // Exact measure specs and a matching layout give the decor view the bitmap's size before
        // it is drawn into it.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        // mkdirs creates target/ when it is missing; the quality of 100 has no effect for PNG,
        // which is lossless.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
