/*
 * Purchase screen: a TextView acts as a spinner that opens a popup of three school levels. Tapping
 * a level writes its label into the TextView and closes the popup. buy then reads that text back
 * and, once a level is chosen, shows BuySureDialog with the product title and the "userid" extra
 * the screen was started with.
 */
package com.solvilor.greenw.parent.ui;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solvilor.greenw.parent.R;
import com.solvilor.greenw.parent.widget.BuySureDialog;

/**
 * 购买页面
 */
public class BuyActivity extends Activity {

	private TextView chooseTypeSpinner;
	private PopupWindow popupWindow;
	private String mUserid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 自定义布局为主显示页面
		setContentView(R.layout.activity_buy);
		// Null when the starting intent carried no "userid"; the value is passed straight to the
		// dialog.
		mUserid = getIntent().getStringExtra("userid");
		initView();
	}

	private void initView() {
		View popView = LayoutInflater.from(this).inflate(R.layout.item_buy,
				null);
		initButItem(popView);
		popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// The background drawable, together with the focusable and outside-touchable settings,
		// lets touches outside the popup and the back key dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		chooseTypeSpinner = (TextView) findViewById(R.id.spinner_choose_type);
		chooseTypeSpinner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Anchors the popup below the tapped TextView.
				popupWindow.showAsDropDown(v);
			}
		});
	}

	private void initButItem(View popView) {
		TextView primarySchool = (TextView) popView
				.findViewById(R.id.item_primary_school);
		TextView middleSchool = (TextView) popView
				.findViewById(R.id.item_middle_school);
		TextView highSchool = (TextView) popView
				.findViewById(R.id.item_high_school);
		MyItemClickListener myItemClickListener = new MyItemClickListener();
		primarySchool.setOnClickListener(myItemClickListener);
		middleSchool.setOnClickListener(myItemClickListener);
		highSchool.setOnClickListener(myItemClickListener);
	}

	/**
	 * Has the signature Android needs for a layout onClick handler. The placeholder test compares
	 * the current text with the literal, so it works only while the layout's starting text is
	 * exactly that string. Choosing "初中" gives the title "绿大大学霸（初中）".
	 */
	public void buy(View view) {
		if (chooseTypeSpinner.getText().toString()
				.equals("请选择分类")) {
			Toast.makeText(this, "请选择分类",
					Toast.LENGTH_SHORT).show();
		} else {
			BuySureDialog buySureDialog = new BuySureDialog(this, "绿大大学霸（"
					+ chooseTypeSpinner.getText().toString() + "）", mUserid);
			buySureDialog.show();
		}
	}

	public void close(View view) {
		finish();
	}

	/**
	 * One listener serves all three items and tells them apart by view id; every tap, matched or
	 * not, dismisses the popup.
	 */
	class MyItemClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.item_primary_school:
				chooseTypeSpinner.setText("小学");
				break;
			case R.id.item_middle_school:
				chooseTypeSpinner.setText("初中");
				break;
			case R.id.item_high_school:
				chooseTypeSpinner.setText("高中");
				break;
			default:
				break;
			}
			popupWindow.dismiss();
		}

	}

}
