/*
 * Builds one row per Meeting child of the map XML already held by WWWebServices, as
 * "Name\nAddress", and sets a result carrying the page it was started with. No request is made
 * here: it only reads what the last posted command stored.
 */
package com.belvarex.mobile.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.coredroid.util.LogIt;
import com.belvarex.mobile.net.WWWebServices;
import com.belvarex.mobile.util.XmlUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Lists the meetings of the map data, name and address, and reports the page shown.
 */
public class WWLocations extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> meetings = new ArrayList<String>();
		try {
			Element root = XmlUtil.loadXMLFrom(WWWebServices.getMapData()).getDocumentElement();
			for (Element meeting : XmlUtil.getChildElementsByTag(root, "Meeting")) {
				meetings.add(XmlUtil.getElementText(meeting, "Name") + "\n" + XmlUtil.getElementText(meeting, "Address"));
			}
		} catch (Exception e) {
			// Any failure is logged. The list then shows the rows added before it, which may be
			// none.
			LogIt.e(this, e);
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, meetings));

		Intent result = new Intent();
		// The page goes back under a package-prefixed key. When the caller passed no
		// "currentPage", 1 is returned.
		result.putExtra(getPackageName() + ".currentPage", getIntent().getIntExtra("currentPage", 1));
		setResult(RESULT_OK, result);
	}
}
