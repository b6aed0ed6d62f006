/*
 * Swaps a view's background between a pressed and a normal drawable while a finger is on it. The
 * view's click fires only when the touch is released without ever leaving the view's bounds. isOut
 * tracks whether the current gesture has left, and each new press resets it.
 */
package com.solvilor.greenw.parent.listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.solvilor.greenw.parent.util.StasticUtil;

public class ButtonClickListener implements View.OnTouchListener {

	private int pressImgId;
	private int normalImgId;
	/**
	 * Once set in a gesture it stays true until the next ACTION_DOWN, so sliding back inside does
	 * not restore the pressed look.
	 */
	private boolean isOut;
	private Context mContext;
	
	public ButtonClickListener(int pid , int nid , Context context){
		pressImgId = pid;
		normalImgId = nid;
		mContext = context;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()){
		// No break here: the press falls through to the bounds check so the pressed drawable
		// appears on first touch.
		case MotionEvent.ACTION_DOWN:
			isOut = false;
		case MotionEvent.ACTION_MOVE:
			// For a view 100 pixels wide, x of 120 fails the check, shows the normal drawable and
			// marks the gesture out.
			if(event.getX() >= 0 && event.getX() <= v.getWidth() && event.getY() >= 0 && event.getY() <= v.getHeight() && !isOut){
				v.setBackgroundDrawable(StasticUtil.getDrawableById(pressImgId, mContext));
			}else{
				v.setBackgroundDrawable(StasticUtil.getDrawableById(normalImgId, mContext));
				isOut = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if(!isOut){
				v.setBackgroundDrawable(StasticUtil.getDrawableById(normalImgId, mContext));
				v.performClick();
			}
			break;
		}
		// Consuming every event keeps the view's own touch handling from running, so clicks come
		// only from performClick above.
		return true;
	}

}
