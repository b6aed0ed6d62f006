/*
 * Reports whether a network connection exists by handing the context to
 * DialogUtil.isNetworkAvailable.
 */
package com.solvilor.greenw.parent.util;

import android.content.Context;

public class NetWorkUtil {
	/**
	 * 判断是否有网络连接
	 */
	public static boolean isNetworkConnected(Context context) {
		return DialogUtil.isNetworkAvailable(context);
	}
}
