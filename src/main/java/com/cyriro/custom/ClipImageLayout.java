/*
 * Stacks a PhotoView under an overlay that darkens everything outside a centred square frame.
 * onSizeChanged computes the frame from the layout size and hands it to the PhotoView; clip() maps
 * the frame back through the inverse of the PhotoView's image matrix into bitmap pixels and cuts
 * that area out. setImageBitmap must be called before clip(), which reads the stored bitmap
 * directly.
 */
package com.cyriro.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * <p>
 * ClassName:ClipImageLayout
 * </p>
 *
 * <p>
 *      图片裁剪布局：下层是可缩放、拖动的图片，上层是居中的正方形裁剪框；clip()返回框内的那部分图片。
 * </p>
 */
public class ClipImageLayout extends RelativeLayout {
    /**
     * 裁剪框与左右（或上下）边的距离，dp
     */
    private static final int FRAME_PADDING_DP = 20;

    private PhotoView zoomImageView;
    private ClipBorderView borderView;
    private Bitmap bitmap;
    /**
     * Both layers share this frame: it is set in onSizeChanged and stays null until the first
     * layout, and the overlay and clip() both check for that.
     */
    private RectF frame;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoomImageView = new PhotoView(context);
        borderView = new ClipBorderView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Adding the image first and the overlay second puts the overlay on top when drawn.
        addView(zoomImageView, lp);
        addView(borderView, lp);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, FRAME_PADDING_DP,
                getResources().getDisplayMetrics());
        // For example, 1080x1920 at density 3 gives 60px padding, size 1080 - 120 = 960, and a
        // frame from (60,480) to (1020,1440).
        float size = Math.min(w, h) - padding * 2;
        frame = new RectF((w - size) / 2f, (h - size) / 2f, (w + size) / 2f, (h + size) / 2f);
        zoomImageView.setClipFrame(frame);
        // The overlay reads frame when it draws, so invalidating it is enough to show the new
        // square.
        borderView.invalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        zoomImageView.setImageBitmap(bitmap);
    }

    /**
     * 裁剪框内的图片，按原图的分辨率截取。还未布局时取原图正中的正方形。
     */
    public Bitmap clip() {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        RectF src;
        Drawable d = zoomImageView.getDrawable();
        // Before layout, the centred square of the whole bitmap is used; a 400x300 bitmap, for
        // example, gives the area from (50,0) to (350,300).
        if (frame == null || d == null) {
            float size = Math.min(bw, bh);
            src = new RectF((bw - size) / 2f, (bh - size) / 2f, (bw + size) / 2f, (bh + size) / 2f);
        } else {
            // Frame (view coordinates) -> drawable coordinates -> bitmap pixels.
            Matrix inverse = new Matrix();
            // The image matrix maps drawable coordinates to view coordinates, so its inverse takes
            // the frame back into drawable coordinates.
            zoomImageView.getImageMatrix().invert(inverse);
            src = new RectF(frame);
            inverse.mapRect(src);
            // The drawable's intrinsic size need not equal the bitmap's pixel size, so these
            // ratios convert drawable units into pixels.
            float sx = (float) bw / d.getIntrinsicWidth();
            float sy = (float) bh / d.getIntrinsicHeight();
            src.set(src.left * sx, src.top * sy, src.right * sx, src.bottom * sy);
        }
        // Rounded values are clamped at the left and top edges; width and height are cut at the
        // right and bottom edges of the bitmap and kept at least 1 pixel.
        int x = Math.max(0, Math.round(src.left));
        int y = Math.max(0, Math.round(src.top));
        int width = Math.max(1, Math.min(bw - x, Math.round(src.width())));
        int height = Math.max(1, Math.min(bh - y, Math.round(src.height())));
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }

    /**
     * 裁剪框：框外半透明遮罩，框为白色细线。
     */
    private class ClipBorderView extends View {
        private final Paint maskPaint = new Paint();
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ClipBorderView(Context context) {
            super(context);
            maskPaint.setColor(Color.argb(0xAA, 0, 0, 0));
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                    context.getResources().getDisplayMetrics()));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (frame == null) {
                return;
            }
            int w = getWidth();
            int h = getHeight();
            // The four rectangles cover the full-width strips above and below the frame and the
            // strips to its left and right, so the frame stays clear and no area is darkened
            // twice.
            canvas.drawRect(0, 0, w, frame.top, maskPaint);
            canvas.drawRect(0, frame.bottom, w, h, maskPaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
            canvas.drawRect(frame.right, frame.top, w, frame.bottom, maskPaint);
            // borderPaint uses the STROKE style, so only the outline of the frame is drawn.
            canvas.drawRect(frame, borderPaint);
        }
    }
}
