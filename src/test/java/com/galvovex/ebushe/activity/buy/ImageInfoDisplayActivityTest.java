/*
 * Checks that a Buy tab banner and the designer picture on the tab reached through ll_tabCart each
 * open ImageInfoDisplayActivity with its own title and a five-picture list. Both screens are
 * followed from the same MainMenuActivity; the tab switch happens between the two.
 */
package com.galvovex.ebushe.activity.buy;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;

import com.galvovex.ebushe.BuyTestCase;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.MainMenuActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ImageInfoDisplayActivityTest extends BuyTestCase {

	/** A Buy banner opens the men's picture wall, the fashion tab's designer picture the designers' wall. */
	@Test
	public void bannersAndTheFashionTabOpenTheirPictureWalls() throws Exception {
		MainMenuActivity menu = mainMenu(R.id.ll_tabBuy);
		final ViewPager banner = (ViewPager) shown(menu, R.id.img_viewpager);
		// The banner adapter is set after loading, so both its presence and its five pages are
		// awaited before a tap.
		waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 5);
		tapBanner(banner);
		final ImageInfoDisplayActivity men = follow(menu, ImageInfoDisplayActivity.class);
		assertEquals("潮流男士", text(men, R.id.titleText));
		final ListView pictures = (ListView) men.findViewById(R.id.imageList);
		// The wall lists five pictures; at least the first must get a drawable once its image is
		// loaded.
		assertEquals(5, pictures.getAdapter().getCount());
		// the first picture arrives from the server (a placeholder image there)
		waitFor(() -> pictures.getChildCount() > 0 && ((ImageView) pictures.getChildAt(0).findViewById(R.id.imageItem)).getDrawable() != null);

		// Switching tabs and idling the looper lets the tab's views be built, so shown can find
		// designer0.
		menu.findViewById(R.id.ll_tabCart).performClick();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		shown(menu, R.id.designer0).performClick();
		ImageInfoDisplayActivity designers = follow(menu, ImageInfoDisplayActivity.class);
		assertEquals("设计师", text(designers, R.id.titleText));
		assertEquals(5, ((ListView) designers.findViewById(R.id.imageList)).getAdapter().getCount());
	}
}
