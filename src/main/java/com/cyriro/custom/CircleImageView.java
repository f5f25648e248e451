/*
 * Draws the ImageView's drawable as a circle inscribed in the padded area, scaled so its shorter
 * side fills the diameter and centred, with the overflow cropped. onDraw gets a Bitmap from the
 * drawable, maps it onto the circle with a BitmapShader and a scale-and-translate matrix, then
 * draws a single anti-aliased circle. A drawable that is not a BitmapDrawable is rasterised once
 * and cached until a different drawable is shown.
 */
package com.cyriro.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * <p>
 * ClassName:CircleImageView
 * </p>
 *
 * <p>
 *      圆形ImageView：图片按中心裁剪后画在内切圆里（头像用）。
 * </p>
 */
public class CircleImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw; setScale resets it, so no transform carries over from the previous
     * frame.
     */
    private final Matrix shaderMatrix = new Matrix();

    /**
     * A drawable that is no BitmapDrawable is drawn into this bitmap once and kept while it is shown.
     */
    private Drawable cachedDrawable;
    private Bitmap cachedBitmap;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        Bitmap bitmap = getBitmap(getDrawable());
        // The superclass onDraw is never called, so the circle is the only image this view draws.
        if (bitmap == null || width <= 0 || height <= 0) {
            return;
        }
        float radius = Math.min(width, height) / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // 按中心裁剪：短边铺满圆的直径
        float scale = radius * 2 / Math.min(bitmap.getWidth(), bitmap.getHeight());
        // For example, a 200x100 bitmap in a 100x100 area gives radius 50 and scale 100/100 = 1;
        // the translate is 50 - 100 = -50, so the bitmap spans -50..150, its centre sits at cx,
        // and 50px on each side fall outside the circle.
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f,
                cy - bitmap.getHeight() * scale / 2f);
        // Because the shorter side exactly covers the diameter, the circle stays inside the
        // bitmap, and CLAMP only affects rounding at the very edge.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        paint.setShader(shader);
        canvas.drawCircle(cx, cy, radius, paint);
    }

    private Bitmap getBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // This is an identity check: the cache holds one drawable, so showing a different one
        // renders it again and replaces the cached bitmap.
        if (drawable == cachedDrawable) {
            return cachedBitmap;
        }
        // Shapes and colours have no intrinsic size: they take the view's size.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The drawable's own bounds are saved and restored, so the temporary bounds used for
        // rendering do not change where it is drawn anywhere else.
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(bounds);
        cachedDrawable = drawable;
        cachedBitmap = bitmap;
        return bitmap;
    }
}
