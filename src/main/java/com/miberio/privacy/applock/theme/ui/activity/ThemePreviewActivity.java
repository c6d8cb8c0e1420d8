/*
 * Previews the theme bundled in this package's assets on a sample lock pattern screen. onCreate
 * binds the views and registers the activity as the pattern listener, then calls applyTheme.
 * applyTheme reads index.json, parses it into a ThemeConfig, applies the background image and
 * colour to the root container and passes the pattern colours, images and circle flags to the lock
 * pattern view. The preview closes when the listener callback b receives a cell list; the other
 * callbacks do nothing.
 */
package com.miberio.privacy.applock.theme.ui.activity;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.miberio.privacy.applock.theme.ThemeApplication;
import com.miberio.privacy.applock.theme.util.AppLog;
import com.miberio.privacy.applock.theme.entity.ThemeConfig;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.haibison.android.lockpattern.widget.LockPatternView;
import com.lock.apps.privacy.theme.football.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okio.BufferedSource;
import okio.Okio;

public class ThemePreviewActivity extends Activity implements LockPatternView.OnPatternListener {
    @BindView(R.id.root_container)
    ViewGroup root_container;
    @BindView(R.id.lock_pattern)
    LockPatternView lock_pattern;

    public String getLogTag() {
        return getClass().getSimpleName();
    }

    /**
     * Returns null when the asset cannot be opened or decoded; applyTheme then keeps the plain
     * background colour.
     */
    private Bitmap loadBitmapFromAsset(AssetManager assets, String fileName){
        Bitmap bitmap = null;
        try {
            InputStream in = assets.open(fileName);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            AppLog.error(getLogTag(), "Failed to getBitmapFromAsset : " + fileName);
            e.printStackTrace();
        }

        return bitmap;
    }

    private void trackThemePreviewScreen() {
        Tracker mTracker = ThemeApplication.getInstance().getTracker();
        mTracker.setScreenName("ThemePreviewPage");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void setupPatternListener() {
        lock_pattern.setOnPatternListener(this);
    }

    /**
     * On any failure the screen keeps the layout's default look. A missing or empty index.json, or
     * a null parse result, returns early, and any other exception is caught and logged at the end.
     */
    private void applyTheme(){
        AppLog.info(getLogTag(), "applyTheme");

        try {
            AssetManager assets = getAssets();
            // get json
            String configJson = null;

            try {
                // Reads the whole config file as UTF-8 text through Okio before parsing.
                BufferedSource textReader = Okio.buffer(Okio.source(assets.open("index.json")));

                configJson = textReader.readUtf8();
                textReader.close();
                AppLog.debug(getLogTag(), "configJson:");
                AppLog.verbose(getLogTag(), "" + configJson);
            } catch (IOException e) {
                AppLog.error(getLogTag(), "Open asset json file failed");
                e.printStackTrace();
            }

            if(TextUtils.isEmpty(configJson)){
                AppLog.info(getLogTag(), "Cannot apply theme, cannot read theme config file");
                return;
            }

            // fastjson fills ThemeConfig's fields, such as background, background_color and
            // pattern, from the JSON.
            ThemeConfig themeConfig = JSON.parseObject(configJson, ThemeConfig.class);

            AppLog.info(getLogTag(), "" + themeConfig);

            if(themeConfig == null){
                return;
            }

            Bitmap backgroundBitmap = loadBitmapFromAsset(assets, themeConfig.background);

            // global style
            int backgroundColor = Color.parseColor(themeConfig.background_color);
         //    apply style on each element

            // LockPatternView
            String pressedCellImage = null;

            // Background image of the root container
            BitmapDrawable backgroundDrawable = null;
            // The background and track colours are all parsed before any view changes. A malformed
            // colour string therefore throws into the outer catch and leaves both views as they
            // were.
            int normalColor = Color.parseColor(themeConfig.pattern.track_color);
            int errorColor = Color.parseColor(themeConfig.pattern.track_color_on_error);

            // Only the first pressed-cell entry is used; an empty list leaves pressedCellImage null.
            if(!themeConfig.pattern.cell_pressed.isEmpty()){
                pressedCellImage = themeConfig.pattern.cell_pressed.get(0).image1;
            }

            // The drawable is built even when the bitmap is null, but it is applied only when the
            // bitmap exists.
            backgroundDrawable = new BitmapDrawable(getResources(), backgroundBitmap);

            root_container.setBackgroundColor(backgroundColor);
            // Without an image the configured colour stays as the background.
            if(backgroundBitmap != null){
                root_container.setBackgroundDrawable(backgroundDrawable);
            }

            // Passes the asset manager, both colours, the cell images and the circle flags, ending
            // with lock_pattern. pressedCellImage may still be null here.
            new LockPatternView.c(assets)
                    .a(normalColor).b(errorColor)
                    .a(themeConfig.pattern.cell_normal_image)
                    .c(themeConfig.pattern.cell_image_on_error)
                    .b(pressedCellImage)
                    .d(themeConfig.pattern.cell_normal_circle_image)
                    .e(themeConfig.pattern.cell_pressed_circle_image)
                    .f(themeConfig.pattern.cell_circle_image_on_error)
                    .a(themeConfig.pattern.cell_normal_has_circle)
                    .b(themeConfig.pattern.cell_pressed_has_circle)
                    .c(themeConfig.pattern.cell_has_circle_on_error)
                    .a(lock_pattern);

            AppLog.info(getLogTag(), "theme applied " + "\n");
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.error(getLogTag(), "" + e);
        }
    }

    /**
     * No action for this callback.
     */
    @Override
    public void a() {

    }

    @Override
    public void a(List<LockPatternView.Cell> list) {

    }

    @Override
    public void b() {

    }

    /**
     * Closes the preview when this callback receives a cell list.
     */
    @Override
    public void b(List<LockPatternView.Cell> list) {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_preview);
        ButterKnife.bind(this);

        // The listener is set before applyTheme, so it is in place even when theming returns early
        // or fails.
        setupPatternListener();
        applyTheme();
        trackThemePreviewScreen();
    }
}
