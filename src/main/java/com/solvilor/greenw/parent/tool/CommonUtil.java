/*
 * Shows a short toast with the given text; call it from a Looper thread, usually the main one.
 */
package com.solvilor.greenw.parent.tool;

import android.content.Context;
import android.widget.Toast;

public class CommonUtil {

	public static void Toast_SHORT(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
