/*
 * Plain data for the theme's look: a background image and colour, plus a Pattern block with track
 * colours for normal and error drawing, cell images per state with their circle images, and a flag
 * per state for whether its circle shows.
 */
package com.miberio.privacy.applock.theme.entity;

import java.util.List;

/**
 * The theme's assets/index.json; image fields name files in the assets.
 */
public class ThemeConfig {
    public String background;
    public String background_color;
    public Pattern pattern;

    public static class Pattern {
        public String track_color;
        public String track_color_on_error;
        /**
         * The pressed look is a list of Cell entries, each naming one image, while the other
         * states take a single file name.
         */
        public List<Cell> cell_pressed;
        public String cell_normal_image;
        public String cell_image_on_error;
        public String cell_normal_circle_image;
        public String cell_pressed_circle_image;
        public String cell_circle_image_on_error;
        public boolean cell_normal_has_circle;
        public boolean cell_pressed_has_circle;
        public boolean cell_has_circle_on_error;
    }

    public static class Cell {
        public String image1;
    }
}
