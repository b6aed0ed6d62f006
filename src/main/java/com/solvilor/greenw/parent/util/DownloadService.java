/*
 * Downloads the update APK from the "url" extra to external storage under
 * ClientString.Update_APKName on a worker thread, showing progress in notification ID. The worker
 * reports start, failure and completion as message codes 0, 1 and 2 to a Handler, which updates
 * the notification and, on completion, opens the package installer and stops the service.
 */
package com.solvilor.greenw.parent.util;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.solvilor.greenw.parent.tool.NetMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/***
 * 下载程序
 * 
 */
@SuppressLint("HandlerLeak")
public class DownloadService extends Service {

	/*
	 * 正在下载的地址及其下载线程，从开始到结束
	 */
	public static final Map<String, Thread> threadcache = new ConcurrentHashMap<String, Thread>();

	/*
	 * 下载文件大小
	 */
	private long fileSize;
	/*
	 * 已下载文件大小
	 */
	private long downLoadFileSize;
	/**
	 * Set up in onStartCommand along with netmethod and nm; both the worker thread and the Handler
	 * use them.
	 */
	private NumberFormat numberFormat;
	private NetMethod netmethod;
	public static final int ID = 1516;
	private NotificationManager nm;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			numberFormat = NumberFormat.getInstance();
			netmethod = new NetMethod();
			nm = (NotificationManager) getApplicationContext().getSystemService(
					Context.NOTIFICATION_SERVICE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		DownloadAPK(ClientString.Update_APKName, intent.getStringExtra("url"));
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	public Boolean DownloadAPK(final String FileName, final String DownUrl) {
		// 判断SD卡是否存在，并且是否具有读写权限
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			Toast.makeText(getApplicationContext(), "请检查是否有SD卡", Toast.LENGTH_SHORT)
					.show();
			// With no mounted storage the download is not started and nothing is put into
			// threadcache.
			return false;
		}
		Thread thread = new Thread(new Runnable() {
			public void run() {
				HttpURLConnection conn = null;
				InputStream is = null;
				FileOutputStream outStream = null;
				try {
					URL url = new URL(DownUrl);
					conn = (HttpURLConnection) url.openConnection();
					// Connecting is limited to 5000 ms; a non-200 status is thrown and lands in
					// the catch below as code 1.
					conn.setConnectTimeout(5000);
					if (conn.getResponseCode() != 200) {
						throw new RuntimeException("下载" + FileName
								+ "失败!错误代码：" + conn.getResponseCode());
					}
					is = conn.getInputStream();
					// 获取文件大小
					fileSize = conn.getContentLength();
					// 创建文件
					outStream = new FileOutputStream(
							Environment.getExternalStorageDirectory()
									+ File.separator + FileName);
					// 定义缓冲字节
					byte[] buffer = new byte[1024];
					int numread;
					downLoadFileSize = 0;
					sendMsg(0);
					int X = 0;
					// 写入文件，每下载约50000字节更新一次通知
					while ((numread = is.read(buffer)) != -1) {
						outStream.write(buffer, 0, numread);
						downLoadFileSize += numread;
						// X counts progress notifications; one is posted whenever the total passes
						// 50000 × X bytes. The first 1024-byte read already passes 0, so X becomes
						// 1; the next update comes past 50000 bytes, then past 100000, and so on.
						if (downLoadFileSize - 50000 * X > 0) {
							X++;
							String result;
							numberFormat.setMaximumFractionDigits(2);
							// Percent of the content length with at most two decimals in the
							// default locale's format, e.g. 25000 of 80000 bytes gives 31.25.
							result = numberFormat.format((float) downLoadFileSize
									/ (float) fileSize * 100);
							netmethod.AddUpData(getApplicationContext(), nm,
									ID, "更新程序下载:" + result + "%");
						}

					}
					// The progress notification is removed here, before code 2 makes the Handler
					// post the finished notice.
					nm.cancel(ID);
					outStream.close();
					is.close();
					sendMsg(2);

				} catch (Exception e) {
					e.printStackTrace();
					sendMsg(1);
				} finally {
					// Removing the URL in finally ends its threadcache entry on success and
					// failure alike.
					threadcache.remove(DownUrl);
					// 关闭流和连接，出错时也关闭
					try {
						if (outStream != null) {
							outStream.close();
						}
						if (is != null) {
							is.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
		// The entry goes in before start, so the worker's removal in finally always comes after
		// it.
		threadcache.put(DownUrl, thread);
		thread.start();
		return true;
	}

	private void sendMsg(int flag) {
		Message msg = new Message();
		msg.what = flag;
		handler.sendMessage(msg);
	}

	/**
	 * Created when the service is constructed on the main thread, so message handling, toasts and
	 * startActivity run there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				netmethod.AddUpData(getApplicationContext(), nm, ID, "正在加载中，请稍后...");
				break;
			case 1:
				nm.cancel(ID);
				Toast.makeText(getApplicationContext(), "更新程序下载失败", Toast.LENGTH_SHORT).show();
				stopSelf();
				break;
			case 2:
				netmethod.AddUpData(getApplicationContext(), nm, ID, "更新程序下载完成");
				nm.cancel(ID);
				String fileName = Environment.getExternalStorageDirectory()
						+ File.separator + ClientString.Update_APKName;
				Intent updateIntent = new Intent(Intent.ACTION_VIEW);
				// Points the installer at the same path the worker wrote, since onStartCommand
				// passes ClientString.Update_APKName as the file name.
				updateIntent.setDataAndType(Uri.fromFile(new File(fileName)),
						"application/vnd.android.package-archive");
				// Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK.
				updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(updateIntent);
				Intent updateIntent1 = new Intent(getApplicationContext(),
						DownloadService.class);
				stopService(updateIntent1);
				break;

			}
		}
	};

}
