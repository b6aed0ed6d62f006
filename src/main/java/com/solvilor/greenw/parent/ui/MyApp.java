/*
 * Sets up process-wide services at start-up and provides a small string settings store. onCreate
 * builds one Volley request queue, initializes the map SDK, and records the package version, and
 * only then publishes the static instance returned by getInstance. The get/set pairs read and
 * write string keys in the private "VcManagePhone" preferences, reopening them on each call and
 * committing writes synchronously.
 */
package com.solvilor.greenw.parent.ui;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;

public class MyApp extends Application {

	/**
	 * These stay at 0 and null if the package lookup fails.
	 */
	public static int localVersion = 0;
	public static String localVersionName = null;
	public static final String ConfigName = "VcManagePhone";
	/**
	 * Appended as a salt in both hashing steps of MainActivity's login handler, so changing it
	 * changes every stored password hash.
	 */
	public static final String MD5_SHA1 = "b882af37b8489822745c87a41eac8731";
	public final static String TAG = "VCService";
	public boolean m_bKeyRight = true;
	private static MyApp mInstance = null;
	public static boolean Ver_nec = true;

	public static String LoginName = null;

	private RequestQueue requestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		this.requestQueue = Volley.newRequestQueue(this);

		SDKInitializer.initialize(this);

		try {
			PackageInfo packageInfo = getApplicationContext()
					.getPackageManager().getPackageInfo(getPackageName(), 0);
			localVersion = packageInfo.versionCode;
			localVersionName = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		// Assigned last, so getInstance returns null until onCreate has finished.
		mInstance = this;
	}

	public static MyApp getInstance() {
		return mInstance;
	}

	/**
	 * Reassigned by each accessor below and holds nothing between calls.
	 */
	private SharedPreferences mySharedPreferences;

	public String getChildPhone() {
		mySharedPreferences = getSharedPreferences(ConfigName,
				Activity.MODE_PRIVATE);
		// Returns "0" when no child phone has been saved.
		return mySharedPreferences.getString("childPhone", "0");
	}

	public void setChildPhone(String childPhone) {
		mySharedPreferences = getSharedPreferences(ConfigName,
				Activity.MODE_PRIVATE);
		Editor editor = mySharedPreferences.edit();
		editor.putString("childPhone", childPhone);
		// commit writes synchronously and blocks the calling thread until the value is stored.
		editor.commit();
	}

	public String GetSPKG() {
		mySharedPreferences = getSharedPreferences(ConfigName,
				MODE_PRIVATE);
		// The "spkg" and "dwkg" flags both read as "0" when unset.
		return mySharedPreferences.getString("spkg", "0");
	}

	public void SetSPKG(String flag) {
		mySharedPreferences = getSharedPreferences(ConfigName,
				MODE_PRIVATE);
		Editor editor = mySharedPreferences.edit();
		editor.putString("spkg", flag);
		editor.commit();
	}

	public String GetDWKG() {
		mySharedPreferences = getSharedPreferences(ConfigName,
				MODE_PRIVATE);
		return mySharedPreferences.getString("dwkg", "0");
	}

	public void SetDWKG(String flag) {
		mySharedPreferences = getSharedPreferences(ConfigName,
				MODE_PRIVATE);
		Editor editor = mySharedPreferences.edit();
		editor.putString("dwkg", flag);
		editor.commit();
	}

	public String GetLimiTime() {
		mySharedPreferences = getSharedPreferences(ConfigName,
				MODE_PRIVATE);
		// When unset, this returns a fixed placeholder text rather than a time value.
		return mySharedPreferences.getString("limitime", "暂无设置");
	}

	public void SetLimiTime(String limitime) {
		mySharedPreferences = getSharedPreferences(ConfigName,
				MODE_PRIVATE);
		Editor editor = mySharedPreferences.edit();
		editor.putString("limitime", limitime);
		editor.commit();
	}

	public String GetTime() {
		mySharedPreferences = getSharedPreferences(ConfigName,
				MODE_PRIVATE);
		// The unset default splits into four comma-separated fields, the last being "0".
		return mySharedPreferences.getString("baseic", "暂无,暂无,暂无,0");
	}

	public void SetTime(String time) {
		mySharedPreferences = getSharedPreferences(ConfigName,
				MODE_PRIVATE);
		Editor editor = mySharedPreferences.edit();
		editor.putString("baseic", time);
		editor.commit();
	}


	/**
	 * The single queue built in onCreate; it is null before onCreate runs.
	 */
	public RequestQueue getRequestQueue() {
		return requestQueue;
	}
}
