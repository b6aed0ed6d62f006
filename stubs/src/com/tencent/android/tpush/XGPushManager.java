/*
 * Stand-in for the push SDK's manager (the push service can't be had here): registerPush keeps
 * the account it is given in the app's preferences "XGPushManager", key "account".
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

	public static void registerPush(Context context, String account) {
		context.getSharedPreferences("XGPushManager", Context.MODE_PRIVATE).edit()
				.putString("account", account).commit();
	}
}
