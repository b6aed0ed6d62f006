/* Stand-in for the map SDK's initializer (a renderer that can't be had here): it does nothing. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
