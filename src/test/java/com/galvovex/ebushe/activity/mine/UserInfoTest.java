/*
 * Edits the user's personal info. The nickname and the contact are changed through a text dialog
 * and each is saved to user 1's record in backend.store. An avatar is taken with the camera,
 * cropped in ClipImageActivity and uploaded. The avatar test plays the camera and the clipper by
 * hand, passing each result back to UserInfoActivity with the intent that was started, and
 * compares the uploaded bytes with the clipped file.
 */
package com.galvovex.ebushe.activity.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.ebushe.AppTestCase;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.ClipImageActivity;
import com.galvovex.ebushe.utils.SystemConst;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal info: nickname and contact, and an avatar from the camera, clipped and uploaded. */
public class UserInfoTest extends AppTestCase {

	@Test
	public void changesTheNicknameAndTheContact() throws Exception {
		login("1");
		final UserInfoActivity info = open(UserInfoActivity.class);
		assertEquals("小布", text(info, R.id.nickNameText));

		info.findViewById(R.id.nickNameText).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.inputModify)).setText("");
		// An empty entry is refused with a prompt to type something, and the same dialog is then
		// used again.
		dialog.findViewById(R.id.confirm).performClick();
		assertEquals(info.getString(R.string.error_message_please_input_modify), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.inputModify)).setText("布布");
		dialog.findViewById(R.id.confirm).performClick();
		// The new nickname shows once the server answers, and the store holds it as well.
		waitFor(() -> "布布".equals(text(info, R.id.nickNameText)));
		assertEquals("布布", backend.store.user("1").get("nickname").getAsString());

		info.findViewById(R.id.contactText).performClick();
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.inputModify)).setText("13811112222");
		dialog.findViewById(R.id.confirm).performClick();
		// The contact is saved under userMobile on the user record.
		waitFor(() -> "13811112222".equals(text(info, R.id.contactText)));
		assertEquals("13811112222", backend.store.user("1").get("userMobile").getAsString());
	}

	@Test
	public void takesAnAvatarPhotoClipsAndUploadsIt() throws Exception {
		login("1");
		// The picture files live under SystemConst.BASE_FOLDER, which must exist before the camera
		// is asked.
		new File(SystemConst.BASE_FOLDER).mkdirs();
		installMediaScanner();
		UserInfoActivity info = open(UserInfoActivity.class);
		info.findViewById(R.id.userAvatar).performClick();
		AlertDialog ways = ShadowAlertDialog.getLatestAlertDialog();
		ListView items = ways.getListView();
		// Item 0 of the avatar choices is the camera; the looper is then run so that the click's
		// work completes.
		shadowOf(items).performItemClick(0);
		ShadowLooper.idleMainLooper();

		// the camera writes its picture where it was asked to
		Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		assertTrue(camera.hasExtra(MediaStore.EXTRA_OUTPUT));
		// tempPic.tmp is filled with a solid-coloured picture before RESULT_OK arrives with an
		// empty intent, because the photo travels in the file, not in the intent.
		photo("tempPic.tmp", Color.rgb(200, 60, 40));
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent());

		Intent clip = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(ClipImageActivity.class.getName(), clip.getComponent().getClassName());
		// Clipping runs in a real ClipImageActivity built from the intent that the info screen
		// started.
		ClipImageActivity clipper = open(ClipImageActivity.class, clip);
		clipper.findViewById(R.id.finishBtn).performClick();
		Intent clipped = shadowOf(clipper).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(clipper).getResultCode());
		File clippedFile = new File(clipped.getStringExtra("filePath"));
		assertTrue(clippedFile.exists());
		// The clipped bytes are read now so they can be compared later with what the server
		// received.
		byte[] sent = java.nio.file.Files.readAllBytes(clippedFile.toPath());

		// The clipper's result goes back with the original clip intent, which matches it to the
		// earlier request.
		shadowOf(info).receiveResult(clip, Activity.RESULT_OK, clipped);
		// The app's logo becomes a server path under /upload/ once the upload is done, and that
		// path must match user 1's stored logo.
		waitFor(() -> app.userInfo.getLogo().startsWith("/upload/"));
		String logo = backend.store.user("1").get("logo").getAsString();
		assertEquals(logo, app.userInfo.getLogo());
		assertArrayEquals(sent, backend.uploaded(logo));
	}

	/**
	 * Returns a TextView's text as a String for comparison.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
