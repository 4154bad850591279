package com.belvarex.mobile.net.call;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.coredroid.util.LogIt;
import com.belvarex.mobile.Host;
import com.belvarex.mobile.WWApplication;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

/**
 * Fetches meal images from the image service.
 */
public class ImageServiceSaveCall extends WWServiceCall {

	public ImageServiceSaveCall(Context context) {
		super(context);
	}

	@Override
	protected Host getHost() {
		return Host.COMMUNITY;
	}

	/**
	 * Fetches the meal's image at this size off the main thread, keeps it in the image cache, then
	 * sets it on the view and shows the view. Nothing changes when there is no such image.
	 */
	public void setMealImage(final boolean express, final long id, final int width, final int height, final ImageView view) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpPost post = new HttpPost(getHost().getBaseUrl(getContext()) + "/Services/MealImage.aspx?id=" + id
							+ "&width=" + width + "&height=" + height + "&express=" + express);
					configure(post);
					HttpResponse response = execute(post);
					byte[] bytes = EntityUtils.toByteArray(response.getEntity());
					final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					if (response.getStatusLine().getStatusCode() == 200 && bitmap != null) {
						WWApplication.getImageManager().putImage(id, bitmap);
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								view.setImageBitmap(bitmap);
								view.setVisibility(View.VISIBLE);
							}
						});
					}
				} catch (Exception e) {
					LogIt.e(ImageServiceSaveCall.this, e);
				}
			}
		}).start();
	}
}
