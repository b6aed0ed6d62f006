/*
 * Offers eight study tiles, each opening a fixed web page in whatever app handles ACTION_VIEW for
 * that address. onCreate reads the "Login_Name" extra, then initView finds the tiles and registers
 * the activity as their shared click listener. onClick picks the page from the tapped view's id
 * and passes it to gotoWeb. The back key and close both end the screen.
 */
package com.solvilor.greenw.parent.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.solvilor.greenw.parent.R;

public class StudyActivity extends Activity implements View.OnClickListener {

    private LinearLayout psBtn;
    private LinearLayout msBtn;
    private LinearLayout hsBtn;
    private LinearLayout ebBtn;
    private LinearLayout tfBtn;
    private LinearLayout ieBtn;
    private LinearLayout olBtn;
    private LinearLayout heBtn;
    private String Login_Name = null;
    private Intent intent = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
        setContentView(R.layout.activity_study);
        intent = getIntent();
        // getExtras must not be null, so the activity has to be started with an intent that
        // carries extras.
        Login_Name = intent.getExtras().getString("Login_Name");
        initView();
    }

    private void initView() {
        psBtn = (LinearLayout) findViewById(R.id.btn_primary_school);
        msBtn = (LinearLayout) findViewById(R.id.btn_middle_school);
        hsBtn = (LinearLayout) findViewById(R.id.btn_high_school);
        ebBtn = (LinearLayout) findViewById(R.id.btn_example_bank);
        tfBtn = (LinearLayout) findViewById(R.id.btn_tofel);
        ieBtn = (LinearLayout) findViewById(R.id.btn_ielts);
        olBtn = (LinearLayout) findViewById(R.id.btn_online_lesson);
        heBtn = (LinearLayout) findViewById(R.id.btn_home_etc);
        // All eight tiles share this one listener, so a new tile needs its id wired here and a
        // matching case in onClick.
        psBtn.setOnClickListener(this);
        msBtn.setOnClickListener(this);
        hsBtn.setOnClickListener(this);
        ebBtn.setOnClickListener(this);
        tfBtn.setOnClickListener(this);
        ieBtn.setOnClickListener(this);
        olBtn.setOnClickListener(this);
        heBtn.setOnClickListener(this);
    }

    /**
     * Public with a single View parameter, which is the signature an android:onClick attribute in
     * a layout requires.
     */
    public void close(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_primary_school:
                gotoWeb("http://www.gankao.com/gradelist/0-1-0-0");
                break;
            case R.id.btn_middle_school:
                gotoWeb("http://www.gankao.com/gradelist/0-7-0-0");
                break;
            case R.id.btn_high_school:
                gotoWeb("http://www.gankao.com/gradelist/0-10-0-0");
                break;
            case R.id.btn_example_bank:
                gotoWeb("http://j.gankao.com/");
                break;
            case R.id.btn_tofel:
                gotoWeb("http://www.gankao.com/toefl");
                break;
            case R.id.btn_ielts:
                gotoWeb("http://www.gankao.com/ielts");
                break;
            case R.id.btn_online_lesson:
                gotoWeb("http://www.gankao.com/live");
                break;
            case R.id.btn_home_etc:
                gotoWeb("http://www.gankao.com/homeedu/0-13-0-0");
                break;
            // Ids without a case are ignored and nothing opens.
            default:
                break;
        }
    }

    private void gotoWeb(String url) {
        // The page opens in another app, and this activity stays on the back stack beneath it.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flg = false;
        // Returning true consumes the back press after finishing; every other key keeps its
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            flg = true;
        } else {
            flg = super.onKeyDown(keyCode, event);
        }
        return flg;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
