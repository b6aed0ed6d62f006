/*
 * Shows the contacts read from the SIM card in a list and hands the tapped one back to the
 * activity that started it. onCreate fills the shared items list through ExportApps, binds it to
 * the ListView with a SimpleAdapter, and on a tap returns that row's name and number with
 * RESULT_OK before closing. The cancel button closes without a result. If nothing is read, or
 * reading throws, a short message is shown and the screen closes.
 */
package com.solvilor.greenw.parent.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.solvilor.greenw.parent.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SimNumActivity extends Activity {

    // 变量声明
    private SimpleAdapter adapter;
    private ListView lv;
    /**
     * Each row map's "name" and "phone" values go to the view at the same index of the to array,
     * so both arrays must keep the same length and order.
     */
    private String[] from = {"name", "phone"};
    // 适配器设置
    private int[] to = {R.id.xingming, R.id.haoma};
    /**
     * Read by both the adapter and the click handler, so a list position maps straight to the
     * tapped row's map.
     */
    private ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
    private Button CannelBtn = null;

    /**
     * 联系人数据项结构
     */
    public static class SamContact {
        public String name = "";
        public String phone = "";
        public boolean isChoosed = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题

        setContentView(R.layout.add_sim_num);

        lv = (ListView) findViewById(R.id.listnum);
        CannelBtn = (Button) findViewById(R.id.cannel_Btn);
        try {
            items = ExportApps();
            if (items.size() == 0) {
                // finish only asks the activity to close, so onCreate keeps running and still
                // binds the empty list.
                SimNumActivity.this.finish();
                Toast.makeText(getApplicationContext(), "SIM无联系人", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            Toast.makeText(getApplicationContext(), "读取SIM联系人出错", Toast.LENGTH_SHORT).show();
            SimNumActivity.this.finish();
        }
		/* 实例化一个适配器 */
        adapter = new SimpleAdapter(getApplicationContext(), items, R.layout.item_callphone, from, to);
		/* 将联系人列表加载到布局 */
        lv.setAdapter(adapter);
		/* 监听列表中各项的点击事件 */
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The get calls can't return null here, because ExportApps only keeps rows
                    // whose name and number are both non-null.
                    HashMap<String, Object> item = items.get(position);
                    String Name = item.get("name").toString();
                    String Num = item.get("phone").toString();
                    Intent intent = new Intent();
                    intent.putExtra("Name", Name);
                    intent.putExtra("Num", Num);
                    // The caller reads the "Name" and "Num" extras; leaving through the cancel
                    // button keeps the default RESULT_CANCELED with no data.
                    setResult(RESULT_OK, intent);
                    SimNumActivity.this.finish();
                } catch (Exception e) {
                    SimNumActivity.this.finish();
                    e.printStackTrace();
                }
            }
        });
        CannelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SimNumActivity.this.finish();
            }
        });
    }

    /**
     * 读取SIM卡联系人
     */
    public ArrayList<HashMap<String, Object>> ExportApps() {

        items = new ArrayList<HashMap<String, Object>>();

        Uri uri = Uri.parse("content://icc/adn");
        // Rows come back sorted by display name in locale order; the "name" and "number" columns
        // are read below.
        Cursor cursor = getContentResolver().query(uri, null, null, null, "display_name COLLATE LOCALIZED ASC");
        if (cursor.moveToFirst()) {
            do {
                try {
                    HashMap<String, Object> item = new HashMap<String, Object>();
                    int displayNameColumn = cursor.getColumnIndex("name");
                    int phoneColumn = cursor.getColumnIndex("number");
                    item.put("name", cursor.getString(displayNameColumn));
                    item.put("phone", cursor.getString(phoneColumn));
                    // A row missing its name or its number is dropped, so a SIM with three
                    // entries, one of them without a number, yields a list of two.
                    if (cursor.getString(displayNameColumn) != null && cursor.getString(phoneColumn) != null) {
                        items.add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return items;

    }

}
