/*
 * Wire model of one tracked activity, mapped to XML by Simple XML and to JSON by Gson. The
 * TrackedActivity constructor copies the activity's name, item id, express flag and intensity into
 * a nested ActivityItem. It also sets the dirty state, record date, duration and points; the rest
 * of the class is plain accessors. strict = false lets Simple XML skip unknown elements, and
 * required = false leaves absent ones at their defaults.
 */
package com.belvarex.mobile.net.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belvarex.mobile.Globals;
import com.belvarex.mobile.db.model.TrackedActivity;
import com.belvarex.mobile.util.Utils;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class ActivityEntry {
	@Expose @SerializedName("@type") @Attribute(required = false) protected String type = "ActivityEntry";
	@Element(required = false) @Expose private ActivityItem ActivityItem;
	@Element(required = false) @Expose private PointsValue PointsValue;
	@Element(required = false) @Expose private PointsValue PointsTarget;
	@Element(required = false) @Expose private String Duration;
	@Element(required = false) private long SequenceId;
	@Element(required = false) @Expose private String RecordDate;
	@Element(required = false) @Expose private int DirtyState;
	@Element(required = false) private double Weight;

	public ActivityEntry() {
	}

	public ActivityEntry(TrackedActivity trackedActivity, Globals.DirtyState state) {
		ActivityItem activityItem = new ActivityItem();
		activityItem.setName(trackedActivity.getActivity().getName());
		activityItem.setId(trackedActivity.getItemId());
		activityItem.setIsExpress(Boolean.toString(trackedActivity.isExpress()));
		activityItem.setIntensity(trackedActivity.getActivity().getIntensityId());
		setActivityItem(activityItem);

		setDirtyState(state.getValue());
		setRecordDate(trackedActivity.getRecordDate());
		// The minute count is passed as text to the duration helper, and the string it returns
		// becomes Duration.
		setDuration(Utils.convertDurationToTimeString(String.valueOf(trackedActivity.getMinutes())));
		// Only PointsValue is set here; PointsTarget stays null.
		setPointsValue(new PointsValue(trackedActivity.getPoints()));
	}

	public ActivityItem getActivityItem() {
		return ActivityItem;
	}

	public void setActivityItem(ActivityItem activityItem) {
		ActivityItem = activityItem;
	}

	public PointsValue getPointsValue() {
		return PointsValue;
	}

	public void setPointsValue(PointsValue pointsValue) {
		PointsValue = pointsValue;
	}

	public PointsValue getPointsTarget() {
		return PointsTarget;
	}

	public void setPointsTarget(PointsValue pointsTarget) {
		PointsTarget = pointsTarget;
	}

	public String getDuration() {
		return Duration;
	}

	public void setDuration(String duration) {
		Duration = duration;
	}

	public long getSequenceId() {
		return SequenceId;
	}

	public void setSequenceId(long sequenceId) {
		SequenceId = sequenceId;
	}

	public String getRecordDate() {
		return RecordDate;
	}

	public void setRecordDate(String recordDate) {
		RecordDate = recordDate;
	}

	public int getDirtyState() {
		return DirtyState;
	}

	public void setDirtyState(int dirtyState) {
		DirtyState = dirtyState;
	}

	public double getWeight() {
		return Weight;
	}

	public void setWeight(double weight) {
		Weight = weight;
	}
}
