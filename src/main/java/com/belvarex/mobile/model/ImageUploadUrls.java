package com.belvarex.mobile.model;

/**
 * One upload slot of the community service: the image size it takes and where it is uploaded and
 * downloaded.
 */
public class ImageUploadUrls {
	public int height;
	public int width;
	public String downloadUrl;
	public String uploadUrl;
}
