/*
 * Confirms a purchase: OK sends the user id, and the dialog title as the product, to the order URL
 * on a worker thread, and the Handler, back on the main thread, shows the outcome and dismisses
 * the dialog; Cancel only dismisses.
 */
package com.solvilor.greenw.parent.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solvilor.greenw.parent.R;
import com.solvilor.greenw.parent.util.ClientString;
import com.solvilor.greenw.parent.util.Stastic;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 确认购买对话框：确定后向服务器下单，订单号存入Stastic.orderid
 */
public class BuySureDialog extends AlertDialog {
	private String mTitle, mUserid;

	/**
	 * Built as a field when the dialog is constructed, so messages run on that thread's Looper,
	 * normally the main thread; code 0 means an order id arrived, anything else a failure.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Toast.makeText(getContext(), "下单成功，订单号：" + Stastic.orderid,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getContext(), "下单失败，请检查网络", Toast.LENGTH_SHORT).show();
			}
			// The dialog closes after either toast.
			dismiss();
		}
	};

	public BuySureDialog(Context context, String title, String userid) {
		super(context);
		mTitle = title;
		mUserid = userid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_buy_sure);
		((TextView) findViewById(R.id.tv_title)).setText(mTitle);
		Button okBtn = (Button) findViewById(R.id.btn_ok);
		Button cancleBtn = (Button) findViewById(R.id.btn_cancle);
		okBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new Thread() {
					public void run() {
						String orderid = MadeOrder();
						// A failed order leaves any earlier Stastic.orderid untouched; a new id is
						// set before the message is sent, so the success toast reads it.
						if (orderid != null) {
							Stastic.orderid = orderid;
						}
						handler.sendEmptyMessage(orderid != null ? 0 : 1);
					}
				}.start();
			}
		});
		cancleBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * 下单，返回服务器给的订单号，失败返回null
	 */
	private String MadeOrder() {
		HttpPost httpRequest = new HttpPost(ClientString.MADE_ORDER);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userid", mUserid));
		// The title shown in the dialog doubles as the product name sent to the server.
		params.add(new BasicNameValuePair("product", mTitle));
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				JSONObject jsonObj = new JSONObject(EntityUtils.toString(httpResponse
						.getEntity())).getJSONObject("result");
				// Only a success value of "1" (case ignored) yields the order id; a non-200
				// status, another value, a missing key or any exception gives null.
				if ("1".equalsIgnoreCase(jsonObj.getString("success"))) {
					return jsonObj.getString("orderid");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
