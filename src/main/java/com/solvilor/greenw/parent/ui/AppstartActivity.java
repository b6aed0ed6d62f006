/*
 * Splash screen: shows the welcome image full-screen, then after one second opens MainActivity and
 * finishes itself, so back from the main screen does not return here.
 */
package com.solvilor.greenw.parent.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;

import com.solvilor.greenw.parent.R;
import com.solvilor.greenw.parent.util.StasticUtil;

/**
 * APP的Launch Activity
 *
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD) 
public class AppstartActivity extends Activity
{
	private Intent intent;
	private String username;
	private String password;
	private AlertDialog alert;
	private LinearLayout welcomeLayout;	// 让欢迎图片全屏
	private SharedPreferences mySharedPreferences;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		//隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_welcome);		
		welcomeLayout = (LinearLayout)findViewById(R.id.layout_welcome);
		// Loads the welcome drawable through StasticUtil and uses it as the layout background, so
		// it fills the layout.
		welcomeLayout.setBackgroundDrawable(StasticUtil.getDrawableById(R.drawable.welcome2, this));
		
		//让欢迎界面停留1000毫秒后跳转到MainActivity
		new Handler().postDelayed(new Runnable()
		{
			// Runs on the main thread once the 1000 ms delay has passed, because the Handler was
			// created in onCreate.
			public void run()
			{
				// Back during the delay has finished this screen, and the main screen stays closed.
				if (isFinishing())
				{
					return;
				}
				intent = new Intent(getApplicationContext(), MainActivity.class);
				// CLEAR_TOP closes any activities above an existing MainActivity in the task
				// instead of stacking another copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				startActivity(intent);
				finish();						
			}
		}, 1000);
	}
	
	 //按下返回键退出activity
	   @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back finishes the splash at once; the pending runnable then sees isFinishing and
			// stops.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
			{
				this.finish();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
}
