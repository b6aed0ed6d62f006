/*
 * Stand-in for the push SDK's receiver (the push service can't be had here): it turns the
 * broadcast the push service would send into the callbacks the app's receiver implements.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

	/** 通知被点击：extra "content" 为通知内容 */
	public static final String ACTION_CLICKED = "com.tencent.android.tpush.action.CLICKED";
	/** 透传消息：extra "content" 为消息内容 */
	public static final String ACTION_TEXT_MESSAGE = "com.tencent.android.tpush.action.TEXT_MESSAGE";

	@Override
	public void onReceive(Context context, Intent intent) {
		String content = intent.getStringExtra("content");
		if (ACTION_CLICKED.equals(intent.getAction())) {
			onNotifactionClickedResult(context, new XGPushClickedResult(content));
		} else if (ACTION_TEXT_MESSAGE.equals(intent.getAction())) {
			onTextMessage(context, new XGPushTextMessage());
		}
	}

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);
}
