/*
 * A dialog offering three tappable number options and a cancel button, each wired to a click
 * listener the caller passes in; the listeners are only stored until onCreate inflates the layout
 * and attaches them.
 */
package com.solvilor.greenw.parent.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvilor.greenw.parent.R;

public class SeleteNumDialog extends AlertDialog {
	private View.OnClickListener maddnum01_Listener, maddnum02_Listener, maddnum03_Listener,
	mCancleListener;
	private Button cancleBtn;
	private TextView tv_addnum01, tv_addnum02, tv_addnum03;

	/**
	 * The listeners are kept in fields because the views they belong to do not exist until
	 * onCreate runs.
	 */
	public SeleteNumDialog(Context context, View.OnClickListener addnum01_Listener,
			View.OnClickListener addnum02_Listener,
			View.OnClickListener addnum03_Listener,
			View.OnClickListener cancleListener) {
		super(context);
		maddnum01_Listener = addnum01_Listener;
		maddnum02_Listener = addnum02_Listener;
		maddnum03_Listener = addnum03_Listener;
		mCancleListener = cancleListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, or findViewById finds no views.
		setContentView(R.layout.dialog_select_num);
		initView();
	}

	private void initView() {
		tv_addnum01 = (TextView) findViewById(R.id.tv_addnum01);
		tv_addnum02 = (TextView) findViewById(R.id.tv_addnum02);
		tv_addnum03 = (TextView) findViewById(R.id.tv_addnum03);

		cancleBtn = (Button) findViewById(R.id.btn_cancle);
		// These are plain view listeners, so a tap does not close the dialog unless the supplied
		// listener does so.
		cancleBtn.setOnClickListener(mCancleListener);
		tv_addnum01.setOnClickListener(maddnum01_Listener);
		tv_addnum02.setOnClickListener(maddnum02_Listener);
		tv_addnum03.setOnClickListener(maddnum03_Listener);
	}
}
