/*
 * Reads the geocode XML last stored by WWWebServices and lists the Name of each Place child.
 * Tapping a row returns that place's Name, Latitude and Longitude as package-prefixed extras, then
 * finishes. The places field keeps the parsed elements so that a row position maps straight back
 * to its element.
 */
package com.belvarex.mobile.dialog;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.coredroid.util.LogIt;
import com.belvarex.mobile.net.WWWebServices;
import com.belvarex.mobile.util.XmlUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Lists the places that the geocode matched; picking one returns its name and position.
 */
public class WWGeoChoicesDialog extends ListActivity {
	/**
	 * It starts empty, so if the load throws before reassignment, places is a list rather than
	 * null and the screen shows zero rows.
	 */
	private List<Element> places = new ArrayList<Element>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> names = new ArrayList<String>();
		try {
			places = XmlUtil.getChildElementsByTag(XmlUtil.loadXMLFrom(WWWebServices.getGeocodeData()).getDocumentElement(), "Place");
			for (Element place : places) {
				names.add(XmlUtil.getElementText(place, "Name"));
			}
		} catch (Exception e) {
			LogIt.e(this, e);
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		// The position indexes places directly, because names was filled in the same order, one
		// entry per element.
		Element place = places.get(position);
		Intent data = new Intent();
		data.putExtra(getPackageName() + ".GeoChoicesLocation", XmlUtil.getElementText(place, "Name"));
		// Latitude and longitude go back as the element text, not as parsed numbers.
		data.putExtra(getPackageName() + ".GeoChoicesLat", XmlUtil.getElementText(place, "Latitude"));
		data.putExtra(getPackageName() + ".GeoChoicesLong", XmlUtil.getElementText(place, "Longitude"));
		setResult(RESULT_OK, data);
		finish();
	}
}
