package com.belvarex.mobile.util;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.w3c.dom.NodeList;

public class Utils {

	public static boolean arePlayServicesConnected(Context context) {
		return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
	}

	/**
	 * The text of the first element with this tag anywhere in the document, or null when there is
	 * none or the text is no XML.
	 */
	public static String getXMLElementValue(String xml, String tag) {
		try {
			NodeList nodes = XmlUtil.loadXMLFrom(xml).getElementsByTagName(tag);
			return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Minutes as hours, minutes and seconds: "90" gives "01:30:00".
	 */
	public static String convertDurationToTimeString(String minutes) {
		int total = (int) Math.round(Double.parseDouble(minutes));
		return String.format("%02d:%02d:00", total / 60, total % 60);
	}
}
