/*
 * Keeps one SQLite database of ten tables for this app. The tables hold location history, lock and
 * network time lists, key-value variables, a phone book, messages, and saved and visited websites.
 * The nested helper builds the schema on first open. On any version change it drops every table
 * and rebuilds it, so stored rows do not survive an upgrade. Callers usually get the shared
 * adapter from getInstance, whose constructor opens a writable connection at once. Some methods
 * use that stored connection, while others take a database from the caller and take table names as
 * strings, so one method serves tables of the same shape.
 */
package com.solvilor.greenw.parent.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDbAdapter
{	
	//数据库信息
	public static final String DB_NAME = "VCManagePhone.db";
	/**
	 * Schema version handed to the helper; raising it runs onUpgrade, which wipes and recreates
	 * all tables.
	 */
	public static final int VERSTION = 3;
	
	//表名称
	public static final  String VCLocationHis="vclocationhis";//位置信息
	public static final  String VCLock="vclock";//TimeLock
	public static final  String VCNet="vcnet";//TimeNet
	/**
	 * Has the same two columns as VCLock, so the lock-time methods accept either name.
	 */
	public static final  String VCLockJZ="vclockjz";//其他Time
	public static final  String VCNetJZ="vcnetjz";//其他Time
	public static final  String VCVariable="vcvariable";//变量参数表
	public static final  String VCPhoneBook="vcphonebook";//号码本
	public static final  String VCMessage="vcmessage";//消息
	public static final  String VCWebsite="vcwebsite";//常用网址
	public static final  String VCWebsiteHis="vcwebsitehis";//网址历史
	//通知消息表字段
	public static final  String MessageID="messageid";//消息ID
	public static final  String SendUserID="senduserid";//发送端ID
	public static final  String SendDT="senddt";//发送时间
	public static final  String ReciveUserID="reciveuserid";//接收端ID
	public static final  String ReciveDT="recivedt";//接收时间
	public static final  String MessageType="messagetype";//消息类型
	public static final  String Title="title";//消息标题
	
	//VCWebsite表字段
	public static final  String WebsiteGroup="websitegroup";//网页分组opml
	public static final  String WebsiteName="websitename";//网页分名称
	public static final  String URL="url";//URL
	public static final  String Memo="memo";//memo
	public static final  String ImageFileName="imagefilename";//FileName
	public static final  String Status="status";//状态
	
	//公共字段
	public static final  String ID="_id";//ID
	public static final  String Name="name";
	public static final  String Type="type";//类型
	public static final  String Seconds="seconds";//秒

	public static final  String Phone="phone";

	public static final  String LockTime="locktime";//锁屏时间
	public static final  String NetTime="nettime";
	public static final  String UserID="userid";//用户ID
	public static final  String Latitude="latitude";//纬度
	public static final  String Longitude="longitude";//经度
	public static final  String DT="dt";//时间
	public static final  String KEY="key";
	public static final  String VALUE="value";
	
	/**
	 * The adapter's own connection, replaced on each open(); the methods without a database
	 * parameter use it.
	 */
	private SQLiteDatabase db;
	private final Context context ;
	private MyHelper myHelper;
	
	/**
	 * Non-static inner class so its constructor can pass the outer adapter's context to
	 * SQLiteOpenHelper.
	 */
	class MyHelper extends SQLiteOpenHelper 
	{
		public MyHelper()
		{
			super(context, DB_NAME, null, VERSTION);
		}
		@Override
		public void onCreate(SQLiteDatabase db) 
		{		
			String sql1="Create Table VCLocationHis ("+ID+" integer primary key autoincrement ,"+
				    UserID+" integer, "+
				    Latitude+" text, "+
				    Longitude+" text,"+
				    DT+" text)";				
			String sql2="Create Table VCLock ("+ID+ " integer primary key autoincrement ,"+						
					LockTime+ " text"+ 	")";
			String sql3="Create Table VCNet ("+ID+ " integer primary key autoincrement ,"+						
					NetTime+ " text"+ 	")";
			String sql4="Create Table VCLockJZ ("+ID+ " integer primary key autoincrement ,"+						
					LockTime+ " text"+ 	")";
			String sql5="Create Table VCNetJZ ("+ID+ " integer primary key autoincrement ,"+						
					NetTime+ " text"+ 	")";
			String sql6="Create Table VCVariable ("+ID+" integer primary key autoincrement ,"+
					KEY+" text,"+VALUE+" text,"+Memo+" text)";	
			String sql7="Create Table VCPhoneBook ("+ID+
					" integer primary key autoincrement , "+
					UserID+" integer,"+
					Name+" text,"+
					Phone+" text,"+
					Type+" integer,"+
					Memo+" text)";
			String sql8="Create Table VCMessage ("+ID+
					" integer primary key autoincrement , "+
					MessageID+" integer,"+
					SendUserID+" text,"+
					SendDT+" text,"+
					Title+" text, "+
					MessageType+" integer,"+
					ReciveUserID+" text,"+
					ReciveDT+" text,"+
					Memo+" text)";
			String sql9="Create Table VCWebsite ("+ID+
					" integer primary key autoincrement , "+
					WebsiteGroup+" integer, "+ //0为系统默认
					WebsiteName+" text, "+
					URL+" text, "+
					Memo+" text,"+
					ImageFileName+" BLOB,"+
					Status+" integer"+
					")";
			String sql10="Create Table VCWebsiteHis ("+ID+" integer primary key autoincrement ,"+
					UserID+" integer, "+
					WebsiteName+" text, "+
					URL+ " text, "+
					DT+ " text,"+
					Seconds+ " long"+
					")";
			db.execSQL(sql9);
			db.execSQL(sql10);
			
			db.execSQL(sql1);
			db.execSQL(sql2);			
			db.execSQL(sql3);
			db.execSQL(sql4);
			db.execSQL(sql5);			
			db.execSQL(sql6);
			db.execSQL(sql7);
			db.execSQL(sql8);
			
		}
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion)
		{			 
			// Drops all ten tables whatever oldVersion is, then rebuilds them empty through
			// onCreate, so any upgrade discards every stored row.
			db.execSQL("drop table if exists VCLocationHis");
			db.execSQL("drop table if exists VCLock");
			db.execSQL("drop table if exists VCNet");
			db.execSQL("drop table if exists VCLockJZ");
			db.execSQL("drop table if exists VCNetJZ");
			db.execSQL("drop table if exists VCVariable");
			db.execSQL("drop table if exists VCPhoneBook");
			db.execSQL("drop table if exists VCMessage");
			db.execSQL("drop table if exists VCWebsite");
			db.execSQL("drop table if exists VCWebsiteHis");
			
			onCreate(db);
		}

		
	}
	private static MyDbAdapter sqlhelper = null;	
	/**
	 * Creates the shared adapter on the first call with a non-null context; a null context before
	 * that returns null. Later calls ignore their context and return the same instance.
	 */
	public static synchronized MyDbAdapter getInstance(Context context){
		if (sqlhelper == null && context != null){
			sqlhelper = new MyDbAdapter(context);
		}
		return sqlhelper;
	}
	/**
	 * Opens the database right away, so constructing the adapter may run onCreate or onUpgrade.
	 */
	public MyDbAdapter(Context context)
	{
		this.context=context;
		open();
	
	}
	/**
	 * Closes any open connection and builds a fresh helper before getting a writable database, so
	 * cursors from the old connection stop working. On an exception the trace is printed and the
	 * previous db value is returned, which may be closed or null.
	 */
	public SQLiteDatabase open() 
	{
		try {
			if(db!=null)
			{
				if(db.isOpen())
				{
					db.close();
				}					
			}
			myHelper=new MyHelper();
			db=myHelper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return db;
	}
	/**
	 * Closing the helper closes the database it handed out, but db keeps its reference, so
	 * getChildCursor sees it closed and reopens.
	 */
	public void close()
	{
		try {
			if(myHelper!=null)
			{
				myHelper.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * TabName should be VCLock or VCLockJZ, the tables with a locktime column. The second insert
	 * argument names the column SQLite fills with NULL only if values were empty.
	 */
	public void AddLock(SQLiteDatabase db,String TabName,String LockTime)
	{				
		ContentValues values=new ContentValues();
		values.put("locktime", LockTime);
		db.insert(TabName, "locktime", values);
	}
	public void AddNet(SQLiteDatabase db,String TabName,String NetTime)
	{				
		ContentValues values=new ContentValues();
		values.put("nettime", NetTime);
		db.insert(TabName, "nettime", values);
	}
	/**
	 * Writes only name and phone; userid, type and memo are left NULL.
	 */
	public void AddNum(SQLiteDatabase db ,String username,String usernum)
	{		
		ContentValues values=new ContentValues();
		values.put("name", username);
		values.put("phone", usernum);
		db.insert(VCPhoneBook, "name", values);
	}
	public void ChangeNumByid(String username,String  usernum,int id)
	{		
		ContentValues values = new ContentValues();
		values.put("name", username);
		values.put("phone", usernum);
		db.update(VCPhoneBook, values, "_id=?",
				new String[] { String.valueOf(id) });
	}
	public void changeNetTimeByID(String TabName,int id,String Time)
	{
		ContentValues values=new ContentValues();
		values.put("nettime", Time);
		db.update(TabName, values, "_id=?",new String[] { String.valueOf(id) });
	}	
	/**
	 * Sets locktime on the row with this _id in TabName; if no row has that id, nothing changes.
	 */
	public void changeTimeByID(String TabName,int id,String Time)
	{
		ContentValues values=new ContentValues();
		values.put("locktime", Time);
		db.update(TabName, values, "_id=?",new String[] { String.valueOf(id) });
	}
	public void DelOneByTabName(SQLiteDatabase db,int id,String Tabname)		
	{
		db.delete(Tabname, ID+"=?", new String[] {String.valueOf(id)});
	}
	/**
	 * Returns every VCLockJZ row except the one whose _id is Id; for example, Id 3 yields rows 1,
	 * 2, 4 and onward.
	 */
	public Cursor ListLock1(SQLiteDatabase db,int Id )
	{
		return db.rawQuery("select * from vclockjz where _id <>?", new String[] { String.valueOf(Id) });
	}
	public Cursor ListNet1(SQLiteDatabase db,int Id)
	{
		return db.rawQuery("select * from vcnetjz where _id <>?", new String[] { String.valueOf(Id) });
	}
	/**
	 * All columns and rows of the table; no order is requested.
	 */
	public Cursor ListTimeByTabName(SQLiteDatabase db,String TableName)
	{				
		return db.query(TableName, null,null, null, null, null, null);		
	}
	/**
	 * A null where clause deletes every row; AUTOINCREMENT keeps its counter, so new ids continue
	 * past the old highest.
	 */
	public void DelAllByTabName(SQLiteDatabase db,String TabName)
	{
		db.delete(TabName, null, null);
	}
	
	/**
	 * Opens the shared connection only when it is not open, so earlier cursors stay usable.
	 */
	public Cursor getChildCursor(String groupId) {
		if (db == null || !db.isOpen()) {
			db = open();
		}
		// The websitegroup column has integer affinity, so a numeric string such as "2" is
		// converted and matches group 2.
		return db.query(VCWebsite, null,
                WebsiteGroup + "=?", new String[] { String.valueOf(groupId) }, null, null,
                null);		
	}
	
	/**
	 * websitegroup and status arrive as strings; their integer columns turn numeric text such as
	 * "1" into integers.
	 */
	public void AddUrl(SQLiteDatabase db,String websitename,String url,String memo,String websitegroup,String status) {
		ContentValues values=new ContentValues();
		values.put("websitename", websitename);
		values.put("url", url);
		values.put("memo", memo);
		values.put("websitegroup", websitegroup);
		values.put("status", status);
		db.insert(VCWebsite, "websitename", values);
	}
	
	/**
	 * Matches the url column exactly, case included, in the given table.
	 */
	public Cursor getCursorByUrl(String Tabname, String url) {
        return db.query(Tabname, null,
                URL + "=?", new String[] { String.valueOf(url) }, null, null,
                null);		
	}
	
	public Cursor geturName(String Tabname, String Id) {
        return db.query(VCWebsite, null,
                ID + "=?", new String[] { String.valueOf(Id) }, null, null,
                null);		
	}

	/**
	 * The id is quoted into the where clause as text; SQLite applies the integer affinity of _id,
	 * so '5' matches row 5.
	 */
	public void DelByKey(String TabName, int id) {
		db.delete(TabName, ID+"='"+id+"'", null);		 
	}
	
	/**
	 * Removes rows with websitegroup above 0 and keeps group 0, which the schema marks as the
	 * system default.
	 */
	public void DelByName(SQLiteDatabase db,String tablename)
	{
		db.delete(tablename, WebsiteGroup + ">0", null);
	}
	
    /**
     * Data is split on CRLF and each line on tabs into name, URL and time, so each line needs at
     * least three fields or indexing throws. Only VCWebsiteHis, matched without case, is imported;
     * other names return 0. The result sums insert return values, which are row ids or -1, so rows
     * given ids 5 and 6 return 11.
     */
    public long ImportUrlMemo(String TableName, String Data) {
        long ret = 0;
        String[] Lines = Data.split("\\r\\n");
        if (TableName.equalsIgnoreCase(VCWebsiteHis)) {
            for (int i = 0; i < Lines.length; i++) {
                String[] StrInfos = Lines[i].split("\\t");
                ContentValues c = new ContentValues();
                c.put(WebsiteName, StrInfos[0]);
                c.put(URL, StrInfos[1]);
                c.put(DT, StrInfos[2]);
                long lret = db.insert(VCWebsiteHis, null, c);
                ret = ret + lret;
            }
        }
        return ret;
    }

}
