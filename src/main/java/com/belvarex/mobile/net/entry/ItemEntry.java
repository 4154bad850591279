/*
 * Serializable base holding the item fields shared by the entry types in this package, with string
 * defaults such as "false" flags and a serving count of "1".
 */
package com.belvarex.mobile.net.entry;

import java.io.Serializable;

public class ItemEntry implements Serializable {
	public String Dirty = "1"; // default
	public long Id;
	public int TimeDay = 1; // default
	public String IsExpress = "false"; // default
	public String IsMemberFood = "false"; // default
	public String IsFilling = "false"; // default
	public String IsCore = "false"; // default
	public String Date = "2010-10-25T00:00:00"; // default
	public String Name;
	public String ServingCount = "1"; // default
	public String Points;
	public String Referrer = "";
	public boolean IsRecipe = false;

	@Override
	public String toString() {
		// Null Points and Date print as "<null>", but a null Name prints as "null": a default
		// entry with Id 5 gives "Id=5;Name=null;Points=<null>;Date=2010-10-25T00:00:00;TimeDay=1".
		return new StringBuilder().append("Id=").append(Id).append(";Name=").append(Name).append(";Points=").append(Points != null ? Points : "<null>").append(";Date=").append(Date != null ? Date : "<null>").append(";TimeDay=").append(TimeDay).toString();
	}
}
