/*
 * Wraps a string so Gson writes it under "#cdata-section"; toString returns that string, or null.
 */
package com.belvarex.mobile.net.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CDATA {
	@Expose @SerializedName("#cdata-section") public String cdata;

	@Override
	public String toString() {
		return cdata;
	}

}
