/*
 * Shows an image that starts fitted and centred, zooms by double tap or pinch, and can be dragged
 * once zoomed. What is drawn is always baseMatrix followed by suppMatrix. updateBaseMatrix fits
 * the image into the padded view or, with a clip frame, makes it cover the frame. Gestures change
 * only suppMatrix, and after each change checkBounds pulls the image back into the bounds and
 * applyMatrix hands the product to ImageView. While the image is zoomed, the gesture listener asks
 * the parent not to intercept, so a pager takes the drag only at an image edge.
 */
package com.cyriro.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * <p>
 * ClassName:PhotoView
 * </p>
 *
 * <p>
 *      可缩放的ImageView：图片先完整居中显示，双击放大/还原，双指缩放，放大后可拖动。
 * </p>
 */
public class PhotoView extends ImageView {
    /**
     * Zoom levels are relative to the base fit, where 1 is the fitted image; a double tap goes to
     * this level, or back to 1 from this level or above.
     */
    private static final float MID_SCALE = 2.0f;
    /**
     * Upper limit for pinch zoom; onScale clamps the new scale between 1 and this.
     */
    private static final float MAX_SCALE = 3.0f;

    /**
     * Fits the image into the bounds (or covers the clip frame); the user's zoom and pan are in
     * suppMatrix. Created in init(), so they are null while ImageView's constructor sets a src.
     */
    private Matrix baseMatrix;
    private Matrix suppMatrix;
    /**
     * Reused by applyMatrix for base times supp, so no matrix is allocated on each gesture event.
     */
    private Matrix drawMatrix;
    /**
     * Reused by getScale to read suppMatrix's entries without allocating.
     */
    private final float[] values = new float[9];

    /**
     * Set by ClipImageLayout: the image then covers this frame and can't be dragged off it.
     */
    private RectF clipFrame;

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        super(context);
        init();
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor calls this after super, so a src given in XML has already been set once
     * with null matrices.
     */
    private void init() {
        baseMatrix = new Matrix();
        suppMatrix = new Matrix();
        drawMatrix = new Matrix();
        // setImageMatrix only takes effect with the MATRIX scale type, so it is forced here
        // through super.
        super.setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // While zoomed the pager must not take the drag.
                disallowParentIntercept(getScale() > 1f);
                // Returning true from onDown lets the detector go on to report scroll, double tap
                // and tap for this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // During a pinch the scale detector moves the image about its focus, so scroll
                // events from the same fingers are ignored.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // The distances are the previous position minus the new one, so they are negated
                // to move the image with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                // fix[0] is nonzero when the drag pushed the image past a horizontal edge and was
                // pulled back; for example, dragging 30 px right when the left edge already meets
                // the bounds gives fix[0] = -30.
                float[] fix = checkBounds();
                applyMatrix();
                // At an image edge the drag goes on to the parent (the next page).
                if (Math.abs(fix[0]) > 0.5f || getScale() <= 1f) {
                    disallowParentIntercept(false);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // At scale 1.4 the target is 2, so zoomBy gets 2 / 1.4 ≈ 1.43; at 2.5 (reached by
                // pinch) the target is 1 and the factor 0.4.
                float target = scale < MID_SCALE ? MID_SCALE : 1f;
                zoomBy(target / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // At scale 2.8 with a detector factor of 1.2 the product 3.36 is clamped to 3, so
                // zoomBy gets 3 / 2.8 ≈ 1.07.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                zoomBy(target / scale, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        // The view has no size yet, so without a clip frame this returns early; onSizeChanged does
        // the real fit.
        updateBaseMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image drops the user's zoom and pan and is refitted.
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so it is recomputed; suppMatrix is kept and
        // re-bounded.
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an image, ImageView's normal touch handling applies.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // The scale detector runs first, so onScroll sees its isInProgress state for the same
        // event.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * The frame is kept by reference and read as bounds in the drawable space, and the base is
     * refitted to cover it.
     */
    void setClipFrame(RectF frame) {
        clipFrame = frame;
        updateBaseMatrix();
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /**
     * Because suppMatrix only ever gets uniform postScale and postTranslate, its x scale is the
     * whole zoom relative to the base fit.
     */
    private float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Scaling about the focus keeps that point under the finger or tap.
        suppMatrix.postScale(factor, factor, focusX, focusY);
        checkBounds();
        applyMatrix();
    }

    private void resetMatrix() {
        if (suppMatrix == null) {
            return;
        }
        suppMatrix.reset();
        updateBaseMatrix();
    }

    /**
     * Fit-centre into the view, or, with a clip frame, the smallest scale that covers the frame,
     * centred on it.
     */
    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        if (d == null || baseMatrix == null) {
            return;
        }
        // A drawable with no intrinsic size (reported as -1) or a zero-sized view leaves the
        // matrices as they are.
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        RectF bounds = getBounds();
        if (dw <= 0 || dh <= 0 || bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        float scale;
        if (clipFrame != null) {
            // Cover uses the larger ratio: a 1000x500 image in a 300x300 frame gets 0.6, that is
            // 600x300.
            scale = Math.max(bounds.width() / dw, bounds.height() / dh);
        } else {
            // Fit uses the smaller ratio: the same image in a 300x300 view gets 0.3, that is
            // 300x150, centred with 75 px above and below.
            scale = Math.min(bounds.width() / dw, bounds.height() / dh);
        }
        baseMatrix.setScale(scale, scale);
        baseMatrix.postTranslate(bounds.left + (bounds.width() - dw * scale) / 2f,
                bounds.top + (bounds.height() - dh * scale) / 2f);
        // A zoom kept from before may not sit within the new base, so it is re-bounded.
        checkBounds();
        applyMatrix();
    }

    private RectF getBounds() {
        if (clipFrame != null) {
            return clipFrame;
        }
        // The origin is 0,0 and padding only shrinks the size, because ImageView draws the matrix
        // inside the padding.
        return new RectF(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
    }

    /**
     * Moves the image back so that it fills the bounds where it is larger than them and is
     * centred where it is smaller. Returns the correction {dx, dy}.
     */
    private float[] checkBounds() {
        float[] fix = new float[2];
        Drawable d = getDrawable();
        if (d == null) {
            return fix;
        }
        // The shown rectangle is the drawable's intrinsic bounds mapped by base then supp, the
        // same product applyMatrix draws.
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(suppMatrix);
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        m.mapRect(rect);
        RectF bounds = getBounds();
        // For example, with bounds 0..300 and an image 600 wide whose left is at 20, the second
        // branch gives -20, so the left edge meets 0.
        if (rect.width() <= bounds.width()) {
            fix[0] = bounds.centerX() - rect.centerX();
        } else if (rect.left > bounds.left) {
            fix[0] = bounds.left - rect.left;
        } else if (rect.right < bounds.right) {
            fix[0] = bounds.right - rect.right;
        }
        if (rect.height() <= bounds.height()) {
            fix[1] = bounds.centerY() - rect.centerY();
        } else if (rect.top > bounds.top) {
            fix[1] = bounds.top - rect.top;
        } else if (rect.bottom < bounds.bottom) {
            fix[1] = bounds.bottom - rect.bottom;
        }
        // The correction goes into suppMatrix, so the caller must still call applyMatrix for it to
        // show.
        suppMatrix.postTranslate(fix[0], fix[1]);
        return fix;
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }
}
