/*
 * Stand-in for the lock pattern library's pattern view (not served here): a 3x3 grid of cells;
 * dragging across the cells builds a pattern and reports it to the OnPatternListener. Its builder c
 * applies a theme's track colours and cell images, loaded from the assets, to the view.
 */
package com.haibison.android.lockpattern.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LockPatternView extends View {
    private final Cell[] cells = new Cell[9];
    private final List<Cell> pattern = new ArrayList<Cell>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    // Track colours normal, error; the error look waits for a wrong-pattern mode that the preview
    // never sets.
    private int[] trackColors = {Color.WHITE, Color.RED};
    // By cell state: 0 normal, 1 pressed, 2 error; the images are the cells', then their circles.
    private boolean[] hasCircle = new boolean[3];
    private final Bitmap[] images = new Bitmap[6];

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < cells.length; i++) {
            cells[i] = new Cell(i / 3, i % 3);
        }
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        paint.setColor(trackColors[0]);
        paint.setStrokeWidth(size / 12);
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1), to = pattern.get(i);
            canvas.drawLine((from.column + .5f) * size, (from.row + .5f) * size,
                    (to.column + .5f) * size, (to.row + .5f) * size, paint);
        }
        for (Cell cell : cells) {
            int state = pattern.contains(cell) ? 1 : 0;
            RectF rect = new RectF(cell.column * size, cell.row * size, (cell.column + 1) * size, (cell.row + 1) * size);
            if (hasCircle[state] && images[state + 3] != null) {
                canvas.drawBitmap(images[state + 3], null, rect, paint);
            }
            if (images[state] != null) {
                canvas.drawBitmap(images[state], null, rect, paint);
            } else {
                canvas.drawCircle(rect.centerX(), rect.centerY(), size / 6, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && !pattern.isEmpty()) {
            pattern.clear();
            listener.b();
        }
        float size = cellSize();
        int row = (int) (event.getY() / size), column = (int) (event.getX() / size);
        if (event.getX() >= 0 && event.getY() >= 0 && row < 3 && column < 3
                && !pattern.contains(cells[row * 3 + column])) {
            pattern.add(cells[row * 3 + column]);
            if (pattern.size() == 1) {
                listener.a();
            }
            listener.a(new ArrayList<Cell>(pattern));
        }
        if (action == MotionEvent.ACTION_UP && !pattern.isEmpty()) {
            listener.b(new ArrayList<Cell>(pattern));
        }
        invalidate();
        return true;
    }

    public static class Cell {
        public final int row;
        public final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    public interface OnPatternListener {
        /** A pattern was started. */
        void a();

        /** A cell was added to the pattern. */
        void a(List<Cell> pattern);

        /** The pattern was cleared. */
        void b();

        /** The finger lifted on a pattern. */
        void b(List<Cell> pattern);
    }

    /**
     * Builds a look: track colours a (normal) and b (error); cell images by asset name a (normal),
     * b (pressed), c (error), d, e, f their circles; a, b, c(boolean) whether each shows its circle.
     */
    public static class c {
        private final AssetManager assets;
        private final int[] trackColors = {Color.WHITE, Color.RED};
        private final String[] images = new String[6];
        private final boolean[] hasCircle = new boolean[3];

        public c(AssetManager assets) {
            this.assets = assets;
        }

        public c a(int color) {
            trackColors[0] = color;
            return this;
        }

        public c b(int color) {
            trackColors[1] = color;
            return this;
        }

        public c a(String image) {
            return image(0, image);
        }

        public c b(String image) {
            return image(1, image);
        }

        public c c(String image) {
            return image(2, image);
        }

        public c d(String image) {
            return image(3, image);
        }

        public c e(String image) {
            return image(4, image);
        }

        public c f(String image) {
            return image(5, image);
        }

        private c image(int index, String image) {
            images[index] = image;
            return this;
        }

        public c a(boolean circle) {
            hasCircle[0] = circle;
            return this;
        }

        public c b(boolean circle) {
            hasCircle[1] = circle;
            return this;
        }

        public c c(boolean circle) {
            hasCircle[2] = circle;
            return this;
        }

        /** Applies the look; an image that cannot be read leaves that cell's default dot. */
        public void a(LockPatternView view) {
            view.trackColors = trackColors;
            view.hasCircle = hasCircle;
            for (int i = 0; i < images.length; i++) {
                view.images[i] = null;
                if (images[i] != null) {
                    try (InputStream in = assets.open(images[i])) {
                        view.images[i] = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            view.invalidate();
        }
    }
}
