/*
 * SawtoothImageView is drawn twice onto a canvas that records the paint's transfer mode for every
 * bitmap it is asked to draw. The test then checks that the picture call comes first with no
 * Xfermode and the edge call second with one, on both draws.
 */
package com.cyriro.custom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Xfermode;

import com.galvovex.ebushe.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class SawtoothImageViewTest extends AppTestCase {

	/** Each time the view is drawn, the picture goes down plainly and only the sawtooth edge is put on it SRC_ATOP. */
	@Test
	public void pictureIsDrawnPlainlyEveryTime() {
		SawtoothImageView view = new SawtoothImageView(RuntimeEnvironment.getApplication());
		view.setImageBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		final List<Xfermode> modes = new ArrayList<Xfermode>();
		// The canvas subclass draws nothing; it only collects each paint's Xfermode, so the order
		// of modes can be asserted afterwards.
		Canvas canvas = new Canvas(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
				modes.add(paint.getXfermode());
			}
		};
		view.draw(canvas);
		// The second draw catches a mode left on the shared paint by the first draw, which would
		// make entry 2 non-null.
		view.draw(canvas);
		// Two draws of two bitmap calls each give four entries: even indexes are the picture, odd
		// ones the edge.
		assertEquals(4, modes.size());
		assertNull(modes.get(0));
		assertNotNull(modes.get(1));
		assertNull(modes.get(2));
		assertNotNull(modes.get(3));
	}
}
