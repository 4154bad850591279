package com.belvarex.mobile.net;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Message;

import com.coredroid.util.LogIt;
import com.belvarex.mobile.Host;
import com.belvarex.mobile.WWApplication;
import com.belvarex.mobile.net.call.WWServiceCall;
import com.belvarex.mobile.net.entry.DateEntry;
import com.belvarex.mobile.util.Utils;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's web services: the meeting service's commands, posted off the main thread, and the
 * tracker's day and week.
 */
public class WWWebServices {
	public static final int COMMAND_GEOCODE = 50;

	private static final AtomicInteger lastCommandId = new AtomicInteger();
	private static volatile String geocodeData;
	private static volatile String mapData = "";
	private static TrackerDay todayTrackerDay;

	public class GeoCodeEntry {
		public String Location;
	}

	public class MapEntry {
		public String pagenumber;
		public String latitude;
		public String longitude;
		public String Referrer;
	}

	public static class TrackerDay {
		public String ApplicableDate;
		public double Points;
		public int Entries;
	}

	/**
	 * Runs the command against the meeting service on its own thread and stores the reply, then
	 * sends the command's handler a message whose "command" is the id returned here. Ids start at
	 * 1.
	 */
	public static int postCommand(final WWCommand command) {
		final int id = lastCommandId.incrementAndGet();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String reply = "";
				try {
					reply = call(Host.MEETING, "/MeetingFinder.aspx?command=" + command.getCommand() + "&" + query(command.getParams()), "");
				} catch (Exception e) {
					LogIt.e(WWWebServices.class, e);
				}
				if (command.getCommand() == COMMAND_GEOCODE) {
					geocodeData = Utils.getXMLElementValue(reply, "Place") != null ? reply : null;
				} else {
					mapData = reply;
				}
				command.getResult().setDone(true);
				Message message = command.getHandler().obtainMessage();
				Bundle data = new Bundle();
				data.putInt("command", id);
				message.setData(data);
				command.getHandler().sendMessage(message);
			}
		}).start();
		return id;
	}

	private static String query(Object params) {
		if (params instanceof GeoCodeEntry) {
			return "Location=" + ((GeoCodeEntry) params).Location;
		}
		MapEntry map = (MapEntry) params;
		return "latitude=" + map.latitude + "&longitude=" + map.longitude + "&pagenumber=" + map.pagenumber + "&Referrer=" + map.Referrer;
	}

	private static String call(final Host host, String path, String body) throws IOException {
		return new WWServiceCall(WWApplication.getInstance()) {
			@Override
			protected Host getHost() {
				return host;
			}
		}.call(path, body);
	}

	/**
	 * The places that matched the last geocode, or null when none did.
	 */
	public static String getGeocodeData() {
		return geocodeData;
	}

	/**
	 * The meetings near the last point asked for; empty when the service gave none.
	 */
	public static String getMapData() {
		return mapData;
	}

	public static void setMapData(String data) {
		mapData = data;
	}

	public static synchronized TrackerDay getTodayTrackerDay() {
		if (todayTrackerDay == null) {
			todayTrackerDay = new TrackerDay();
			todayTrackerDay.ApplicableDate = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00").format(new Date());
		}
		return todayTrackerDay;
	}

	/**
	 * Fetches the day of the entry's date; null when the service fails.
	 */
	public static TrackerDay GetTrackerDay(DateEntry entry) {
		try {
			TrackerDay day = new Gson().fromJson(call(Host.TRACKER, "/GetTrackerDay", new Gson().toJson(entry)), TrackerDay.class);
			synchronized (WWWebServices.class) {
				if (day.ApplicableDate.equals(getTodayTrackerDay().ApplicableDate)) {
					todayTrackerDay = day;
				}
			}
			return day;
		} catch (IOException e) {
			LogIt.e(WWWebServices.class, e);
			return null;
		}
	}

	/**
	 * The week of the entry's date, kept in the object table and read from there until the
	 * tracker cache is flushed; null when it is not kept and the service fails.
	 */
	public static String GetLightTrackerWeek(DateEntry entry) {
		String key = "LightTrackerWeek_" + entry.Date;
		SQLiteDatabase database = WWApplication.getDatabase();
		Cursor cursor = database.rawQuery("select value from object where key = ?", new String[] { key });
		try {
			if (cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} finally {
			cursor.close();
		}
		try {
			String week = call(Host.TRACKER, "/GetLightTrackerWeek", new Gson().toJson(entry));
			ContentValues values = new ContentValues();
			values.put("key", key);
			values.put("value", week);
			database.insertWithOnConflict("object", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			return week;
		} catch (IOException e) {
			LogIt.e(WWWebServices.class, e);
			return null;
		}
	}
}
