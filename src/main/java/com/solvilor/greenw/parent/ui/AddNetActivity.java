/*
 * Edits one allowed network-time range, stored as "HH:MM-HH:MM" text in the "vcnetjz" table
 * through MyDbAdapter. onCreate fills two 24-hour pickers from the "starttime" and "stoptime"
 * extras and reads the parent's outer limit from MyApp. The finish button then checks the picked
 * range against that limit, and through CompareNotOverlapped against stored ranges, before
 * inserting, updating or splitting it. Times are compared as HHMM numbers, so "21:30" becomes
 * 2130. Each check opens and closes its own database connection, so it must finish before the save
 * opens the shared db field again.
 */
package com.solvilor.greenw.parent.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TimePicker;
import android.widget.Toast;

import com.solvilor.greenw.parent.R;
import com.solvilor.greenw.parent.db.MyDbAdapter;
import com.solvilor.greenw.parent.util.ConstantsUtil;

public class AddNetActivity extends Activity {
	
	/**
	 * Picker values captured on each finish click; Format reads these fields, so it must run after
	 * they are set.
	 */
	private int StartHours, StartMinutes, StopHours, StopMinutes;
	private String formattedStartHours, formattedStartMinutes, formattedStopHours, formattedStopMinutes;
	private TimePicker StartTimePicker, StopTimePicker;
	private ImageButton Finish_Btn = null, Cancel_Btn = null;
	
	private SQLiteDatabase db;
	private Cursor cursor;
	private MyDbAdapter dbAdapter;
	private MyApp myApp;
	
