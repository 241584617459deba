/*
 * Checks where MagnifyGlassDrawable paints: a disc whose diameter is a fifth of
 * DisplayUtil.getScreenSize. The disc sits at the top left of the canvas, or at its right edge
 * when mirrored. It is filled with the source around the touch point at scale 1, so the red-green
 * border runs through the disc's centre. Pixels outside the disc keep the canvas blue, and after
 * release nothing is drawn.
 */
package ui.magnifier;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import v4.DisplayUtil;

/**
 * NATIVE graphics mode makes Robolectric rasterize the drawing, so getPixel reads real colors.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagnifyGlassDrawableTest {
    /**
     * This is the width of the target canvas; the mirrored disc is expected to start at W minus
     * its diameter.
     */
    private static final int W = 300;

    /** Draws the lens onto a blue canvas. */
    private static Bitmap draw(MagnifyGlassDrawable lens, boolean mirrored) {
        lens.setMirrored(mirrored);
        Bitmap target = Bitmap.createBitmap(W, 200, Bitmap.Config.ARGB_8888);
        target.eraseColor(Color.BLUE);
        lens.draw(new Canvas(target));
        return target;
    }

    /** A lens touching (100, 100) of a source that is red left of x 100, green right of it. */
    private static MagnifyGlassDrawable lens() {
        Bitmap source = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.GREEN);
        Canvas canvas = new Canvas(source);
        canvas.clipRect(0, 0, 100, 200);
        canvas.drawColor(Color.RED);
        MagnifyGlassDrawable lens = new MagnifyGlassDrawable();
        lens.setSource(source);
        lens.setPosition(100, 100);
        lens.setScale(1f);
        lens.setTransform(new Matrix());
        return lens;
    }

    @Test
    public void drawsSourceInsideDiscOnly() {
        int d = DisplayUtil.getScreenSize() / 5;
        int r = d / 2;
        MagnifyGlassDrawable lens = lens();

        Bitmap left = draw(lens, false);
        assertEquals(Color.RED, left.getPixel(r - 10, r));
        assertEquals(Color.GREEN, left.getPixel(r + 10, r));
        // The corner (2, 2) lies inside the disc's bounding square but outside the circle.
        assertEquals(Color.BLUE, left.getPixel(2, 2));
        assertEquals(Color.BLUE, left.getPixel(d + 10, r));

        Bitmap right = draw(lens, true);
        int x = W - d;
        assertEquals(Color.RED, right.getPixel(x + r - 10, r));
        assertEquals(Color.GREEN, right.getPixel(x + r + 10, r));
        assertEquals(Color.BLUE, right.getPixel(x + 2, 2));
        // With mirroring the left disc area stays blue, so the lens is moved, not drawn twice.
        assertEquals(Color.BLUE, right.getPixel(r, r));
    }

    @Test
    public void drawsNothingAfterRelease() {
        MagnifyGlassDrawable lens = lens();
        lens.release();
        Bitmap target = draw(lens, false);
        int r = DisplayUtil.getScreenSize() / 10;
        assertEquals(Color.BLUE, target.getPixel(r - 10, r));
        assertEquals(Color.BLUE, target.getPixel(r + 10, r));
    }
}
