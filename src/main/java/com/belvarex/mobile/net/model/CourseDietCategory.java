/*
 * Id and name of a diet category; type becomes "@type" in JSON or an XML attribute, and strict =
 * false ignores unknown elements.
 */
package com.belvarex.mobile.net.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class CourseDietCategory {
	@Expose @SerializedName("@type") @Attribute(required = false) protected String type = "CourseDietCategory";
	@Element(required = false) public long Id;
	@Element(required = false) public String Name;
}
