/*
 * Holds the server endpoints the parent client calls. Each one is built once, when the class
 * initialises, by appending a fixed path to BASE_URL. The base and download addresses come from
 * the JVM system properties parent.server and parent.download when they are set, and otherwise
 * from built-in defaults. Because every endpoint is concatenated during static initialisation,
 * setting a property after the class has loaded changes nothing. Paths under parent/ mostly end in
 * .html, while those under interface/ and Mottointerface/ have no extension.
 */
package com.solvilor.greenw.parent.util;

/***
 * IP地址
 * 
 */
public class ClientString {
	
	/**
	 * Appended to DownLoadUrl to form the update download URL. DialogUtil also uses that same
	 * concatenated string as the key for spotting a running download, so both parts must stay in
	 * step.
	 */
	public static final String Update_APKName = "lwzx_par.apk";

	// 基础地址（系统属性parent.server、parent.download可指向别的服务器）
	public static final String BASE_URL = System.getProperty("parent.server", "http://www.parentapp.example/");
	/**
	 * Like BASE_URL, this value must end with a slash, because file names are appended directly
	 * with no separator in between.
	 */
	public static final String DownLoadUrl = System.getProperty("parent.download", "http://downloads.appfiles.example/plat/");
	//版本信息
	public static final String UPDATA_INTERFACE = BASE_URL + "interface/version";
	// 注册
	public static final String REGISTER = BASE_URL + "interface/mobilereg";
	//获取验证码
	public static final String GET_CODE = BASE_URL + "interface/getphonecode";
	// 直接登录
	public static final String LOGIN_M = BASE_URL + "parent/autologin.html";
	//手机客戶端登录
	public static final String LOGIN=BASE_URL+"parent/login.html";
	//手机客戶端获取孩子信息
	public static final String GET_CHILD=BASE_URL+"parent/infointer.html";
	// 用户信息、、
	public static final String USER_INFO = BASE_URL + "parent/info.html";
	// 地址信息获取
	public static final String GET_ADDRESS = BASE_URL + "parent/getpoint.html";
	// 获取在线状态****
	public static final String GET_STATE = BASE_URL + "parent/getonline.html";
	// 获取学习紧身
	public static final String GET_BASE = BASE_URL + "parent/policyinfo.html";
	// 获取资源管理
	public static final String GET_WEB = BASE_URL + "parent/website.html";
	// 获取学习时间
	public static final String GET_TIME = BASE_URL + "parent/timeinterface.html";
	// 网络时间获取
	public static final String NET_TIME = BASE_URL + "parent/timecut.html";
	// 设置锁屏时间
	public static final String LOCK_TIME = BASE_URL + "parent/timelock.html";
	//短信发送指令
	public static final String SEND_COMMAND=BASE_URL+"parent/command.html";
	// 电话获取
	public static final String GET_NUM = BASE_URL + "parent/telinter.html";
	// 电话编辑
	public static final String NUMBER = BASE_URL + "parent/teledit.html";
	// 号码提交
	public static final String SUBMIT_NUM = BASE_URL + "parent/teleditinter.html";
	// 反馈与建议
	public static final String OPERATION = BASE_URL + "parent/webedit.html";
	// 密码修改
	public static final String CHANGE_PWD = BASE_URL + "parent/password.html";
	// 短信推送下载
	public static final String PUSH_DOWNLOAD = BASE_URL + "parent/downloadsms.html";
	// 恢复短信
	public static final String RECOVER_NET = BASE_URL + "parent/msgsms.html";
	// 定位
	public static final String LOCATION = BASE_URL + "parent/location.html";

	// 版本匹配
	public static final String Chkreg = BASE_URL + "parent/chkreg.html";
	/**
	 * Built the same way as Chkreg, as a .html page under parent/ resolved against BASE_URL.
	 */
	public static final String RegChkreg = BASE_URL + "parent/yxtreg.html";
	
	// 策略编辑
	public static final String EDIT = BASE_URL + "parent/policy.html";
	//获取消息
	public static final String GET_MESSAGE= BASE_URL + "parent/getmessage";
	
	//体验用户注册
	public static final String EXPERIENCE_REGISTER = BASE_URL+ "interface/tryregnew";
	//注销
	public static final String UNBIND = BASE_URL + "parent/unbind";
	
	//注册后更换家长手机号码
	public static final String CHANGE_CHILD = BASE_URL+ "interface/savetel";
	/**
	 * Built like the other interface/ entries. AYHOME_URL below is an absolute address instead, so
	 * it ignores BASE_URL and the parent.server property.
	 */
	public static final String ACTIVATION = BASE_URL+ "interface/cardchange";
	
	//获取套餐
	public static final String MADE_ORDER = BASE_URL + "interface/doneorder";
	
	//设置订单状态
	public static final String SET_ORDER_STATUS = BASE_URL + "interface/orderstatus";
	
	//设置信息已读状态
	public static final String SET_READ =BASE_URL +"interface/setmessagestatus";
	
	//裕学堂资源
	public static final String AYHOME_URL ="http://www.homeapp.example/upload/home.apk";
	//根据用户名获取密码
	public static final String  GET_PASS = BASE_URL + "interface/parentgetpass";
	//学校资源
	public static final String  GET_SCHOOL_RESOURCE = BASE_URL + "interface/getxbzyinfo";
   //动态获取APPS
	public static final String GET_APPS = BASE_URL + "interface/getresources";

	//发送TOKEN
	public static final String SEND_TOKEN = BASE_URL + "interface/addtoken";
	
	//获取所有类型
	public static final String GET_TYPE = BASE_URL + "interface/getrestype";
	//获取图片
	public static final String GET_PICS =BASE_URL + "interface/getrestypedis";
	//获取职业
	public static final String GET_JOBS= BASE_URL + "interface/getzyinfo";
	//获取学科
	public static final String GET_SUBJECTS= BASE_URL + "interface/getsubject";
	
	/**
	 * Uses the Mottointerface/ prefix with a capital M, as do SEND_IM_MESSAGE and
	 * GET_UNREAD_IM_MESSAGE. Keep the spelling exact, because server paths can be case-sensitive.
	 */
	public static final String GET_CONTACTS = BASE_URL + "Mottointerface/getteacther";
	
	//discover界面显示
	public static final String GET_UNREAD_NUM = BASE_URL + "interface/getmessagestatus";
	//获取未读消息列表
	public static final String GET_UNREAD_MESSAGE = BASE_URL + "interface/findhavenotrecived";
	
	//发送消息
	public static final String SEND_IM_MESSAGE = BASE_URL + "Mottointerface/sendmess";
	//获取未读消息
	public static final String GET_UNREAD_IM_MESSAGE = BASE_URL + "Mottointerface/gethavenotreadmess";
}