	private Intent intent = null;
	/**
	 * Taken from the "id" extra: below zero saves a new row, zero or above edits the row with that
	 * id.
	 */
	private int id;
	/**
	 * Outer limit as HHMM numbers; 0 and 2400 stay in force when the limit string does not split
	 * into exactly two parts, which allows the whole day.
	 */
	private long PstarTime = 0;
	private long Pstoptime = 2400;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_selectime);
		
		init();
		
		intent = this.getIntent();
		Bundle bundle = intent.getExtras();
        id = bundle.getInt("id");
        final String stime = bundle.getString("starttime");
        final String stopime = bundle.getString("stoptime");
        
        // Both extras must be "H:M" strings: a null value fails on split, and a value without a
        // colon fails on the index 1 lookup.
        String[] x = stime.split(":");
		String[] x1 = stopime.split(":");
		
		StartTimePicker.setCurrentHour(Integer.parseInt(x[0]));
        StartTimePicker.setCurrentMinute(Integer.parseInt(x[1]));
        StopTimePicker.setCurrentHour(Integer.parseInt(x1[0]));
        StopTimePicker.setCurrentMinute(Integer.parseInt(x1[1]));
		
        dbAdapter = new MyDbAdapter(this);

		myApp = (MyApp) getApplicationContext();
		
		// 解析家长设置时间
		String[] y = myApp.GetLimiTime().split("-");
		// Example: a limit of "08:00-22:00" gives PstarTime 800 and Pstoptime 2200.
		if (y.length == 2) {
			String perStarTime = y[0].replaceAll(":", "");
			String perStopTime = y[1].replaceAll(":", "");
			PstarTime = Long.parseLong(perStarTime);// 将字符串转换成为长整型
			Pstoptime = Long.parseLong(perStopTime);
		}
		
		//点击勾，完成
		Finish_Btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StartHours = StartTimePicker.getCurrentHour();
	    	    StartMinutes = StartTimePicker.getCurrentMinute();
	    	    StopHours = StopTimePicker.getCurrentHour();
	    	    StopMinutes = StopTimePicker.getCurrentMinute();
	    	    // Comparing minutes of the day picks the case: stop after start is a same-day
	    	    // range, equal times are rejected, and stop before start wraps past midnight.
	    	    if(StopHours*60+StopMinutes>StartHours*60+StartMinutes)// 开始和结束是同一天
				{
	    	    	//比较左右边界
					if((StartHours*100+StartMinutes<PstarTime) || (StopHours*100+StopMinutes>=Pstoptime))
					{
						// Start may equal the limit start, but stop must be strictly below the
						// limit end; with a limit of 08:00-22:00, 21:00-22:00 fails because 2200
						// >= 2200.
						Toast.makeText(getApplicationContext(), "家长设置时间越界", Toast.LENGTH_SHORT).show();
					}
					else
					{
						// Runs before the save opens db, because the check opens and closes the
						// connection itself.
						if (CompareNotOverlapped(StartHours, StartMinutes,
								StopHours, StopMinutes)) 
						{
							Format();	// 分、时 日期格式化，不足10时前补0
							db = dbAdapter.open();
							// New ranges are appended; an edit rewrites the existing row's text in
							// place.
							if(id < 0) {
								// 保存到数据库
								dbAdapter.AddNet(db, "vcnetjz", formattedStartHours
		            			       + ":" + formattedStartMinutes + "-"
		            			       + formattedStopHours + ":"
		            			       + formattedStopMinutes);
							}
							else if(id >= 0)
							{
								dbAdapter.changeNetTimeByID("vcnetjz", id, formattedStartHours
			            			       + ":" + formattedStartMinutes + "-"
			            			       + formattedStopHours + ":"
			            			  	   + formattedStopMinutes);
							}
		            		
							dbAdapter.close();
							db.close();
							
		            		// Reset only after a successful save; the cancel and back paths leave
		            		// this shared flag unchanged.
		            		ConstantsUtil.Net_submit=false;
		            		finish();
						} 
						else 
						{
							Toast.makeText(getApplicationContext(), "锁屏时间设置有重叠",
								Toast.LENGTH_SHORT).show();
						}
					}
				}
				else if(StopHours*60+StopMinutes==StartHours*60+StartMinutes)
				{
					Toast.makeText(getApplicationContext(), "时间一致,请重新设置",
							Toast.LENGTH_SHORT).show();
				}
				else 
				{
					// 跨天
					if(StopHours*60+StopMinutes<StartHours*60+StartMinutes)
					{
						//比较左右边界
						if((StartHours*100+StartMinutes>PstarTime) && (StopHours*100+StopMinutes<Pstoptime))
						{
							// Cross-day bounds are strict on both ends, unlike the same-day case;
							// 22:00 to 06:00 passes the default limit because 2200 > 0 and 600 <
							// 2400. Each half is then checked for overlap separately.
							if (CompareNotOverlapped(StartHours, StartMinutes, 23,
									59)) {
								if (CompareNotOverlapped(0, 0, StopHours,
										StopMinutes)) {
									
									// 保存到数据库, 跨天时拆分保存2个时间段
				            		db = dbAdapter.open();
									// An edit deletes the original row because one range becomes
									// two rows, so 22:00-06:00 is stored as "22:00-23:59" and
									// "00:00-06:00".
									Format();	// 分、时 日期格式化，不足10时前补0
									// 编辑时删除原时间段
									if(id >= 0)
									{
										dbAdapter.DelOneByTabName(db, id, "vcnetjz");
									}
									// 保存时间段
									dbAdapter.AddNet(db, "vcnetjz", formattedStartHours
			                			       + ":" + formattedStartMinutes + "-"
			                			       + "23:59");
				            		dbAdapter.AddNet(db, "vcnetjz", "00:00-"
				            				  + formattedStopHours + ":"
	                			              + formattedStopMinutes);
				            		
				            		dbAdapter.close();
										db.close();
								   
				            		ConstantsUtil.Net_submit=false;
									finish();
									
								} else {
									Toast.makeText(getApplicationContext(),
											"锁屏时间设置有重叠",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(getApplicationContext(),
										"锁屏时间设置有重叠", Toast.LENGTH_SHORT)
										.show();
							}
						}
						else
						{
							Toast.makeText(getApplicationContext(), "家长设置时间越界", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
		
		// 点击叉，取消
		Cancel_Btn.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View v)
			{
				finish();
			}
		}); 
	}
	
	/**
	 * Binds the buttons and pickers; onCreate calls this before setting picker values, since those
	 * calls need the pickers bound.
	 */
	private void init() 
	{
		Finish_Btn= (ImageButton) findViewById(R.id.Finish_Btn);
		Cancel_Btn = (ImageButton) findViewById(R.id.Cancel_Btn);
		StartTimePicker = (TimePicker) findViewById(R.id.StarttimePicker1);
		StopTimePicker = (TimePicker) findViewById(R.id.StoptimePicker2);
		
		StartTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS); // 去除输入法焦点
		StopTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);

		//设置显示模式
		StartTimePicker.setIs24HourView(true);
		StopTimePicker.setIs24HourView(true);
	}
	
	/**
	 * Returns true when the range shares no minute with any stored row. It selects rows with
	 * ListTimeByTabName for a new range or with ListNet1 and the current id for an edit. It closes
	 * the cursor, adapter and db on every return path.
	 */
	private boolean CompareNotOverlapped(int StartHours, int StartMinutes, int StopHours, int StopMinutes) 
	{
		long StartTime = 0;
		long StopTime = 0;
		
		db = dbAdapter.open();
		if(id < 0) {
			cursor = dbAdapter.ListTimeByTabName(db, "vcnetjz");
		}
		else
		{
			cursor = dbAdapter.ListNet1(db, id);
		}
		if (cursor.getCount() != 0) 
		{
			// 初始化对象位置到第一条记录
			cursor.moveToFirst();
			// 将记录循环匹配一次，
			for (int i = 0; i < cursor.getCount(); i++) 
			{
				String[] y = cursor.getString(cursor.getColumnIndex("nettime"))
						.split("-");
				// A row that does not split into two parts leaves StartTime and StopTime at the
				// previous row's values, or 0 for the first row.
				if (y.length == 2) 
				{
					String starttime = y[0].replaceAll(":", "");
					String stoptime = y[1].replaceAll(":", "");
					StartTime = Long.parseLong(starttime);// 将字符串转换成为长整型
					StopTime = Long.parseLong(stoptime);
				}
				
				// Touching ends count as overlap: a stored 08:00-10:00 (800, 1000) rejects
				// 10:00-11:00 because 1000 is not above 1000, while 10:01-11:00 passes.
				if (StartHours * 100 + StartMinutes > StopTime || StopHours * 100 + StopMinutes < StartTime)
				{
					// 与该时间段不重叠，继续检查下一段
				}
				else
				{
					cursor.close();
					dbAdapter.close();
					db.close();
					return false;//发现重叠端
				}
				cursor.moveToNext();
			}
			
			// 判断完所有时间端没发现有重叠
			cursor.close();
			dbAdapter.close();
			db.close();
			
			return true;
		} 
		else 
		{
			cursor.close();
			dbAdapter.close();
			db.close();
			
			return true;
		}
	}
	
	/**
	 * Returns 1 when the range fits and 0 otherwise. An empty list always fits, and a single row
	 * must be disjoint from the range. With several rows, the range must lie between one row's
	 * stop and the next row's start, taken in cursor order, or after the last row's stop. Rows are
	 * chosen by id in the same way as CompareNotOverlapped.
	 */
	private int CompareOverlapped(int StartHours, int StartMinutes, int StopHours, int StopMinutes) {
		int FLAG = 0;// 0为重叠
		long StartTime = 0;
		long LaststopTime = 0;
		long StopTime = 0;

		db = dbAdapter.open();
		if(id < 0) {
			cursor = dbAdapter.ListTimeByTabName(db, "vcnetjz");
		}
		else
		{
			cursor = dbAdapter.ListNet1(db, id);
		}

		//1.空列表
		if (cursor.getCount() == 0)
		{
			FLAG = 1;
		}
		//2.1个记录
		else if(cursor.getCount() == 1)
		{
			cursor.moveToFirst();
			
			String[] y = cursor.getString(cursor.getColumnIndex("nettime")).split("-");
			if (y.length == 2) {
				String starttime = y[0].replaceAll(":", "");
				String stoptime = y[1].replaceAll(":", "");
				StartTime = Long.parseLong(starttime);// 将字符串转换成为长整型
				StopTime = Long.parseLong(stoptime);
			}
			if (StartHours * 100 + StartMinutes > StopTime || StopHours * 100 + StopMinutes < StartTime) {
				FLAG = 1;
			}
		}
		//3.多个记录
		else if(cursor.getCount() > 1 )
		{
			// 初始化对象位置到第一条记录
			cursor.moveToFirst();
			
			// 将记录循环匹配一次，
			for (int i = 0; i < cursor.getCount(); i++) 
			{
				String[] y = cursor.getString(cursor.getColumnIndex("nettime"))
						.split("-");
				
				if (y.length == 2) 
				{
					String starttime = y[0].replaceAll(":", "");
					String stoptime = y[1].replaceAll(":", "");
					StartTime = Long.parseLong(starttime);// 将字符串转换成为长整型
					StopTime = Long.parseLong(stoptime);
				}
				
				// Example: with rows 08:00-10:00 and 12:00-14:00, 10:30-11:30 fails the first row
				// because 1130 is not below 800. With LaststopTime 1000 it passes the second row,
				// since 1030 > 1000 and 1130 < 1200.
				if (StartHours * 100 + StartMinutes > LaststopTime && StopHours * 100 + StopMinutes < StartTime)
				{
					FLAG = 1;
				}
				
				// 保存为上一次
				LaststopTime = StopTime;
					
				// 游标指向下一位
				cursor.moveToNext();
			}
			// After the loop, the range may also fit past the final row's stop time.
			cursor.moveToLast();
			
			String[] y = cursor.getString(cursor.getColumnIndex("nettime")).split("-");
			if (y.length == 2) 
			{
				String stoptime = y[1].replaceAll(":", "");
				StopTime = Long.parseLong(stoptime);
			}
			if (StartHours*100+StartMinutes>StopTime) 
			{
				FLAG = 1;
			}
		}
		
		//clear 
		cursor.close();
		dbAdapter.close();
		db.close();
		return FLAG;
	}

	/**
	 * Builds the stored text from the four picker fields, so 9 hours and 5 minutes become "09" and
	 * "05".
	 */
	private void Format() {
		//分、时 日期格式化，不足10时前补0
		if (StartHours < 10)
		{
			formattedStartHours = "0" + StartHours;
		}
		else
		{
			formattedStartHours = StartHours+"";
		}
		if (StartMinutes < 10) 
		{
			formattedStartMinutes = "0" + StartMinutes;
		} 
		else
		{
			formattedStartMinutes = StartMinutes+"";
		}
		if (StopHours < 10) 
		{
			formattedStopHours = "0" + StopHours;
		} 
		else 
		{
			formattedStopHours = StopHours+"";
		}
		if (StopMinutes < 10) 
		{
			formattedStopMinutes = "0" + StopMinutes;
		} 
		else 
		{
			formattedStopMinutes = StopMinutes+"";
		}
		
	}
	
	//按下手机键回退键退出当前activity回到上一个activity
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) 
		{
			// Back closes the screen and consumes the key without saving or touching the submit
			// flag.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
			{
				this.finish();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
}
