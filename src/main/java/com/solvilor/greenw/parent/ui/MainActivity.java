/*
 * Hosts the main screen as an ActivityGroup whose TabHost embeds ControlPhoneNewActivity, and
 * silently re-checks the "parTel" and "pwd" extras when the app is started with them on a
 * connected network. A background thread posts the login form, reads the "success" field of the
 * JSON reply, and maps "1", "0", "2" and anything else (null included) to message codes 0 to 3.
 * LogHandler receives that code on the UI thread, closes the progress dialog, and then saves
 * hashed credentials, shows a toast, or opens ActivationActivity. Horizontal flings caught in
 * dispatchTouchEvent become radio-button selections that switch tabs.
 */
package com.solvilor.greenw.parent.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.solvilor.greenw.parent.R;
import com.solvilor.greenw.parent.tool.EncryptUtil;
import com.solvilor.greenw.parent.util.ClientString;
import com.solvilor.greenw.parent.util.NetWorkUtil;
import com.tencent.android.tpush.XGPushManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class MainActivity extends ActivityGroup {

    /**
     * Only created on the auto-login path, so LogHandler checks it for null before dismissing.
     */
    private ProgressDialog pd;
    private TabHost tabhost;
    private GestureDetector gestureDetector;
    /**
     * Minimum sideways fling distance, set in initData to a third of the screen width.
     */
    private int flaggingWidth;
    private RadioGroup manageRg;
    private TextView managePageLine;

    /**
     * Created in onCreate on the UI thread, so its messages are handled on the main looper.
     */
    private LogHandler handler;

    private SharedPreferences mySharedPreferences;
    private Editor editor;

    /**
     * Filled from the start intent's extras; after a successful login the password field is
     * replaced by its hashed form.
     */
    private String username = null;
    private String password = null;
    private Intent intent = null;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        // Must exist before the login thread starts, because sendMsg uses it from that thread.
        handler = new LogHandler(this);

        intent = this.getIntent();
        Bundle b = intent.getExtras();
        // Without extras no auto-login runs and only the tab UI is built.
        if (b != null) {
            username = b.getString("parTel");
            password = b.getString("pwd");
            boolean bln = NetWorkUtil.isNetworkConnected(this
                    .getApplicationContext());
            if (bln) {
                pd = ProgressDialog.show(this, "自动登录", "正在验证登录…");
                pd.setCancelable(true);
                // The network call runs off the UI thread, and its result reaches the UI only
                // through sendMsg.
                new Thread() {
                    public void run() {
                        String Str = GetLoginResult(ClientString.LOGIN,
                                username, password);
                        // A null result from a failed request, a non-200 status or a parse error
                        // falls through to code 3.
                        if ("1".equalsIgnoreCase(Str)) {
                            sendMsg(0);
                        } else if ("0".equalsIgnoreCase(Str)) {
                            sendMsg(1);
                        } else if ("2".equalsIgnoreCase(Str)) {
                            sendMsg(2);
                        } else {
                            sendMsg(3);
                        }
                    }
                }.start();
            }
        }
        // These finish before any posted login message is handled, because the handler shares the
        // main looper with onCreate, so the tab exists before LogHandler touches it.
        initData();
        initView();
    }

    /**
     * Called from the worker thread; the Handler moves the code onto the UI thread.
     */
    private void sendMsg(int flag) {
        Message msg = new Message();
        msg.what = flag;
        handler.sendMessage(msg);
    }

    private void initData() {

        mySharedPreferences = getSharedPreferences(MyApp.ConfigName,
                Activity.MODE_PRIVATE);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a screen 1080 pixels wide gives 360, so a fling must travel at least 360 pixels
        // sideways.
        flaggingWidth = dm.widthPixels / 3;

        gestureDetector = new GestureDetector(new TabHostTouch());
    }

    private void initView() {
        tabhost = (TabHost) findViewById(R.id.tabhost);
        // Setup with the local activity manager lets tabs host whole activities through intents.
        tabhost.setup(this.getLocalActivityManager());
        Intent intent1 = new Intent(MainActivity.this,
                ControlPhoneNewActivity.class);
        tabhost.addTab(tabhost
                .newTabSpec("phone")
                .setIndicator("",
                        getResources().getDrawable(R.drawable.rb_manage_ph))
                .setContent(intent1));
        manageRg = (RadioGroup) findViewById(R.id.rg_manage);
        // The radio group and its indicator line start hidden, but flings can still check its
        // buttons, and each check fires the listener below.
        manageRg.setVisibility(View.GONE);
        managePageLine = (TextView) findViewById(R.id.line_manage_page);
        managePageLine.setVisibility(View.GONE);
        manageRg.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_manage_ph:
                        managePageLine.setBackgroundResource(R.drawable.manage_page1);
                        tabhost.setCurrentTab(0);
                        break;
                    case R.id.rb_manage_pc:
                        managePageLine.setBackgroundResource(R.drawable.manage_page2);
                        tabhost.setCurrentTab(1);
                        break;
                }

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the detector reports a fling, the event is changed to a cancel so child views drop
        // their own gesture, while it is still dispatched as usual.
        if (gestureDetector.onTouchEvent(ev))
            ev.setAction(MotionEvent.ACTION_CANCEL);

        return super.dispatchTouchEvent(ev);
    }

    private class TabHostTouch extends SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // Example on a 1080-wide screen: 400 pixels in X and 50 in Y qualifies, while 300
            // pixels in X does not.
            if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())
                    && Math.abs(e1.getX() - e2.getX()) >= flaggingWidth) {
                // A left-to-right swipe (start X smaller than end X) checks the phone button; a
                // right-to-left swipe checks the other one.
                if (e1.getX() - e2.getX() < 0)
                    manageRg.check(R.id.rb_manage_ph);
                else
                    manageRg.check(R.id.rb_manage_pc);
                return true;
            }
            return false;
        }
    }

    /**
     * Posts uid and pwd as a UTF-8 form and returns the "success" string from the "result" object.
     * It returns null on a non-200 status, a network failure or a JSON error, because every
     * exception is caught and only printed.
     */
    public String GetLoginResult(String login_url, String user, String pass) {
        String Result = null;
        HttpPost httpRequest = new HttpPost(login_url);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", user));
        params.add(new BasicNameValuePair("pwd", pass));

        HttpParams htpparms = new BasicHttpParams();
        // The connect and read timeouts are both 30 seconds, so the worker thread may block that
        // long in each phase.
        int connectionTimeOut = 30000;
        int soTimeOut = 30000;
        HttpConnectionParams.setConnectionTimeout(htpparms, connectionTimeOut);
        HttpConnectionParams.setSoTimeout(htpparms, soTimeOut);
        DefaultHttpClient defaulthttpclient = new DefaultHttpClient(htpparms);
        try {
            httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpResponse httpResponse = defaulthttpclient.execute(httpRequest);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String strResult = EntityUtils.toString(httpResponse
                        .getEntity());
                JSONObject my_js = new JSONObject(strResult);
                Result = my_js.getJSONObject("result").getString("success");
                // Push registration under the user id runs only after the reply has parsed,
                // whatever the success value is.
                XGPushManager.registerPush(this, user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result;
    }

    /**
     * Holds the activity weakly, so a message that arrives after the activity is collected is
     * dropped instead of keeping it alive.
     */
    static class LogHandler extends Handler {
        WeakReference<MainActivity> mActivity;

        public LogHandler(MainActivity activity) {
            mActivity = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = mActivity.get();
            if (activity != null) {
                // Dismissing before the switch closes the dialog for every outcome code.
                if (activity.pd != null) {
                    activity.pd.dismiss();
                }
                switch (msg.what) {
                    case 0:

                        // The stored password is SHA1 of (md5 of the password plus MyApp.MD5_SHA1)
                        // plus the same constant, and it overwrites the plain value in the field.
                        String pass = EncryptUtil.md5(activity.password
                                + MyApp.MD5_SHA1);
                        activity.password = EncryptUtil.SHA1(pass
                                + MyApp.MD5_SHA1);
                        activity.mySharedPreferences = activity
                                .getSharedPreferences(MyApp.ConfigName,
                                        Activity.MODE_PRIVATE);
                        activity.editor = activity.mySharedPreferences.edit();
                        activity.editor.putString("Login_UserName",
                                activity.username);
                        activity.editor.putString("Pass_Word", activity.password);
                        activity.editor.commit();
                        // Relies on ControlPhoneNewActivity.getInstance() being non-null here;
                        // this message is handled only after onCreate has added the tab.
                        ControlPhoneNewActivity.getInstance().getIv_Login()
                                .setVisibility(View.GONE);
                        break;
                    case 1:
                        Toast.makeText(activity, "您输入的用户名或密码错误", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case 2:
                        Toast.makeText(activity, "用户到期,请激活", Toast.LENGTH_SHORT)
                                .show();
                        // The phone number from the extras is passed as "userid" for the
                        // activation screen.
                        activity.intent = new Intent(activity, ActivationActivity.class);
                        activity.intent.putExtra("userid", activity.username);
                        activity.startActivity(activity.intent);
                        break;
                    default:
                        Toast.makeText(activity, "获取网络验证失败", Toast.LENGTH_SHORT)
                                .show();
                        break;
                }
            }
        }
    }
}
