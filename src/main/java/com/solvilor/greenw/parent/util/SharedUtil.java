/*
 * Reads the saved login user name from the private VcManagePhone preferences, returning an empty
 * string if none was stored.
 */
package com.solvilor.greenw.parent.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtil {
	/**
	 * 读取xml中的用户名
	 */
	public static String getUserId(Context context){
		SharedPreferences SP = context.getSharedPreferences("VcManagePhone",
				Context.MODE_PRIVATE);
		return SP.getString("Login_UserName", "");
	}
}
