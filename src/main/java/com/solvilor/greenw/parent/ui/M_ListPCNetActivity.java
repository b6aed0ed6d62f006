/*
 * Shows and edits the periods during which network access is cut off, kept in two local SQLite
 * tables, "vcnet" and "vcnetjz", and mirrored on a server. On create, the list is first filled
 * from the local tables. A background POST through GetResult then fetches the server's switch
 * state, limit text and both period lists, rewrites the tables and posts message 0 so onResume
 * reloads the screen. Worker threads report back only through sendMsg and NetHandler, whose codes
 * 0 to 5 select the toast or refresh. Deleting a row clears the static ConstantsUtil.Net_submit
 * flag, SunmitNetData uploads the "vcnetjz" rows, and the back key asks to save while the flag is
 * false.
 */
package com.solvilor.greenw.parent.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvilor.greenw.parent.R;
import com.solvilor.greenw.parent.db.MyDbAdapter;
import com.solvilor.greenw.parent.tool.CommonUtil;
import com.solvilor.greenw.parent.tool.EncryptUtil;
import com.solvilor.greenw.parent.tool.NetMethod;
import com.solvilor.greenw.parent.util.ClientStringForPc;
import com.solvilor.greenw.parent.util.ConstantsUtil;
import com.solvilor.greenw.parent.util.DialogUtil;
import com.solvilor.greenw.parent.util.FirstTapUtil;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 断网时间管理界面
 */
@SuppressLint("NewApi")
public class M_ListPCNetActivity extends Activity {

