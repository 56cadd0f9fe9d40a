/*
 * Launches the activity the manifest names as launcher and waits until the first sticker cell has
 * finished loading. It then draws the window's decor view into a bitmap and saves it as a PNG. The
 * Backend rule wraps the test, so it is in place before the activity starts.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as its host would, under Robolectric: the backend stand-in, then the manifest's
 * launcher activity, and writes a screenshot of it to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void start() throws Exception {
        // The launch intent comes from the package manager rather than a fixed class, so the test
        // follows whatever the manifest marks as launcher. It is null when there is no launcher
        // entry, which fails the test at getComponent.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() runs create, start, resume and makes the activity visible, so its views are laid
        // out and have sizes before they are drawn.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        RecyclerView stickers = activity.findViewById(R.id.rvStickers);
        // Ready means at least one cell exists and its progress bar is gone, i.e. the first
        // sticker image has finished loading.
        Backend.waitFor(() -> stickers.getChildCount() > 0 && stickers.getChildAt(0).findViewById(R.id.pb_sticker).getVisibility() == View.GONE);
        // Runs main-looper tasks posted within the next second, so late image and layout updates
        // land before the draw.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View root = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view; a zero width or height would make createBitmap
        // throw.
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
