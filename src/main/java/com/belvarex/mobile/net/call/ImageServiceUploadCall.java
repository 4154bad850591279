/*
 * Gets per-size image upload targets from a content service, then posts a scaled JPEG to each one.
 * getUrlsAndUpload drives the flow. First, getUploadUrlAndIds sends a templated request to the
 * service page and parses the returned thumbnail list. Then each entry's dimensions pick a scale
 * for the source bitmap, and uploadImage posts the result as a multipart form. uploadImage reports
 * failure by returning null rather than throwing, and getUrlsAndUpload turns that null into an
 * IOException at the first failed target.
 */
package com.belvarex.mobile.net.call;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;

import com.coredroid.util.IOUtil;
import com.coredroid.util.LogIt;
import com.coredroid.util.MapBuilder;
import com.coredroid.util.UIUtil;
import com.belvarex.mobile.Host;
import com.belvarex.mobile.model.ImageUploadUrls;
import com.belvarex.mobile.nlbe.R;
import com.belvarex.mobile.util.XmlUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class ImageServiceUploadCall extends WWServiceCall {
	public static final String TAG = ImageServiceUploadCall.class.getCanonicalName();

	public ImageServiceUploadCall(Context context) {
		super(context);
	}

	@Override
	protected Host getHost() {
		return Host.COMMUNITY;
	}

	public List<ImageUploadUrls> getUploadUrlAndIds(String caption, UploadSection section) throws IOException, SAXException {
		// A null caption is sent as an empty string; any other caption is URL-encoded first. The
		// section is stored as the enum object, so its toString (e.g. "PhotoAlbums") is the text
		// that reaches the template.
		Map<String, Object> params = new MapBuilder<String, Object>().put(new Object[][] { { "caption", caption != null ? URLEncoder.encode(caption) : "" }, { "section", section }, }).toMap();
		String url = "/Services/ContentServicePage.aspx";
		String xml = getRequestContent("templates/getImageUploadUrls.http", params);
		String response = call(url, xml);

		// Expects a ThumbnailCollection element under the root, with Thumbnail children; each
		// child becomes one ImageUploadUrls, in document order.
		Document doc = XmlUtil.loadXMLFrom(response);
		Element element = XmlUtil.getFirstChildElementByTag(doc.getDocumentElement(), "ThumbnailCollection");
		List<Element> elements = XmlUtil.getChildElementsByTag(element, "Thumbnail");

		List<ImageUploadUrls> imageUploadUrlAndIds = new LinkedList<ImageUploadUrls>();
		for (Element thumbnailElement : elements) {
			ImageUploadUrls imageUploadUrlAndId = new ImageUploadUrls();
			// Height and Width must be integer text; anything else makes parseInt throw
			// NumberFormatException, which leaves this method unchecked.
			imageUploadUrlAndId.height = Integer.parseInt(XmlUtil.getElementText(thumbnailElement, "Height"));
			imageUploadUrlAndId.width = Integer.parseInt(XmlUtil.getElementText(thumbnailElement, "Width"));
			imageUploadUrlAndId.downloadUrl = XmlUtil.getElementText(thumbnailElement, "DownloadUrl");
			imageUploadUrlAndId.uploadUrl = XmlUtil.getElementText(thumbnailElement, "UploadUrl");
			imageUploadUrlAndIds.add(imageUploadUrlAndId);
		}

		return imageUploadUrlAndIds;
	}

	public Pair<HttpResponse, String> uploadImage(Bitmap bitmap, String uploadUrl) throws IOException {
		return uploadImage(IOUtil.bitmapToInputStream(bitmap), uploadUrl);
	}

	/**
	 * Reads the whole stream into memory and posts it as one file part. Any exception inside the
	 * try, including one from reading the stream or from the request, is logged and makes the
	 * method return null instead of a response pair.
	 */
	public Pair<HttpResponse, String> uploadImage(InputStream inputStream, String uploadUrl) throws IOException {
		Pair<HttpResponse, String> result = null;
		try {
			HttpPost postRequest = new HttpPost(uploadUrl);
			ByteArrayBody bab = new ByteArrayBody(IOUtil.read(inputStream), ContentType.create("image/jpeg", "UTF-8"), "untitled.jpg");

			// This boundary string must match the one written into the Content-Type header below;
			// if only one is changed, the body's delimiters no longer match the header.
			MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, "WWMobileFormBoundary", Charset.forName("UTF-8"));
			reqEntity.addPart("untitled.jpg", bab);
			postRequest.setEntity(reqEntity);
			configure(postRequest);
			// This is set after configure, and setHeader replaces any header of the same name, so
			// this multipart type with its boundary is the one sent.
			postRequest.setHeader("Content-Type", "multipart/form-data; boundary=WWMobileFormBoundary");

			HttpResponse response = execute(postRequest);
			String responseBody = getResponseString(response);
			result = new Pair<HttpResponse, String>(response, responseBody);

		} catch (Exception e) {
			LogIt.e(this, e);
		}
		return result;
	}

	/**
	 * Same as the overload below, but uses the default caption string resource.
	 */
	public List<ImageUploadUrls> getUrlsAndUpload(Bitmap origBitmap, UploadSection section) throws IOException, SAXException {
		return getUrlsAndUpload(origBitmap, getContext().getString(R.string.default_image_caption), section);
	}

	/**
	 * Uploads run one after another. Throws IOException when an upload fails, so the returned
	 * list holds only uploaded images.
	 */
	public List<ImageUploadUrls> getUrlsAndUpload(Bitmap origBitmap, String caption, UploadSection section) throws IOException, SAXException {
		List<ImageUploadUrls> imageUploadUrlAndIds = getUploadUrlAndIds(caption, section);

		for (ImageUploadUrls imageUploadUrlAndId : imageUploadUrlAndIds) {
			// Targets default to 216 by 216. The server's own dimensions are used only when either
			// reported side is 800: an 800x600 entry scales to 800x600, while a 100x100 entry
			// scales to 216x216.
			int width = 216;
			int height = 216;
			if (imageUploadUrlAndId.height == 800 || imageUploadUrlAndId.width == 800) {
				width = imageUploadUrlAndId.width;
				height = imageUploadUrlAndId.height;
			}

			// Each target gets its own scaled copy made from the unchanged source bitmap.
			Bitmap bitmap = UIUtil.scaleBitmap(origBitmap, width, height);

			if (uploadImage(bitmap, imageUploadUrlAndId.uploadUrl) == null) {
				throw new IOException("upload failed: " + imageUploadUrlAndId.uploadUrl);
			}
		}

		return imageUploadUrlAndIds;
	}

	/**
	 * Section names sent to the service; toString returns this wire text rather than the constant
	 * name.
	 */
	public enum UploadSection {
		PHOTO_ALBUMS("PhotoAlbums"), VISUAL_TRACKING("VisualTracking");

		private String section;

		UploadSection(String section) {
			this.section = section;
		}

		@Override
		public String toString() {
			return section;
		}
	}
}
