/*
 * A Robolectric run with no assertions. It fails only when a step throws, for example when there
 * is no launcher intent, the window has zero size or the output file cannot be opened. Native
 * graphics mode makes drawing produce real pixels, so the saved image shows the screen as
 * rendered.
 */
package com.miberio.privacy.applock.theme.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.lock.apps.privacy.theme.football.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does, with the app lock stand-in installed, saves the main screen
 * to target/main-screen.png and prints the button's label. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppLockHost.install();
        Application app = RuntimeEnvironment.getApplication();
        // The activity comes from the manifest's launcher entry, so the run follows whichever
        // activity is declared there.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // is attached before its size is read.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        View screen = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws if the width or height is zero, so an unlaid-out window fails
        // here.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is resolved against the working directory, and the target folder must already
        // exist or the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("btn_continue: " + ((TextView) activity.findViewById(R.id.btn_continue)).getText());
    }
}
