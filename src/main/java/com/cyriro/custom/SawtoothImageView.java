/*
 * Draws the image's bitmap and then a sawtooth bitmap over it with SRC_ATOP, so the sawtooth shows
 * only where the image already left pixels. Drawables other than BitmapDrawable fall back to
 * ImageView's own drawing without the overlay.
 */
package com.cyriro.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galvovex.ebushe.R;

/**
 * <p>
 * ClassName:SawtoothImageView
 * </p>
 *
 * <p>
 *      带锯齿边框的ImageView：先画原图，再用SRC_ATOP叠加锯齿图。
 * </p>
 */
public class SawtoothImageView extends ImageView {
    private Paint paint = new Paint();

    /**
     * Decoded once per view when the instance is created.
     */
    private Bitmap sawtoothBM = BitmapFactory.decodeResource(getResources(),
            R.drawable.sawtooth_black);

    public SawtoothImageView(Context context) {
        super(context);
    }

    public SawtoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SawtoothImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null || !(drawable instanceof BitmapDrawable)) {
            super.onDraw(canvas);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap != null) {
            // Both draws use the sawtooth's size: for a 120x80 sawtooth, the image's top-left
            // 120x80 pixels go to canvas 0,0 unscaled, ignoring scale type and padding.
            Rect fullRect = new Rect(0, 0, sawtoothBM.getWidth(),
                    sawtoothBM.getHeight());
            // 先画原图
            canvas.drawBitmap(bitmap, fullRect, fullRect, paint);
            // 设置表现模式为SRC_ATOP
            paint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.SRC_ATOP));
            // 再画锯齿图
            canvas.drawBitmap(sawtoothBM, fullRect, fullRect, paint);
            // The paint is reused, so clearing the mode keeps the next onDraw's image draw in
            // normal mode.
            paint.setXfermode(null);
        }
    }
}
