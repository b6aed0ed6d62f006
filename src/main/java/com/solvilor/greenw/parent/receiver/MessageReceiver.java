/*
 * Receives callbacks from the XG push service, and most of them do nothing. A clicked notification
 * shows its content as a short toast, and an incoming text message only stores the context.
 * updateState forwards a state string to ControlPhoneNewActivity's shared instance when there is
 * one.
 */
package com.solvilor.greenw.parent.receiver;

import android.content.Context;
import android.widget.Toast;

import com.solvilor.greenw.parent.db.MyDbAdapter;
import com.solvilor.greenw.parent.ui.ControlPhoneNewActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class MessageReceiver extends XGPushBaseReceiver {
	private Context mContext;
	MyDbAdapter dbAdapter;

	// 反注册的回调
	@Override
	public void onUnregisterResult(Context arg0, int arg1) {

	}

	@Override
	public void onSetTagResult(Context arg0, int arg1, String arg2) {

	}

	@Override
	public void onDeleteTagResult(Context arg0, int arg1, String arg2) {

	}

	// 通知被点击后返回
	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult notifiShowedRlt) {
		// If either argument is null, the callback ends without showing anything.
		if (context == null || notifiShowedRlt == null) {
			return;
		}

		Toast.makeText(context, notifiShowedRlt.getContent(),
				Toast.LENGTH_SHORT).show();

	}

	// 通知展示时返回
	@Override
	public void onNotifactionShowedResult(Context arg0, XGPushShowedResult arg1) {

	}

	// 信鸽服务器注册的回调
	@Override
	public void onRegisterResult(Context arg0, int arg1,
			XGPushRegisterResult arg2) {

	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		mContext = context;
	}

	/**
	 * When getInstance returns null, the type is dropped without any error.
	 */
	public void updateState(String type) {
		ControlPhoneNewActivity cpa = ControlPhoneNewActivity.getInstance();
		if (cpa != null) {
			cpa.updateState(type);
		}
	}

}
