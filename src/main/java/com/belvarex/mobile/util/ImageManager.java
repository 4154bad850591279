package com.belvarex.mobile.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The in-memory cache of meal images, by meal id.
 */
public class ImageManager {
	private final LruCache<Long, Bitmap> images = new LruCache<Long, Bitmap>(64);

	public boolean hasImage(long id) {
		return images.get(id) != null;
	}

	public Bitmap getImage(long id) {
		return images.get(id);
	}

	public void putImage(long id, Bitmap image) {
		images.put(id, image);
	}
}
