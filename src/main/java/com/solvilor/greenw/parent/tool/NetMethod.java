/*
 * Wraps a connectivity check and a progress notification; AddUpData posts or replaces the
 * notification with the given id, using the app icon, the app name as title and the given text.
 */
package com.solvilor.greenw.parent.tool;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.solvilor.greenw.parent.R;
import com.solvilor.greenw.parent.util.NetWorkUtil;

public class NetMethod {

	/**
	 * 判断网络是否可用
	 */
	public boolean Networkislable(Context context) {
		return NetWorkUtil.isNetworkConnected(context);
	}

	/**
	 * 显示或更新通知栏中编号为id的消息（下载进度）
	 */
	public void AddUpData(Context context, NotificationManager nm, int id, String text) {
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(text)
				.setOnlyAlertOnce(true)
				.build();
		// Reusing the same id replaces the earlier notification, and setOnlyAlertOnce keeps
		// repeated progress updates from alerting again.
		nm.notify(id, notification);
	}
}
