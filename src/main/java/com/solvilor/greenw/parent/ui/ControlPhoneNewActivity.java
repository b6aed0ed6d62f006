/*
 * Hosts the phone management menu: a TopAreaFragment fills the top area, four image buttons open
 * the net time, study, shop and update screens, and a fifth opens a dialog for picking one of
 * three family numbers from the SIM. The picked contact comes back through onActivityResult and is
 * saved with MyDbAdapter. A static instance, set in onCreate and cleared in onDestroy, lets other
 * code reach the login image and the state text while the screen exists.
 */
package com.solvilor.greenw.parent.ui;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvilor.greenw.parent.R;
import com.solvilor.greenw.parent.db.MyDbAdapter;
import com.solvilor.greenw.parent.listener.ButtonClickListener;
import com.solvilor.greenw.parent.ui.fragment.TopAreaFragment;
import com.solvilor.greenw.parent.util.SharedUtil;
import com.solvilor.greenw.parent.widget.SeleteNumDialog;

/**
 * 手机管理主界面
 */
public class ControlPhoneNewActivity extends FragmentActivity implements View.OnClickListener {

	private static ControlPhoneNewActivity instance;
	private ImageView Iv_Login;
	private TextView Now_StateTv;
	private SeleteNumDialog seleteNumDialog;

	public static ControlPhoneNewActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
		setContentView(R.layout.activity_phone_new);
		instance = this;
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.topAreaFragment, new TopAreaFragment()).commit();
		Iv_Login = (ImageView) findViewById(R.id.im_login);
		Now_StateTv = (TextView) findViewById(R.id.Now_StateTv);
		initButton(R.id.btn_net_time, R.drawable.mbtn_net_time_p, R.drawable.mbtn_net_time_n);
		initButton(R.id.btn_study, R.drawable.mbtn_study_p1, R.drawable.mbtn_study_n1);
		initButton(R.id.btn_buy, R.drawable.mbtn_shopping_p1, R.drawable.mbtn_shopping_n1);
		initButton(R.id.btn_update, R.drawable.btn_update_pressed, R.drawable.btn_update_normal);
		initButton(R.id.btn_add_num, R.drawable.mbtn_number_p, R.drawable.mbtn_number_n);
	}

	private void initButton(int id, int pressImgId, int normalImgId) {
		Button button = (Button) findViewById(id);
		// ButtonClickListener swaps between the pressed and normal drawables on touch; the
		// separate click listener sends the click on to onClick below.
		button.setOnTouchListener(new ButtonClickListener(pressImgId, normalImgId, this));
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_net_time:
			intent = new Intent(this, M_ListPCNetActivity.class);
			// The net time and study screens get the user id under "Login_Name", while the shop
			// screen gets it under "userid".
			intent.putExtra("Login_Name", SharedUtil.getUserId(this));
			startActivity(intent);
			break;
		case R.id.btn_study:
			intent = new Intent(this, StudyActivity.class);
			intent.putExtra("Login_Name", SharedUtil.getUserId(this));
			startActivity(intent);
			break;
		case R.id.btn_buy:
			intent = new Intent(this, BuyActivity.class);
			intent.putExtra("userid", SharedUtil.getUserId(this));
			startActivity(intent);
			break;
		case R.id.btn_update:
			startActivity(new Intent(this, UpDateActivity.class));
			break;
		case R.id.btn_add_num:
			// A new dialog is built on every tap; the slot listeners carry request codes 1, 2 and
			// 3, and the last listener only closes the dialog.
			seleteNumDialog = new SeleteNumDialog(this, new SimNumListener(1),
					new SimNumListener(2), new SimNumListener(3),
					new View.OnClickListener() {
						public void onClick(View v) {
							seleteNumDialog.dismiss();
						}
					});
			seleteNumDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 亲情号码一/二/三：从SIM卡联系人中选择
	 */
	class SimNumListener implements View.OnClickListener {
		private int requestCode;

		SimNumListener(int requestCode) {
			this.requestCode = requestCode;
		}

		@Override
		public void onClick(View v) {
			seleteNumDialog.dismiss();
			startActivityForResult(new Intent(ControlPhoneNewActivity.this,
					SimNumActivity.class), requestCode);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a missing result intent saves nothing.
		if (resultCode == RESULT_OK && data != null) {
			String Name = data.getStringExtra("Name");
			String Num = data.getStringExtra("Num");
			MyDbAdapter dbAdapter = new MyDbAdapter(this);
			SQLiteDatabase db = dbAdapter.open();
			// The contact is stored through AddNum whichever slot was picked; the request code
			// only names the slot in the toast.
			dbAdapter.AddNum(db, Name, Num);
			dbAdapter.close();
			// requestCode - 1 indexes the three slot names, e.g. request code 2 gives charAt(1);
			// only codes 1 to 3 fit.
			Toast.makeText(this, "亲情号码" + "一二三".charAt(requestCode - 1) + "已保存：" + Name + " " + Num,
					Toast.LENGTH_SHORT).show();
		}
	}

	public ImageView getIv_Login() {
		return Iv_Login;
	}

	/**
	 * 显示孩子设备的状态
	 */
	public void updateState(String type) {
		Now_StateTv.setText(type);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if it still points here, so a newer instance created
		// before this one is destroyed keeps its entry.
		if (instance == this) {
			instance = null;
		}
	}
}
