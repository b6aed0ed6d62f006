/*
 * Returns the drawable for a resource id from the context's Resources; an unknown id throws
 * Resources.NotFoundException.
 */
package com.solvilor.greenw.parent.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class StasticUtil {
	/**
	 * 根据资源id获取图片
	 */
	public static Drawable getDrawableById(int id, Context context) {
		return context.getResources().getDrawable(id);
	}
}
