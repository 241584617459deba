package ui.magnifier;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import v4.DisplayUtil;

/**
 * Draws a circular magnified view of the source bitmap around the touch point.
 */
public class MagnifyGlassDrawable extends Drawable {
    private final Paint crosshairPaint;
    private boolean showCrosshair;
    private final Canvas canvas;
    /**
     * Lens size is one fifth of the screen size, e.g. 1080 gives a 216 pixel buffer and a 108
     * radius.
     */
    private final int diameter = DisplayUtil.getScreenSize() / 5;
    /**
     * Integer division happens before widening, so an odd diameter loses its half pixel.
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
        Paint paint = new Paint();
        this.fillPaint = paint;
        paint.setAntiAlias(true);
        Paint paint2 = new Paint();
        this.rimPaint = paint2;
        paint2.setAntiAlias(true);
        paint2.setStrokeWidth(1.0f);
        paint2.setColor(-1);
        paint2.setStyle(Paint.Style.FILL);
        Paint paint3 = new Paint();
        this.crosshairPaint = paint3;
        paint3.setAntiAlias(false);
        paint3.setColor(-16777216);
        paint3.setStyle(Paint.Style.STROKE);
        Paint paint4 = new Paint();
        this.imagePaint = paint4;
        paint4.setAntiAlias(true);
        paint4.setDither(true);
        // SRC_IN keeps image pixels only where the white disc was already drawn, clipping the
        // picture to the circle.
        paint4.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The buffer is allocated once and reused each frame; after release() it is null and
        // draw() does nothing.
        this.buffer = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(this.buffer);
    }

    private Bitmap renderLens(Bitmap bitmap) {
        if (this.buffer == null) {
            return null;
        }
        // Clear to transparent so the previous frame does not show outside the new disc.
        this.buffer.eraseColor(0);
        Paint paint = this.rimPaint;
        Canvas canvas = this.canvas;
        float f = this.radius;
        canvas.drawCircle(f, f, f, paint);
        Matrix matrix = new Matrix();
        // Rotation and scale pivot on the lens centre so the touch point stays centred.
        matrix.setRotate(this.rotation, this.radius, this.radius);
        float f2 = this.scale;
        matrix.postScale(f2, f2, this.radius, this.radius);
        // Touch position converted into source bitmap coordinates.
        float f3 = this.touchX - this.offsetX;
        float f4 = this.touchY - this.offsetY;
        this.canvas.save();
        this.canvas.concat(matrix);
        float f5 = this.radius;
        // Shifts the bitmap so the touched point lands at the lens centre, e.g. touch 300 with
        // radius 108 draws from -192.
        this.canvas.drawBitmap(bitmap, -(f3 - f5), -(f4 - f5), this.imagePaint);
        this.canvas.restore();
        float f6 = this.radius;
        // Rim outline is drawn after restore so it is not rotated or scaled.
        canvas.drawCircle(f6, f6, f6, this.crosshairPaint);
        return this.buffer;
    }

    private void drawLens(Canvas canvas, float f, float f2, Bitmap bitmap) {
        canvas.save();
        // The external transform applies to the whole lens, crosshair included.
        canvas.concat(this.transform);
        canvas.drawBitmap(bitmap, f, f2, null);
        if (this.showCrosshair) {
            float width = f + (((float) bitmap.getWidth()) / 2.0f);
            float height = f2 + (((float) bitmap.getHeight()) / 2.0f);
            // Each crosshair arm is one tenth of the diameter long from the centre.
            float f3 = ((float) this.diameter) / 10.0f;
            canvas.drawLine(width, height - f3, width, height + f3, this.crosshairPaint);
            canvas.drawLine(width - f3, height, width + f3, height, this.crosshairPaint);
        }
        canvas.restore();
    }

    public void setPosition(float f, float f2) {
        this.touchX = f;
        this.touchY = f2;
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

        int x = this.offset;
        float y = this.offset;
        if (mirrored) {
            // Mirrored mode anchors the lens at the right edge, keeping the same margin from it.
            x = canvas.getWidth() - this.offset - bitmap.getWidth();
        }
        drawLens(canvas, x, y, bitmap);
    }

    /**
     * Alpha and color filter are ignored; the lens always draws opaque.
     */
    public void setAlpha(int i) {
    }

    public void setColorFilter(ColorFilter colorFilter) {
    }

    public void setShowCrosshair(boolean showCrosshair) {
        this.showCrosshair = showCrosshair;
    }

    public void setCrosshairWidth(int i) {
        this.crosshairPaint.setStrokeWidth((float) i);
    }

    public void setTransform(Matrix matrix) {
        this.transform = matrix;
    }

    public int getOpacity() {
        // -1 is PixelFormat.TRANSLUCENT.
        return -1;
    }

    public void setSource(Bitmap bitmap) {
        this.source = bitmap;
    }

    public void setOffset(int i, int i2) {
        this.offsetX = (float) i;
        this.offsetY = (float) i2;
    }

    public void setRotation(int i) {
        this.rotation = i;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public void setScale(float f) {
        core.Log.log("MagnifyGlassDrawable", "setScale: scale=%f", f);
        this.scale = f;
    }
}
