/*
 * Robolectric tests for the preview screen, run in native graphics mode so pixels can be read
 * back. The main screen's preview button opens this screen. It shows the theme's background and
 * pattern cell images and logs its tracked screen. It finishes once a pattern has been drawn and
 * the finger is lifted.
 */
package com.miberio.privacy.applock.theme.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lock.apps.privacy.theme.football.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemePreviewActivityTest {
    private ThemePreviewActivity start() {
        return Robolectric.buildActivity(ThemePreviewActivity.class).setup().get();
    }

    @Test
    public void previewButtonOpensThePreview() {
        ThemeMainActivity main = Robolectric.buildActivity(ThemeMainActivity.class).setup().get();
        ThemeMainActivityTest.tap(main, R.id.preview);
        assertEquals(ThemePreviewActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void previewShowsTheConfiguredThemeAndTracksTheScreen() {
        ThemePreviewActivity preview = start();
        BitmapDrawable background = (BitmapDrawable) preview.findViewById(R.id.root_container).getBackground();
        // The top-left pixel of the background bitmap must be the opaque colour that the theme's
        // background image carries there.
        assertEquals(0xFF1E3A5F, background.getBitmap().getPixel(0, 0));

        View pattern = preview.findViewById(R.id.lock_pattern);
        Bitmap drawn = Bitmap.createBitmap(pattern.getWidth(), pattern.getHeight(), Bitmap.Config.ARGB_8888);
        pattern.draw(new Canvas(drawn));
        // The cell size is taken as width/3, which matches the pattern view's grid when the width
        // is its smaller side.
        int cell = pattern.getWidth() / 3;
        // The cell image over its circle, as index.json names them.
        assertEquals(0xFFECEFF1, drawn.getPixel(cell / 2, cell / 2));
        // Three eighths of a cell below the centre: with a 240 px width, cell is 80, so the point
        // is (40, 70). The test expects the circle's colour there instead of the cell image's.
        assertEquals(0xFF546E7A, drawn.getPixel(cell / 2, cell / 2 + cell * 3 / 8));
        assertTrue(ThemeMainActivityTest.logged("Tracker", "&cd=ThemePreviewPage"));
    }

    @Test
    public void drawingAPatternClosesThePreview() {
        ThemePreviewActivity preview = start();
        View pattern = preview.findViewById(R.id.lock_pattern);
        int cell = pattern.getWidth() / 3;
        // The drag goes down in the top-left cell, moves to the top-middle and lifts in the
        // top-right, giving three cells in the first row.
        touch(pattern, MotionEvent.ACTION_DOWN, cell / 2, cell / 2);
        touch(pattern, MotionEvent.ACTION_MOVE, cell * 3 / 2, cell / 2);
        // The preview stays open while the finger is still down. Only lifting it ends the pattern
        // and finishes the activity.
        assertFalse(preview.isFinishing());
        touch(pattern, MotionEvent.ACTION_UP, cell * 5 / 2, cell / 2);
        assertTrue(preview.isFinishing());
    }

    /**
     * Sends a single-pointer event at view coordinates with down time and event time both set to
     * now, through dispatchTouchEvent as the window would.
     */
    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
