/*
 * Plays an animated GIF, chosen through the gif styleable attribute, with android.graphics.Movie.
 * The constructor reads the resource fully into a byte array and decodes it once; onMeasure sizes
 * the view to the GIF plus padding; and onDraw picks the frame from the time elapsed since the
 * first draw, then invalidates itself so the next frame follows.
 */
package com.cyriro.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.galvovex.ebushe.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * <p>
 * ClassName:CustomGifView
 * </p>
 *
 * <p>
 *      播放GIF动画的View：布局中用app:gif指定GIF资源（raw或drawable），用android.graphics.Movie循环播放。
 * </p>
 */
public class CustomGifView extends View {
    private Movie movie;
    /**
     * Uptime of the first draw, where 0 means drawing has not started; elapsed time is always
     * measured from it, and it is never reset.
     */
    private long movieStart;

    public CustomGifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomGifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomGifView, defStyle, 0);
        // The value is 0 when the attribute is absent, which leaves movie null and the view empty.
        int gifId = a.getResourceId(R.styleable.CustomGifView_gif, 0);
        a.recycle();
        if (gifId != 0) {
            movie = decodeGif(gifId);
        }
        // Movie只能画在软件层上
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Read into bytes first: decoding the resource stream directly needs its native asset.
     */
    private Movie decodeGif(int gifId) {
        InputStream is = getResources().openRawResource(gifId);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            byte[] data = bytes.toByteArray();
            // Data that Movie cannot parse returns null here, which also leaves the view empty.
            return Movie.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a GIF there is nothing to show: only the padding is measured.
        int width = (movie == null ? 0 : movie.width()) + getPaddingLeft() + getPaddingRight();
        int height = (movie == null ? 0 : movie.height()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Set on the first draw, so the animation starts when the view is first shown rather than
        // when it is created.
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration();
        if (duration == 0) {
            // 单帧GIF
            duration = 1000;
        }
        // For example, a 1200ms GIF drawn 2500ms after the first draw shows time 2500 % 1200 =
        // 100, so it loops; the modulo is taken before the cast, so the value stays below
        // duration.
        movie.setTime((int) ((now - movieStart) % duration));
        // The frame is drawn unscaled at the padding offset, and the following invalidate asks for
        // another onDraw straight away, with no frame-rate limit.
        movie.draw(canvas, getPaddingLeft(), getPaddingTop());
        // 下一帧
        invalidate();
    }
}
