/*
 * Draws a circular magnifier lens. On every draw, a square offscreen buffer is cleared, filled
 * with a white disc and overlaid with the source bitmap, which is rotated and scaled around the
 * touch point. The buffer is then drawn onto the target canvas through the outer transform, near
 * the left or right edge. The setters only store values that the next draw reads. Scale starts at
 * 0, which collapses the image, so setScale needs a positive value before drawing. After release
 * the buffer is null, and draw returns without painting.
 */
package ui.magnifier;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import core.Log;
import v4.DisplayUtil;

public class MagnifyGlassDrawable extends Drawable {
    private final Paint crosshairPaint;
    private boolean showCrosshair;
    private final Canvas canvas;
    /**
     * Lens size in pixels, fixed at construction; if getScreenSize() returns 1080, diameter is
     * 216.
     */
    private final int diameter = DisplayUtil.getScreenSize() / 5;
    /**
     * diameter / 2 is integer division before widening, so a diameter of 215 gives a radius of
     * 107.0, not 107.5.
     */
    private final float radius = diameter / 2;
    private Bitmap buffer;
    private final Paint fillPaint;
    private int offset;
    private final Paint imagePaint;
    private float offsetX;
    private float offsetY;
    private int rotation;
    private float scale;
    private final Paint rimPaint;
    private Bitmap source;
    private Matrix transform;
    private float touchX;
    private float touchY;

    private boolean mirrored;

    public MagnifyGlassDrawable() {
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.rimPaint = new Paint();
        this.rimPaint.setAntiAlias(true);
        this.rimPaint.setStrokeWidth(1.0f);
        this.rimPaint.setColor(Color.WHITE);
        this.rimPaint.setStyle(Paint.Style.FILL);
        this.crosshairPaint = new Paint();
        this.crosshairPaint.setAntiAlias(false);
        this.crosshairPaint.setColor(Color.BLACK);
        this.crosshairPaint.setStyle(Paint.Style.STROKE);
        this.imagePaint = new Paint();
        this.imagePaint.setAntiAlias(true);
        this.imagePaint.setDither(true);
        // SRC_IN keeps source pixels only where the buffer is already opaque, so the image is
        // clipped to the white disc drawn first.
        this.imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        this.buffer = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(this.buffer);
    }

    private Bitmap renderLens(Bitmap bitmap) {
        if (this.buffer == null) {
            return null;
        }
        // Clearing first stops the previous frame from showing outside the new disc; the disc must
        // precede the image for the SRC_IN clipping to work.
        this.buffer.eraseColor(Color.TRANSPARENT);
        this.canvas.drawCircle(this.radius, this.radius, this.radius, this.rimPaint);
        Matrix matrix = new Matrix();
        matrix.setRotate(this.rotation, this.radius, this.radius);
        matrix.postScale(this.scale, this.scale, this.radius, this.radius);
        // The touch point, converted into source-bitmap coordinates by removing the offset set
        // through setOffset.
        float sourceX = this.touchX - this.offsetX;
        float sourceY = this.touchY - this.offsetY;
        this.canvas.save();
        this.canvas.concat(matrix);
        // Shifts the bitmap so that the source point lands on the buffer centre; with touch
        // (300,400), offset (100,100) and radius 108, the source point is (200,300) and the bitmap
        // is drawn at (-92,-192).
        this.canvas.drawBitmap(bitmap, -(sourceX - this.radius), -(sourceY - this.radius), this.imagePaint);
        this.canvas.restore();
        // crosshairPaint is a stroke, so this outlines the rim using the current crosshair width.
        this.canvas.drawCircle(this.radius, this.radius, this.radius, this.crosshairPaint);
        return this.buffer;
    }

    private void drawLens(Canvas canvas, float x, float y, Bitmap bitmap) {
        canvas.save();
        canvas.concat(this.transform);
        canvas.drawBitmap(bitmap, x, y, null);
        if (this.showCrosshair) {
            float centerX = x + bitmap.getWidth() / 2.0f;
            float centerY = y + bitmap.getHeight() / 2.0f;
            // Each arm is a tenth of the diameter, so the cross spans a fifth of the lens.
            float arm = this.diameter / 10.0f;
            canvas.drawLine(centerX, centerY - arm, centerX, centerY + arm, this.crosshairPaint);
            canvas.drawLine(centerX - arm, centerY, centerX + arm, centerY, this.crosshairPaint);
        }
        canvas.restore();
    }

    public void setPosition(float x, float y) {
        this.touchX = x;
        this.touchY = y;
    }

    public void release() {
        if (this.buffer != null) {
            this.buffer.recycle();
            this.buffer = null;
        }
    }

    public void draw(Canvas canvas) {
        Bitmap bitmap = renderLens(this.source);
        if (bitmap == null) {
            return;
        }

        // The lens sits offset pixels in from the left edge; when mirrored, it moves to the right
        // edge, e.g. canvas width 1080, offset 0 and width 216 give x = 864.
        int x = this.offset;
        float y = this.offset;
        if (mirrored) {
            x = canvas.getWidth() - this.offset - bitmap.getWidth();
        }
        drawLens(canvas, x, y, bitmap);
    }

    public void setAlpha(int alpha) {
    }

    public void setColorFilter(ColorFilter colorFilter) {
    }

    public void setShowCrosshair(boolean showCrosshair) {
        this.showCrosshair = showCrosshair;
    }

    public void setCrosshairWidth(int width) {
        this.crosshairPaint.setStrokeWidth(width);
    }

    public void setTransform(Matrix matrix) {
        this.transform = matrix;
    }

    /**
     * Reports TRANSLUCENT because the corners of the square buffer outside the disc stay
     * transparent.
     */
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void setSource(Bitmap bitmap) {
        this.source = bitmap;
    }

    public void setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    public void setRotation(int degrees) {
        this.rotation = degrees;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public void setScale(float scale) {
        Log.log("MagnifyGlassDrawable", "setScale: scale=%f", scale);
        this.scale = scale;
    }
}
