/*
 * Alternative endpoint table for a subset of calls, reusing ClientString's constant names and
 * paths but defaulting to a local-network server. UPDATA_INTERFACE is a literal declared before
 * BASE_URL, so unlike the other endpoints it does not follow the parent.server property. Every
 * other endpoint is concatenated from BASE_URL at class initialisation.
 */
package com.solvilor.greenw.parent.util;

/***
 * IP地址
 * 
 */
public class ClientStringForPc {

	//版本信息
	public static final String UPDATA_INTERFACE = "http://192.168.13.199/interface/version";

	/**
	 * Differs from ClientString's APK name, so downloads built from this table use a different
	 * file name under DownLoadUrl.
	 */
	public static final String Update_APKName = "DXManagePhone.apk";

	// 基础地址（系统属性parent.server、parent.download可指向别的服务器）
	public static final String BASE_URL = System.getProperty("parent.server", "http://192.168.13.199/");
	/**
	 * Reads the same property names as ClientString. Setting parent.download or parent.server
	 * before either class loads therefore redirects both tables at once.
	 */
	public static final String DownLoadUrl = System.getProperty("parent.download", "http://downloads.appfiles.example/plat/");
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

	// 策略编辑
	public static final String EDIT = BASE_URL + "parent/policy.html";
	
	//获取消息
	public static final String GET_MESSAGE= BASE_URL + "parent/getmessage";
	
	//根据用户名获取密码
	public static final String  GET_PASS = BASE_URL + "interface/parentgetpass";

	//注册后更换家长手机号码
	public static final String CHANGE_CHILD = BASE_URL+ "interface/savetel";

	// 管理员登录
	public static final String Chkreg = BASE_URL + "parent/chkreg.html";
	/**
	 * Chkreg and RegChkreg share their paths with ClientString; only the base address differs.
	 */
	public static final String RegChkreg = BASE_URL + "parent/yxtreg.html";
}
