/*
 * Shows two-button dialogs from the setup_dialog layout and checks connectivity. ShowDialog keeps
 * its dialog in a static field so that cancelDialog can dismiss it later. ShowUpdata uses its own
 * local dialog, which starts DownloadService for the update APK only when a network is connected
 * and DownloadService.threadcache holds no entry for that URL.
 */
package com.solvilor.greenw.parent.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solvilor.greenw.parent.R;

public class DialogUtil {
	/**
	 * Refers only to the dialog from the latest ShowDialog call. A second call replaces the
	 * reference, so cancelDialog dismisses only the newest dialog.
	 */
	protected static AlertDialog loadingDialog;

	public static void ShowDialog(Context context, String Title, String Boby,
			View.OnClickListener listener_sure,
			View.OnClickListener listener_cannel) {

		loadingDialog = new AlertDialog.Builder(context).create();
		// show() must run before setContentView on the window: AlertDialog installs its own
		// content when first shown, which would replace a layout set earlier.
		loadingDialog.show();

		Window window = loadingDialog.getWindow();
		window.setContentView(R.layout.setup_dialog);
		TextView texttitle = (TextView) window.findViewById(R.id.texttitle);
		texttitle.setText(Title);

		TextView textcontent = (TextView) window.findViewById(R.id.textcontent);
		textcontent.setText(Boby);

		Button ok = (Button) window.findViewById(R.id.confirmcall);
		Button cancel = (Button) window.findViewById(R.id.cancellcall);
		// The buttons run only the supplied listeners, so callers must close the dialog
		// themselves, for example through cancelDialog.
		ok.setOnClickListener(listener_sure);
		cancel.setOnClickListener(listener_cannel);

	}

	public static void cancelDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public static void ShowUpdata(final Context context) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.setup_dialog);

		TextView texttitle = (TextView) window.findViewById(R.id.texttitle);
		texttitle.setText("软件升级提示");
		TextView textcontent = (TextView) window.findViewById(R.id.textcontent);
		textcontent.setText("发现新版本,建议立即更新使用。");

		Button ok = (Button) window.findViewById(R.id.confirmcall);
		Button cancel = (Button) window.findViewById(R.id.cancellcall);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean netflag = isNetworkAvailable(context);
				// With no network, a toast is shown. If a download is already cached under the
				// same URL key, nothing starts, which avoids a second download. In every case the
				// dialog then closes.
				if (!netflag
						| DownloadService.threadcache
								.containsKey(ClientString.DownLoadUrl + ClientString.Update_APKName)) {

					if (!netflag) {
						Toast.makeText(context, "网络异常，请检查你的网络", Toast.LENGTH_SHORT)
								.show();
					}

				} else {
					Intent intent = new Intent(context, DownloadService.class);
					intent.putExtra("url",
							ClientString.DownLoadUrl + ClientString.Update_APKName);
					// DownloadService reads the target under the "url" extra.
					context.startService(intent);
				}
				dlg.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

	/***
	 * 检测网络状态
	 * 
	 * @param context
	 * @return true 网络正常
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connect = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connect == null) {
			return false;
		} else {
			// 获取网络连接信息
			NetworkInfo[] info = connect.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					// Returns true at the first network in the CONNECTED state. CONNECTING
					// networks, a null array or an empty array all end in false.
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
