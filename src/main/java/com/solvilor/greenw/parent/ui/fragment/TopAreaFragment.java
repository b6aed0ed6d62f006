/*
 * Shows a fixed top-area layout as a support-library fragment and reports it as a page to Umeng
 * analytics. onCreateView keeps the container and the hosting activity as context. onResume and
 * onPause bracket the page view with the same class-name key, so each start gets a matching end.
 */
package com.solvilor.greenw.parent.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.solvilor.greenw.parent.R;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("NewApi")
public class TopAreaFragment extends Fragment{

	private View view;
	private int themes;
	SharedPreferences sp;
	ViewGroup Mcontainer;
	private Context mContext;
	private ImageButton imageButton1,imageButton2,imageButton3
	,imageButton4,imageButton5,imageButton6;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		Mcontainer = container;
		mContext = getActivity();
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself; true would add it twice.
		view = inflater.inflate(R.layout.fragment_top_area, container, false);
		
		return view;
		
	}

	public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TopAreaFragment.class.getName());
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TopAreaFragment.class.getName());

    }
}