    private TextView textView;
    private Cursor c;
    private ListView lv;
    private CheckBox box;
    private SQLiteDatabase db;
    private MyDbAdapter dbAdapter;
    private ImageButton Add_Btn;
    private Button SubMetBtn;
    private MyApp myApp;
    /**
     * Switch value sent as "para" with type "dwkg": 1 when the box is checked, 0 otherwise.
     */
    private int F = 0;
    /**
     * Rows shown by MyAdapter; each map holds "nettime", "_id" and "flag", where flag 0 marks a
     * "vcnet" row and flag 1 a "vcnetjz" row.
     */
    private ArrayList<HashMap<String, Object>> items;
    private MyAdapter adapter;
    /**
     * Comma-joined "vcnetjz" periods built by SunmitNetData on the UI thread and read later by its
     * upload thread.
     */
    private String timeEnd = null;
    private NetHandler handler;
    private Intent intent = null;
    private String Login_Name = null;
    /**
     * Hash derived from Login_Name in onCreate and sent as the "code" field of every request.
     */
    private String Codee = null;
    /**
     * 判断网络状态
     */
    private NetMethod netmethod;
    /**
     * Created only when the network is available at start; NetHandler dismisses it on message 0 or
     * 1.
     */
    private ProgressDialog pd;
    /**
     * 第一次登录的时候的教程：图片的显示
     */
    private ImageView guideImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any worker thread starts, because sendMsg posts through this handler.
        handler = new NetHandler(this);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
        setContentView(R.layout.activity_listnet);
        intent = getIntent();
        // Requires a "Login_Name" extra; without extras the getString call throws.
        Login_Name = intent.getExtras().getString("Login_Name");
        // MD5 of the login name plus a constant, then SHA-1 of that digest plus the same constant.
        Codee = EncryptUtil.SHA1(EncryptUtil.md5(Login_Name + "SECRET_SALT_PLACEHOLDER") + "SECRET_SALT_PLACEHOLDER");
        dbAdapter = new MyDbAdapter(this);
        myApp = (MyApp) getApplicationContext();
        Init();
        // The list first shows the local tables, so cached periods appear before the server
        // answers.
        items = GetItems();
        adapter = new MyAdapter(this);
        lv.setAdapter(adapter);
        SetText();
        netmethod = new NetMethod();
        if (netmethod.Networkislable(getApplicationContext())) {
            pd = ProgressDialog.show(this, "获取数据", "正在加载中，请稍后...");
            pd.setCancelable(true);
            new Thread() {
                public void run() {
                    // Type "dw" with an empty para requests the current settings; a "1" result
                    // means the tables were rewritten, and message 0 reloads the screen.
                    String Str = GetResult(ClientStringForPc.GET_TIME, "dw", "");
                    if ("1".equalsIgnoreCase(Str)) {
                        sendMsg(0);
                    } else {
                        sendMsg(1);
                    }
                };
            }.start();
        } else {
            Toast.makeText(getApplicationContext(), "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
        }

        // The first SetText call runs before this listener is attached, so the saved state shown
        // at start sends no command; later checked-state changes do send one.
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // F is set on the UI thread before the worker starts, and the worker reads it when
                // building the request.
                F = 0;
                if (isChecked) {
                    F = 1;
                    myApp.SetDWKG("1");
                } else {
                    F = 0;
                    myApp.SetDWKG("0");
                }
                if (netmethod.Networkislable(getApplicationContext())) {
                    new Thread() {
                        public void run() {
                            // Sends type "dwkg" with para "1" or "0"; the reply becomes toast
                            // message 2 or 3.
                            String Str = GetResult(ClientStringForPc.SEND_COMMAND, "dwkg", F + "");
                            if ("1".equalsIgnoreCase(Str)) {
                                sendMsg(2);
                            } else {
                                sendMsg(3);
                            }
                        }
                    }.start();
                } else {
                    Toast.makeText(getApplicationContext(), "加载失败，请检查网络", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });

        Add_Btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // A new period starts and stops at the current time, formatted as HH:mm, e.g.
                // "09:05", and id -1 tells AddNetActivity that no row exists yet.
                Date date = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                String Nowtime = sdf.format(date);
                intent = new Intent(getApplicationContext(), AddNetActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", -1);
                bundle.putString("starttime", Nowtime);
                bundle.putString("stoptime", Nowtime);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        SubMetBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (netmethod.Networkislable(getApplicationContext())) {
                    // Confirming this dialog runs listener_submit, which uploads the "vcnetjz"
                    // rows.
                    DialogUtil.ShowDialog(M_ListPCNetActivity.this, "保存数据", "操作完成,保存断网时间段",listener_submit,listener_cannel);
                } else {
                    Toast.makeText(getApplicationContext(), "加载失败，请检查网络", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });

		/* 显示引导界面的图标：第一次引导界面 */
        guideImg = (ImageView) findViewById(R.id.img_first_net);

        // The guide image stays visible only while FirstTapUtil still reports a first visit.
        if (!FirstTapUtil.getInstance(M_ListPCNetActivity.this).isFirstNetManage()) {
            guideImg.setVisibility(View.GONE);
        }
		/*
		 * 点击后隐藏引导图片，以后不再显示
		 */
        guideImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                guideImg.setVisibility(View.GONE);
                FirstTapUtil.getInstance(M_ListPCNetActivity.this).setFirstNetManage(false);
            }
        });

    }

    /**
     * 获取网络结果
     */
    protected String GetResult(String Url, String Type, String para) {
        // Stays null on a non-200 status or any exception; otherwise it holds the server's
        // "success" text, which callers compare with "1".
        String Result = null;
        // http地址
        HttpPost httpRequest = new HttpPost(Url);
        // Post运作传送变量必须用NameValuePair[]数组储存

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", Login_Name));
        params.add(new BasicNameValuePair("code", Codee));
        params.add(new BasicNameValuePair("type", Type));
        params.add(new BasicNameValuePair("para", para));
        try {
            // 发出HTTP request
            httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            // 取得HTTP response
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);

            // Only a 200 reply is parsed; other statuses return null without touching local state.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                // 取出回应字符串
                String strResult = EntityUtils.toString(httpResponse.getEntity());
                // The reply must hold a "result" object; a missing object or non-JSON body throws
                // and is caught below.
                JSONObject jsonObj = (new JSONObject(strResult)).getJSONObject("result");
                Result = jsonObj.getString("success");

                // Local state is rewritten only on success; if a later key such as "kg" is
                // missing, the inner catch stops the rewrite, but Result is already "1" and
                // callers still see success.
                if ("1".equalsIgnoreCase(Result)) {
                    try {
                        myApp.SetDWKG(jsonObj.getString("kg"));
                        myApp.SetLimiTime(jsonObj.getString("schtime"));
                        String stime = jsonObj.getString("stime");
                        MyDbAdapter dbAdapter = new MyDbAdapter(this);
                        SQLiteDatabase db = dbAdapter.open();
                        // The table is emptied before inserting, so the server list replaces the
                        // local one; an empty "stime" leaves the table empty.
                        dbAdapter.DelAllByTabName(db, "vcnet");
                        if (!TextUtils.isEmpty(stime)) {
                            // Periods arrive joined by ";", e.g. "08:00-09:00;12:00-13:00" becomes
                            // two rows.
                            String[] STime = stime.split(";");
                            for (int i = 0; i < STime.length; i++) {
                                dbAdapter.AddNet(db, "vcnet", STime[i]);
                            }
                        }
                        String time = jsonObj.getString("time");
                        // "vcnetjz" is replaced the same way from the "time" field, and only these
                        // rows can be edited and deleted here.
                        dbAdapter.DelAllByTabName(db, "vcnetjz");
                        if (!TextUtils.isEmpty(time)) {
                            String[] Time = time.split(";");
                            for (int i = 0; i < Time.length; i++) {
                                dbAdapter.AddNet(db, "vcnetjz", Time[i]);
                            }
                        }
                        dbAdapter.close();
                        db.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result;
    }

    /**
     * Runs on worker threads; the message is handled on the thread that created the handler.
     */
    private void sendMsg(int flag) {
        Message msg = new Message();
        msg.what = flag;
        handler.sendMessage(msg);
    }

    /**
     * The box is only ever set checked here, never cleared; an empty limit text shows "全时段"
     * instead.
     */
    private void SetText() {
        if ("1".equals(myApp.GetDWKG())) {
            box.setChecked(true);
        }
        if ("".equalsIgnoreCase(myApp.GetLimiTime())) {
            textView.setText("全时段");
        } else {
            textView.setText(myApp.GetLimiTime());
        }
    }

    /**
     * Rebuilds the list from scratch: every "vcnet" row comes first with flag 0, then every
     * "vcnetjz" row with flag 1. It reuses the db and c fields and closes both before returning.
     */
    private ArrayList<HashMap<String, Object>> GetItems() {
        items = new ArrayList<HashMap<String, Object>>();
        db = dbAdapter.open();
        c = dbAdapter.ListTimeByTabName(db, "vcnet");
        while (c.moveToNext()) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("nettime", c.getString(c.getColumnIndex("nettime")));
            item.put("_id", c.getString(c.getColumnIndex("_id")));// 序号
            item.put("flag", 0);
            items.add(item);
        }
        c.close();

        c = dbAdapter.ListTimeByTabName(db, "vcnetjz");
        while (c.moveToNext()) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("nettime", c.getString(c.getColumnIndex("nettime")));
            item.put("_id", c.getString(c.getColumnIndex("_id")));// 序号
            item.put("flag", 1);
            items.add(item);
        }
        c.close();
        dbAdapter.close();
        db.close();
        return items;
    }

    private void Init() {
        textView = (TextView) findViewById(R.id.manage_timeTv);
        lv = (ListView) findViewById(R.id.listnet);
        box = (CheckBox) findViewById(R.id.checkBox);
        Add_Btn = (ImageButton) findViewById(R.id.list_nettime_addBtn);
        SubMetBtn = (Button) findViewById(R.id.list_nettime_delBtn);
    }

    public final class ViewHolder {
        public TextView title;
        public ImageButton view_Edit_Btn;
        public ImageButton view_Del_Btn;
    }

    /**
     * Reads the outer items field on each call, so assigning a new list and calling
     * notifyDataSetChanged is enough to refresh.
     */
    public class MyAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public MyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Row actions use the position captured in getView, not getItem or getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // A recycled row keeps its ViewHolder in the view's tag, which saves repeated
            // findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_lock, null);
                holder.title = (TextView) convertView.findViewById(R.id.StartTV);
                holder.view_Edit_Btn = (ImageButton) convertView.findViewById(R.id.view_Edit_Btn);
                holder.view_Del_Btn = (ImageButton) convertView.findViewById(R.id.view_Del_Btn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.title.setText((String) items.get(position).get("nettime"));
            // flag is stored as an Integer, so toString gives "0" for "vcnet" rows, whose edit and
            // delete buttons are hidden.
            if ("0".equalsIgnoreCase(items.get(position).get("flag").toString())) {
                holder.view_Edit_Btn.setVisibility(View.INVISIBLE);
                holder.view_Del_Btn.setVisibility(View.INVISIBLE);
            } else {
                holder.view_Edit_Btn.setVisibility(View.VISIBLE);
                holder.view_Del_Btn.setVisibility(View.VISIBLE);
            }
            holder.view_Edit_Btn.setTag(position);
            holder.view_Del_Btn.setTag(position);

            // Listeners are replaced on every bind so the captured position matches the row now
            // shown in a recycled view.
            holder.view_Edit_Btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // A period such as "08:00-09:00" splits into starttime "08:00" and
                        // stoptime "09:00"; text without "-" throws, the exception is caught, and
                        // no screen opens.
                        String[] time = items.get(position).get("nettime").toString().split("-");
                        intent = new Intent(getApplicationContext(), AddNetActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", Integer.parseInt(items.get(position).get("_id").toString()));
                        bundle.putString("starttime", time[0]);
                        bundle.putString("stoptime", time[1]);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.view_Del_Btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ShowDialog(position);
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep it alive; a message arriving after
     * it is collected is dropped.
     */
    static class NetHandler extends Handler {
        WeakReference<M_ListPCNetActivity> mActivity;

        public NetHandler(M_ListPCNetActivity activity) {
            mActivity = new WeakReference<M_ListPCNetActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            M_ListPCNetActivity activity = mActivity.get();
            if (null != activity) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        activity.pd.dismiss();
                        // Calling onResume directly reloads the switch, the text and both tables
                        // after GetResult has rewritten them.
                        activity.onResume();
                        break;
                    case 1:
                        activity.pd.dismiss();
                        Toast.makeText(activity, "加载失败，请检查网络", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case 2:
                        Toast.makeText(activity, "开关设置成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(activity, "开关设置失败", Toast.LENGTH_SHORT).show();
                        break;

                    case 4:
                        Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
                        // Marks the changes as saved, so the back key then finishes without
                        // asking.
                        ConstantsUtil.Net_submit = true;
                        break;
                    case 5:
                        Toast.makeText(activity, "提交失败请检查网络连接",
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        CommonUtil.Toast_SHORT(activity, "获取网络连接失败");
                        break;
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers a cursor or database field left open, for example when SunmitNetData throws
        // before its own close calls.
        if (c != null) {
            c.close();
        }
        if (dbAdapter != null) {
            dbAdapter.close();
        }
        if (db != null) {
            db.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SetText();
        items = GetItems();
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed here; it either prompts or finishes, and every other key
        // goes to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Net_submit is static, so it outlives this screen; a delete sets it false, and a
            // successful upload or the discard choice sets it true.
            if (!ConstantsUtil.Net_submit) {
                DialogUtil.ShowDialog(M_ListPCNetActivity.this, "友情提示", "您尚未保存修改，是否保存？",
                        listener_back_submit, listener_back_cannel);

            } else {
                M_ListPCNetActivity.this.finish();
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // 提交网络
    private View.OnClickListener listener_submit = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The upload result comes back later as message 4 or 5, after this dialog is gone.
            SunmitNetData();
            DialogUtil.cancelDialog();
        }
    };

    // 取消
    private View.OnClickListener listener_cannel = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            DialogUtil.cancelDialog();
        }
    };

    // 提交网络退出
    private View.OnClickListener listener_back_submit = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Finishes right after starting the upload thread; the result toast is shown only if
            // NetHandler can still reach the activity.
            SunmitNetData();
            DialogUtil.cancelDialog();
            M_ListPCNetActivity.this.finish();
        }
    };

    // 取消退出
    private View.OnClickListener listener_back_cannel = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Sets the flag even though nothing is uploaded, so the next back press does not ask
            // again until another delete.
            ConstantsUtil.Net_submit = true;
            DialogUtil.cancelDialog();
            M_ListPCNetActivity.this.finish();
        }
    };

    /**
     * Deletes only "vcnetjz" rows: for a flag 0 row the confirm button still closes the dialog and
     * reloads the list without deleting anything.
     */
    private void ShowDialog(final int position) {
        try {
            final AlertDialog dlg = new AlertDialog.Builder(this).create();
            dlg.show();
            Window window = dlg.getWindow();
            window.setContentView(R.layout.setup_dialog);// 设置窗口的内容页面
            TextView tv1 = (TextView) window.findViewById(R.id.texttitle);
            tv1.setText("删除该断网时间段");
            TextView tv2 = (TextView) window.findViewById(R.id.textcontent);
            tv2.setText("是否确定？");
            Button ok = (Button) window.findViewById(R.id.confirmcall);// 确定按钮
            Button cancel = (Button) window.findViewById(R.id.cancellcall);// 取消按钮
            ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    db = dbAdapter.open();
                    if ("1".equalsIgnoreCase(items.get(position).get("flag").toString())) {
                        dbAdapter.DelOneByTabName(db, Integer.parseInt(items.get(position).get("_id").toString()),
                                "vcnetjz");
                    }
                    dbAdapter.close();
                    db.close();
                    // Any confirmed delete counts as unsaved until the next successful upload.
                    ConstantsUtil.Net_submit = false;
                    dlg.cancel();
                    // Reloading from the database instead of removing one map keeps positions and
                    // ids in step with the tables.
                    items = GetItems();
                    adapter.notifyDataSetChanged();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dlg.cancel();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Joins every "vcnetjz" period with ",", e.g. "08:00-09:00" and "12:00-13:00" become
     * "08:00-09:00,12:00-13:00". An empty table sends "", which uses "," while the server's
     * download uses ";".
     */
    private void SunmitNetData() {
        try {
            db = dbAdapter.open();
            c = dbAdapter.ListTimeByTabName(db, "vcnetjz");
            if (c.getCount() > 0) {
                c.moveToFirst();
                for (int i = 0; i < c.getCount(); i++) {
                    String timeR = c.getString(c.getColumnIndex("nettime"));
                    // The first row assigns instead of appending, so text left from an earlier
                    // submit is discarded.
                    if (i != 0) {
                        timeEnd += "," + timeR;
                    } else {
                        timeEnd = timeR;
                    }
                    c.moveToNext();
                }
            } else {
                timeEnd = "";
            }
            c.close();
            dbAdapter.close();
            db.close();
            // The request runs off the UI thread, and timeEnd is read only after it has been fully
            // built above.
            new Thread() {
                public void run() {
                    String Str = GetResult(ClientStringForPc.SEND_COMMAND, "gxdwjz", timeEnd);
                    if ("1".equalsIgnoreCase(Str)) {
                        sendMsg(4);
                    } else {
                        sendMsg(5);
                    }
                };
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
