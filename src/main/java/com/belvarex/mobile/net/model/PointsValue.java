/*
 * Wraps a points number in a nested Value field: {"Value": n} in JSON, or a Value child in XML.
 */
package com.belvarex.mobile.net.model;

import com.google.gson.annotations.Expose;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class PointsValue {
	@Element(required = false) @Expose private double Value;

	public PointsValue() {
	}

	public PointsValue(double points) {
		Value = points;
	}
}
