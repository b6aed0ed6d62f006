/*
 * Activates a recharge card for the user id passed in the "userid" extra. A click reads card
 * number and password, a worker thread posts them as a form to the activation URL, and the outcome
 * comes back to the main thread as a message code that ActivationHandler turns into a toast. On
 * success the screen closes; the handler holds the activity weakly, so a reply that arrives after
 * the screen is gone is dropped.
 */
package com.solvilor.greenw.parent.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solvilor.greenw.parent.R;
import com.solvilor.greenw.parent.util.ClientString;

import java.lang.ref.WeakReference;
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
 * 充值卡激活页面
 */
public class ActivationActivity extends Activity {

	private EditText cardNoEt, cardPaEt;
	private String mUserid;
	private ActivationHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
		setContentView(R.layout.activity_activation);
		// The handler is created here on the main thread, so handleMessage runs there and may show
		// toasts and finish the activity.
		handler = new ActivationHandler(this);
		mUserid = getIntent().getStringExtra("userid");
		cardNoEt = (EditText) findViewById(R.id.activation_txt_cardNo);
		cardPaEt = (EditText) findViewById(R.id.activation_txt_cardPa);
		Button activationBtn = (Button) findViewById(R.id.btn_activation);
		activationBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The field texts are read on the main thread before the worker starts; the thread
				// only sees these two strings.
				final String cardNo = cardNoEt.getText().toString();
				final String cardPa = cardPaEt.getText().toString();
				new Thread() {
					public void run() {
						String Str = GetResult(cardNo, cardPa);
						Message msg = new Message();
						// Maps the reply to a code: "1" (case ignored) gives 0 for success, null
						// (no 200 or an exception) gives 2, and any other value, such as "0",
						// gives 1 for a wrong card.
						msg.what = "1".equalsIgnoreCase(Str) ? 0 : (Str == null ? 2 : 1);
						handler.sendMessage(msg);
					}
				}.start();
			}
		});
	}

	/**
	 * 提交卡号、卡密，返回服务器的结果
	 */
	private String GetResult(String cardNo, String cardPa) {
		String Result = null;
		HttpPost httpRequest = new HttpPost(ClientString.ACTIVATION);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userid", mUserid));
		params.add(new BasicNameValuePair("cardno", cardNo));
		params.add(new BasicNameValuePair("cardpwd", cardPa));
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(httpResponse.getEntity());
				// Only result.success is read; a missing key throws and leaves Result null.
				Result = new JSONObject(strResult).getJSONObject("result").getString("success");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Result;
	}

	static class ActivationHandler extends Handler {
		WeakReference<ActivationActivity> mActivity;

		public ActivationHandler(ActivationActivity activity) {
			mActivity = new WeakReference<ActivationActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ActivationActivity activity = mActivity.get();
			if (activity != null) {
				switch (msg.what) {
				case 0:
					Toast.makeText(activity, "激活成功", Toast.LENGTH_SHORT).show();
					activity.finish();
					break;
				case 1:
					Toast.makeText(activity, "激活失败，卡号或密码错误", Toast.LENGTH_SHORT).show();
					break;
				default:
					Toast.makeText(activity, "获取网络验证失败", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		}
	}
}
