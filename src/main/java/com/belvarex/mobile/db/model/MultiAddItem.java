/*
 * Holds the unchangeable fields that every tracker item shares. Subclasses add a constructor or
 * extra fields, and FoodItemEntry reads these getters to build what is sent.
 */
package com.belvarex.mobile.db.model;

/**
 * An item of the tracker. Its id is above 0 once the entry is stored.
 */
public abstract class MultiAddItem {
	/**
	 * id and itemId are separate. FoodItemEntry copies only itemId, as ItemId.
	 */
	private final long id;
	private final long itemId;
	private final String name;
	private final boolean express;
	private final String recordDate;
	private final double points;

	protected MultiAddItem(long id, long itemId, String name, boolean express, String recordDate, double points) {
		this.id = id;
		this.itemId = itemId;
		this.name = name;
		this.express = express;
		this.recordDate = recordDate;
		this.points = points;
	}

	public long getId() {
		return id;
	}

	public long getItemId() {
		return itemId;
	}

	public String getName() {
		return name;
	}

	public boolean isExpress() {
		return express;
	}

	public String getRecordDate() {
		return recordDate;
	}

	public double getPoints() {
		return points;
	}
}
