/*
 * Clicks the fashion tab's first trend, news and designer pictures, and checks the screen each one
 * starts and the extras it carries.
 */
package com.galvovex.ebushe.fragment.fashion;

import android.content.Intent;

import com.galvovex.ebushe.BuyTestCase;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.MainMenuActivity;
import com.galvovex.ebushe.activity.buy.ImageInfoDisplayActivity;
import com.galvovex.ebushe.activity.mine.WebPageActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FashionFragmentTest extends BuyTestCase {

	/** The fashion tab's trend and news pictures open their web pages, the designer picture the designer wall. */
	@Test
	public void fashionPicturesOpenWebPagesAndTheDesignerWall() throws Exception {
		// The fashion tab is reached through the ll_tabCart button.
		MainMenuActivity menu = mainMenu(R.id.ll_tabCart);
		shown(menu, R.id.popularTrend0).performClick();
		WebPageActivity trend = follow(menu, WebPageActivity.class);
		assertEquals("流行趋势", text(trend, R.id.titleText));
		assertEquals("/mobile/news/popularTrend.html", trend.getIntent().getStringExtra("pageUrl"));

		shown(menu, R.id.fashionInfo0).performClick();
		// Only the intent is read here: the news picture starts the web page activity with its own
		// page URL, as the trend picture does.
		Intent news = started(menu);
		assertEquals(WebPageActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("/mobile/fashion/fashionInfo.html", news.getStringExtra("pageUrl"));

		shown(menu, R.id.designer0).performClick();
		// The designer picture passes resId 4 to the image screen.
		assertEquals(4, follow(menu, ImageInfoDisplayActivity.class).getIntent().getIntExtra("resId", -1));
	}
}
