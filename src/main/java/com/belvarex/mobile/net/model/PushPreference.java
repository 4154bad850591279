/*
 * Represents one push notification setting as a Key/Value pair serialized by Gson, where "Y" means
 * enabled and "N" means disabled. Display text comes from a fixed table that maps known keys to
 * title and description string resources, and shouldShow hides any key outside that table.
 * Preferences sort by key, which find relies on for its binary search. getTimePref uses find to
 * fetch a companion entry whose key is this key plus "_time".
 */
package com.belvarex.mobile.net.model;

import android.util.Pair;

import com.coredroid.util.MapBuilder;
import com.google.gson.annotations.SerializedName;
import com.belvarex.mobile.WWApplication;
import com.belvarex.mobile.nlbe.R;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;

/**
 * Stores a single push notification key/value pair
 *
 */
public class PushPreference implements Serializable, Comparable<PushPreference> {

    private static final long serialVersionUID = 1L;
    
    public static final String PUSH_OPTEDIN_KEY = "alert_optedin";
    public static final String PUSH_ENABLED_VALUE = "Y";
    public static final String PUSH_DISABLED_VALUE = "N";
    
    /**
     * Only keys present in this table are shown. Each maps to a pair of string resource ids: first
     * the title, then the description.
     */
    private static final Map<String, Pair<Integer, Integer>> PUSH_KEY_MAP = new MapBuilder<String, Pair<Integer, Integer>>()
        .put(new Object[][] {
            {"alert_track_food", Pair.create(R.string.alert_track_food_title, R.string.alert_track_food_desc)},
            {"alert_track_weight", Pair.create(R.string.alert_track_weight_title, R.string.alert_track_weight_desc)}
        })
        .toMap();
    
    public PushPreference() {}
    
    public PushPreference(String key, String value) {
        this.key = key;
        this.value = value;
    }
    
    public PushPreference(String key, boolean enabled) {
        this.key = key;
        this.value = enabled ? PUSH_ENABLED_VALUE : PUSH_DISABLED_VALUE;
    }
    
    @SerializedName("Key")
    protected String key = "";
    @SerializedName("Value")
    protected String value = "";

    @Override
    public int compareTo(PushPreference another) {
        // Orders by key alone, case-sensitively, and places any preference after null. The value
        // plays no part, so two entries with the same key compare equal.
        return another == null ? 1 : this.key.compareTo(another.key);
    }
    
    public String getKey() {
        return key;
    }
    public String getValue() {
        return value;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public void setValue(String value) {
        this.value = value;
    }
    public boolean isEnabled() {
        // Only an exact, case-sensitive "Y" counts as enabled; "N", "" or any other text reads as
        // disabled.
        return this.value.equals(PUSH_ENABLED_VALUE);
    }
    public void setEnabled(boolean enabled) {
        this.value = enabled ? PUSH_ENABLED_VALUE : PUSH_DISABLED_VALUE;
    }
    public String getTitle() {
        // An unknown key falls back to the raw key as its title, while getDescription falls back
        // to an empty string.
        Pair<Integer, Integer> res = PUSH_KEY_MAP.get(this.key);
        return res != null ? WWApplication.getInstance().getString(res.first) : this.key;
    }
    public String getDescription() {
        Pair<Integer, Integer> res = PUSH_KEY_MAP.get(this.key);
        return res != null ? WWApplication.getInstance().getString(res.second) : "";
    }
    public boolean shouldShow() {
        return PUSH_KEY_MAP.containsKey(this.key);
    }
    @Override
    public String toString() {
        return getKey() + " / " + getValue();
    }
    
    /**
     * Look for an additional pref representing a time
     */
    public PushTimePreference getTimePref(PushPreference[] prefs) {
        // For the key "alert_track_food" this looks up "alert_track_food_time" in the same array.
        PushPreference timePref = PushPreference.find(prefs, this.key + "_time");
        return timePref == null ? null : new PushTimePreference(timePref);
    }
    
    /**
     * Finds the preference with the given key by binary searching a sorted copy of the array
     */
    public static PushPreference find(PushPreference[] prefs, String key) {
        // Sorts a clone so the caller's array keeps its order, and probes with a null value
        // because compareTo looks only at keys. binarySearch returns a negative insertion point on
        // a miss, so only indexes of 0 and above are hits; with duplicate keys any one of them may
        // come back. Example: keys {"b","a"} sort to {"a","b"}, and searching "b" gives index 1.
        PushPreference[] sorted = prefs.clone();
        Arrays.sort(sorted);
        final int index = Arrays.binarySearch(sorted, new PushPreference(key, null));
        return index > -1 ? sorted[index] : null;
    }
}
