/*
 * Remembers, for each feature screen, whether the user has opened it before, in a preferences file
 * named firsttap. One lazily created instance is shared. Each is/set pair reads and writes its own
 * boolean key, and a key never written reads as true, so every feature counts as first until it is
 * set to false.
 */
package com.solvilor.greenw.parent.util;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstTapUtil {
	private SharedPreferences sp;
	private final static String name = "firsttap";
	private static FirstTapUtil fetcher;

	private FirstTapUtil(Context context) {
		sp = context.getSharedPreferences(name, Context.MODE_WORLD_WRITEABLE);
	}

	public static FirstTapUtil getInstance(Context context) {
		// Not synchronized. Only the first caller's context builds the instance, and later
		// contexts are ignored.
		if (fetcher == null) {
			fetcher = new FirstTapUtil(context);
		}
		return fetcher;
	}

	// 浏览器
	public boolean isFirstBrowser() {

		// The default of true means a fresh install or cleared data shows first-time behaviour
		// again.
		return sp.getBoolean("firstBrowser", true);
	}

	public void setFirstBrowser(boolean isFirst) {
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean("firstBrowser", isFirst);
		// commit writes synchronously before returning, so a read straight afterwards sees the new
		// value.
		edit.commit();
	}

	// 网络管理
	public boolean isFirstNetManage() {
		return sp.getBoolean("firstNetManage", true);
	}

	public void setFirstNetManage(boolean isFirst) {
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean("firstNetManage", isFirst);
		edit.commit();
	}

	// 亲情号码
	public boolean isFirstFamilyPhone() {
		return sp.getBoolean("firstFamilyPhone", true);
	}

	public void setFirstFamilyPhone(boolean isFirst) {
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean("firstFamilyPhone", isFirst);
		edit.commit();
	}

	// 时间管理
	public boolean isFirstLockTime() {
		return sp.getBoolean("firstLockTime", true);
	}

	public void setFirstLockTime(boolean isFirst) {
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean("firstLockTime", isFirst);
		edit.commit();
	}

	// 习惯培养
	public boolean isFirstChildTo() {
		return sp.getBoolean("firstChildTo", true);
	}

	public void setFirstChildTo(boolean isFirst) {
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean("firstChildTo", isFirst);
		edit.commit();
	}

	// 应用管理
	public boolean isFirstAppManage() {
		return sp.getBoolean("firstAppManage", true);
	}

	public void setFirstAppManage(boolean isFirst) {
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean("firstAppManage", isFirst);
		edit.commit();
	}
	
	// 爱智家校园公告
	public boolean isFirstAihome() {
		return sp.getBoolean("firstAihome", true);
	}

	public void setFirstAihome(boolean isFirst) {
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean("firstAihome", isFirst);
		edit.commit();
	}
}
