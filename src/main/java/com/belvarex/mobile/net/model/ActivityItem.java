/*
 * Wire model of an activity, read from XML by Simple XML and written to JSON through Gson's
 * exposed fields. The name lives in a nested CDATA object. JSON therefore writes it as an object
 * with a "#cdata-section" key, while XML sees a plain Name element through the annotated getter
 * and setter.
 */
package com.belvarex.mobile.net.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class ActivityItem {
	@Expose @SerializedName("@type") @Attribute(required = false) protected String type = "Activity";
	@Element(required = false) @Expose private int ActivityType;
	@Element(required = false) @Expose private long Id;
	@Element(required = false) @Expose private String IsExpress;
	/**
	 * Created up front so getName and setName never dereference null; the field has no XML
	 * annotation, which leaves the XML mapping to the accessors.
	 */
	@Expose private CDATA Name = new CDATA();

	@Element(required = false) @Expose private int Intensity;
	@Element(required = false) private String IsObsolete;
	@Element(required = false) private String IsDirty;

	public int getIntensity() {
		return Intensity;
	}

	public void setIntensity(int intensity) {
		Intensity = intensity;
	}

	public String getIsExpress() {
		return IsExpress;
	}

	public void setIsExpress(String isExpress) {
		IsExpress = isExpress;
	}

	public int getActivityType() {
		return ActivityType;
	}

	public void setActivityType(int activityType) {
		ActivityType = activityType;
	}

	public long getId() {
		return Id;
	}

	public void setId(long id) {
		Id = id;
	}

	// Implemented this way, the setter and getter refer to the child CDATA's cdata element
	@Element(name = "Name", required = false) public String getName() {
		return Name.cdata;
	}

	@Element(name = "Name", required = false) public void setName(String name) {
		Name.cdata = name;
	}

	public String getIsObsolete() {
		return IsObsolete;
	}

	public void setIsObsolete(String isObsolete) {
		IsObsolete = isObsolete;
	}

	public String getIsDirty() {
		return IsDirty;
	}

	public void setIsDirty(String isDirty) {
		IsDirty = isDirty;
	}
}
