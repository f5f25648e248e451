/*
 * Opens the user's card from the Mine tab as user 3 and checks the name and code texts. It then
 * reads the QR bitmap in the ImageView back with ZXing and expects the user's code EB0003.
 */
package com.galvovex.ebushe.activity.mine;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.ebushe.R;
import com.galvovex.ebushe.SellTestCase;
import com.galvovex.ebushe.activity.MainMenuActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyQrInfoActivityTest extends SellTestCase {

	/** The Mine tab opens the user's card, whose QR picture reads back as the user's code. */
	@Test
	public void qrCardHoldsTheUsersCode() throws Exception {
		login("3");
		MainMenuActivity menu = mainMenu(R.id.ll_tabMine);
		shown(menu, R.id.llQRCodeEdit).performClick();
		MyQrInfoActivity card = follow(menu, MyQrInfoActivity.class);
		assertEquals("莉莉", ((TextView) card.findViewById(R.id.userName)).getText().toString());
		assertTrue(((TextView) card.findViewById(R.id.userCode)).getText().toString().contains("EB0003"));

		// The drawable is cast to BitmapDrawable, so the card must show the code as a plain
		// bitmap.
		Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.qrImage)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		// Every pixel is copied row by row, with the bitmap width as the stride, into the int
		// array that RGBLuminanceSource takes.
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
		// QRCodeReader.decode throws when it finds no code, which fails the test rather than
		// returning a wrong text.
		assertEquals("EB0003", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
	}
}
