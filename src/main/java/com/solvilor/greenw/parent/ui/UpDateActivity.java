/*
 * Fetches the latest release details off the main thread, shows them beside the installed version,
 * and lets the user start a download of the new package. initData shows a progress dialog and runs
 * CheckUpdate.CheckUp on a worker thread. The worker copies the returned fields into the activity
 * and posts message 0, or 1 when the result is empty. UpdateHandler then dismisses the dialog and
 * calls SetText on the main thread, which shows or hides the update button by comparing version
 * codes.
 */
package com.solvilor.greenw.parent.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvilor.greenw.parent.R;
import com.solvilor.greenw.parent.tool.CheckUpdate;
import com.solvilor.greenw.parent.util.ClientString;
import com.solvilor.greenw.parent.util.DialogUtil;
import com.solvilor.greenw.parent.util.DownloadService;
import com.solvilor.greenw.parent.util.StasticUtil;

import java.lang.ref.WeakReference;

public class UpDateActivity extends Activity
{

	private ProgressDialog pd;
	private UpdateHandler handler;
	private TextView NowVerNameTv,VerNameTv,DataTv,SizeTv,MemoTv;
	private TextView RenRenTongTv;
	private ImageButton Update_Btn = null;
	private String VerName = "暂无";
	private String VerData = "暂无";
	private String VerSize = "暂无";
	private String VerMemo = "暂无";
	/**
	 * Stays empty unless the check succeeds, so the "1" comparison in SetText is false by default.
	 */
	private String ver_nec = ""; //是否为强制更新
	private int VerCode = 0;
	private ImageView logoImg;
	@Override
	public void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		handler = new UpdateHandler(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
		setContentView(R.layout.activity_update);
		// Calling initData before initView is fine: the handler was made on the main thread, so
		// its message is handled only after onCreate returns and the views exist.
		initData();
		initView();
	}
	private void initData()
	{
		if(pd==null)
		{
			pd = new ProgressDialog(this);
		}
		pd.setTitle("请稍等...");
		pd.setMessage("正在获取升级文件信息");
		pd.setCancelable(true);//设置可以通过返回键取消进度框
		pd.show();
		new Thread()
		{
			@Override
			public void run()
			{
                    String[] Result=CheckUpdate.CheckUp();
                    // A non-empty result must hold at least seven entries, since indexes 0 to 4
                    // and 6 are read.
                    if(Result.length>0) {
                        String ver_code = Result[0];   // 获取version Code号
                        try {
                            // If the code isn't a number, VerCode stays 0, and SetText then
                            // reports the latest version whenever MyApp.localVersion is 0 or more.
                            VerCode = Integer.parseInt(ver_code);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        VerName = Result[1];
                        VerData = Result[2];
                        VerSize = Result[3];
                        VerMemo = Result[4];
                        ver_nec = Result[6];
                        // The fields above are written on this thread and read by SetText only
                        // after this message reaches the main thread.
                        UpDateActivity.this.sendMsg(0);
                    }else{
                        UpDateActivity.this.sendMsg(1);
                    }
			}
		}.start();
	}
	private void SetText()
	{
		// Installed code 5 against server code 7 shows the button and the new name; 7 against 7
		// hides it.
		if(MyApp.localVersion >= VerCode)
		{
			VerNameTv.setText("已经是最新版本");
			Update_Btn.setVisibility(View.GONE);
		}else
		{
			Update_Btn.setVisibility(View.VISIBLE);
			VerNameTv.setText(VerName);
			if("1".equalsIgnoreCase(ver_nec))
			{
				MyApp.Ver_nec = false;
			}
		}
		NowVerNameTv.setText(MyApp.localVersionName);
		DataTv.setText(VerData);
		SizeTv.setText(VerSize);
		MemoTv.setText(VerMemo);
		RenRenTongTv.setText(MyApp.localVersionName);        // 设置人人通客户端版本为App版本
	}
	static class UpdateHandler extends Handler
	{
		/**
		 * The weak reference keeps a pending message from holding the activity; if the activity is
		 * already collected, the message is dropped.
		 */
		WeakReference<UpDateActivity> mActivity;
		public UpdateHandler(UpDateActivity activity)
		{
			mActivity = new WeakReference<UpDateActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg)
		{
			UpDateActivity theActivity = mActivity.get();
			if(theActivity != null)
			{
				switch (msg.what)
				{
                    case 0:
                        if(theActivity.pd != null)
                        {
                            theActivity.pd.dismiss();
                        }
                        theActivity.SetText();
                        break;
                    case 1:           // 出错
                        if(theActivity.pd != null)
                        {
                            theActivity.pd.dismiss();
                        }
                        // SetText runs first so that its version text is then replaced by the
                        // failure message.
                        theActivity.SetText();
                        theActivity.VerNameTv.setText("获取升级文件信息失败");
                        break;
                    default:
                        if(theActivity.pd != null)
                        {
                            theActivity.pd.dismiss();
                        }
				}
			}
		}
	}
	private void sendMsg(int count)
	{
		Message msg = new Message();
		msg.what = count;
		handler.sendMessage(msg);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean flg = false;
		if(event.getKeyCode()== KeyEvent.KEYCODE_BACK)
		{
			this.finish();
			flg = true;
		}
		else
		{
			flg = super.onKeyDown(keyCode, event);
		}
		return flg;
	}

	/**
	 * 初始化控件
	 */
	private void initView()
	{
		Update_Btn = (ImageButton) findViewById(R.id.UpDate_Btn);
		Update_Btn.setVisibility(View.GONE);
		NowVerNameTv = (TextView) findViewById(R.id.NowVerNameTv);//本地版本名
		VerNameTv = (TextView) findViewById(R.id.VerNameTv);//最新版本名
		DataTv = (TextView) findViewById(R.id.DataTv);//更新时间
		SizeTv = (TextView) findViewById(R.id.SizeTv);//大小
		MemoTv = (TextView) findViewById(R.id.MemoTv);// 更新内容
		RenRenTongTv = (TextView) findViewById(R.id.renrentongID);//人人通版本
		Update_Btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				boolean netflag= DialogUtil.isNetworkAvailable(UpDateActivity.this);
				// The single | evaluates both checks; with the network up and this URL already in
				// threadcache, a tap does nothing and shows no message.
				if(!netflag |
						DownloadService.threadcache.containsKey(ClientString.DownLoadUrl + ClientString.Update_APKName)) {
					if (!netflag) {
						Toast.makeText(UpDateActivity.this, "网络异常，请检查你的网络", Toast.LENGTH_SHORT).show();
					}
				}else {
					Intent intent = new Intent(UpDateActivity.this, DownloadService.class);
					intent.putExtra("url", ClientString.DownLoadUrl + ClientString.Update_APKName);
					startService(intent);
				}
			}
		});
		logoImg= (ImageView) findViewById(R.id.img_logo);
		logoImg.setBackgroundDrawable(StasticUtil.getDrawableById(R.drawable.logo,this));
	}
	
}
