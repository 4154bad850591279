/*
 * Robolectric tests of image upload and display. A 400 by 300 red bitmap goes through
 * ImageServiceUploadCall to the slots the server lists for a section, and the stored files are
 * fetched back over HTTP to check their sizes. The image dialog and ActivityUtil.fillImage then
 * show an uploaded image by its id. The last test checks which alert title ActivityUtil gives each
 * kind of exception.
 */
package com.belvarex.mobile.net.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvarex.mobile.WWApplication;
import com.belvarex.mobile.activity.WWMeetingFinder;
import com.belvarex.mobile.dialog.ImageDialog;
import com.belvarex.mobile.model.ImageUploadUrls;
import com.belvarex.mobile.nlbe.R;
import com.belvarex.mobile.util.ActivityUtil;
import com.belvarex.stub.StandInRule;
import com.belvarex.stub.WebServiceStandIn;
import com.coredroid.net.NoConnectionException;
import com.coredroid.net.NoConnectivityException;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ImageServiceTest {
	@ClassRule
	public static final StandInRule STAND_IN = new StandInRule();

	/**
	 * A new bitmap on each call, filled red so the encoded image has content. Its 400 by 300 size
	 * matches neither slot size, so the stored sizes show that scaling took place.
	 */
	private static Bitmap photo() {
		Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		return photo;
	}

	/**
	 * Asks for the section's upload slots, uploads the photo to each, and returns the slots in the
	 * order the server listed them.
	 */
	private static List<ImageUploadUrls> upload(ImageServiceUploadCall.UploadSection section) throws Exception {
		return new ImageServiceUploadCall(RuntimeEnvironment.getApplication()).getUrlsAndUpload(photo(), section);
	}

	@Test
	public void eachSlotGetsTheJpegScaledToItsSizeInTheServersOrder() throws Exception {
		List<ImageUploadUrls> slots = upload(ImageServiceUploadCall.UploadSection.PHOTO_ALBUMS);
		// Expected stored sizes in slot order: 216 square, then 800 by 600.
		int[][] sizes = { { 216, 216 }, { 800, 600 } };
		assertEquals(2, slots.size());
		// The first slot reports a width of 100 although the file stored for it is 216 wide, so
		// width is the slot's reported value and not the stored size.
		assertEquals(100, slots.get(0).width);
		for (int i = 0; i < 2; i++) {
			// Each downloadUrl is fetched and decoded with ImageIO on the JVM, not through
			// Android.
			BufferedImage stored = ImageIO.read(new URL(slots.get(i).downloadUrl));
			assertEquals(sizes[i][0], stored.getWidth());
			assertEquals(sizes[i][1], stored.getHeight());
		}
	}

	@Test
	public void aFailedUploadGivesNullAndFailsTheUploadOfAllSlots() throws Exception {
		ImageServiceUploadCall call = new ImageServiceUploadCall(RuntimeEnvironment.getApplication());
		// An upload to this URL returns null instead of throwing.
		assertNull(call.uploadImage(photo(), "http://localhost:" + WebServiceStandIn.DEFAULT_PORT + "/community/upload/999999"));

		// Overrides execute so that only upload posts fail, with a reset socket; the request for
		// the slot URLs still goes through.
		ImageServiceUploadCall dropped = new ImageServiceUploadCall(RuntimeEnvironment.getApplication()) {
			@Override
			protected HttpResponse execute(HttpPost post) throws IOException {
				if (post.getURI().getPath().contains("/upload/")) {
					throw new SocketException("Connection reset");
				}
				return super.execute(post);
			}
		};
		// A transport error on a slot upload escapes getUrlsAndUpload as an IOException, unlike
		// the null returned for the bad URL.
		assertThrows(IOException.class, () -> dropped.getUrlsAndUpload(photo(), ImageServiceUploadCall.UploadSection.PHOTO_ALBUMS));
	}

	@Test
	public void theMealImageIsFetchedOnceThenShownFromTheCacheAndOpensTheImageDialog() throws Exception {
		// Takes the second VISUAL_TRACKING slot; the image id is the last path segment of its
		// download URL.
		String url = upload(ImageServiceUploadCall.UploadSection.VISUAL_TRACKING).get(1).downloadUrl;
		long id = Long.parseLong(url.substring(url.lastIndexOf('/') + 1));
		// ImageDialog reads the id from this package-prefixed extra key.
		Intent intent = new Intent().putExtra("com.belvarex.mobile.nlbe.id", id);
		ImageDialog dialog = Robolectric.buildActivity(ImageDialog.class, intent).setup().get();
		// The shown ImageView is the first child of the content frame.
		ImageView shown = (ImageView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		// Waits about three seconds at most for the image manager to hold the id, then idles the
		// main looper so the view receives the bitmap.
		for (int i = 0; i < 300 && !WWApplication.getImageManager().hasImage(id); i++) {
			Thread.sleep(10);
		}
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(216, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

		// A second view, hidden at first and filled from the same intent, must become visible and
		// show the 216-high bitmap.
		ImageView image = new ImageView(dialog);
		image.setVisibility(View.GONE);
		ActivityUtil.fillImage(image, intent, dialog, true);
		assertEquals(View.VISIBLE, image.getVisibility());
		assertEquals(216, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
		// Clicking the filled image must open another ImageDialog for the same id.
		image.performClick();
		Intent opened = shadowOf(dialog).getNextStartedActivity();
		assertEquals(ImageDialog.class.getName(), opened.getComponent().getClassName());
		assertEquals(id, opened.getLongExtra("com.belvarex.mobile.nlbe.id", 0));
	}

	@Test
	public void eachKindOfExceptionShowsItsDialog() {
		WWMeetingFinder screen = Robolectric.buildActivity(WWMeetingFinder.class).setup().get();
		// Each exception paired with the title its alert must carry; an exception outside the
		// three network kinds gets the generic title.
		Object[][] cases = { { new NoConnectionException(), R.string.internetUnavailableTitle }, { new NoConnectivityException(), R.string.networkError },
				{ new SocketTimeoutException(), R.string.serverUnavailableTitle }, { new IllegalStateException(), R.string.genericErrorTitle } };
		for (Object[] c : cases) {
			ActivityUtil.showDialogForException(screen, (Throwable) c[0]);
			// The title is read from the latest alert, so each case must show a new dialog.
			assertEquals(screen.getString((Integer) c[1]), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		}
		// serverErrorDialog only builds the dialog, so the test shows it before checking the
		// message.
		AlertDialog serverError = ActivityUtil.serverErrorDialog(screen);
		serverError.show();
		assertEquals(screen.getString(R.string.serverErrorMessage), shadowOf(serverError).getMessage().toString());
		assertTrue(serverError.isShowing());
	}
}
