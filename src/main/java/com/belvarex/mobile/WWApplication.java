/*
 * Holds the app-wide objects. onCreate records the application and builds one web-services object,
 * one analytics logger and one image cache, which the static getters hand out. The database opens
 * on first request. Every getter returns null before onCreate runs, and getDatabase requires it to
 * have run.
 */
package com.belvarex.mobile;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.belvarex.mobile.net.WWWebServices;
import com.belvarex.mobile.util.ImageManager;

public class WWApplication extends Application {
	private static WWApplication instance;
	private static WWWebServices webServices;
	private static Omniture omniture;
	private static ImageManager imageManager;
	private SQLiteDatabase database;

	@Override
	public void onCreate() {
		super.onCreate();
		// instance is set first, since getDatabase reaches the database and openOrCreateDatabase
		// through it.
		instance = this;
		webServices = new WWWebServices();
		omniture = new Omniture();
		imageManager = new ImageManager();
	}

	public static WWApplication getInstance() {
		return instance;
	}

	public static WWWebServices getInstanceWS() {
		return webServices;
	}

	public static Omniture getOmniture() {
		return omniture;
	}

	public static ImageManager getImageManager() {
		return imageManager;
	}

	/**
	 * The app database: the object table caches service replies by key, the offline table keeps
	 * tracker entries that could not be sent.
	 */
	public static synchronized SQLiteDatabase getDatabase() {
		// The method is synchronized so that two threads asking at once share one open database.
		// The "if not exists" creates make opening an existing file repeatable.
		if (instance.database == null) {
			instance.database = instance.openOrCreateDatabase("ww.db", MODE_PRIVATE, null);
			instance.database.execSQL("create table if not exists object (key text primary key, value text)");
			instance.database.execSQL("create table if not exists offline (referrer text, entry text)");
		}
		return instance.database;
	}
}
