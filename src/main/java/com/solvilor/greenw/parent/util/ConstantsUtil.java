/*
 * Process-wide mutable flags and the login name, shared through static fields. They return to
 * these defaults whenever the process restarts.
 */
package com.solvilor.greenw.parent.util;

public class ConstantsUtil {
    
    // 用户名
    public static String Login_Name = null;
    
    //网络系统管理返回成功
    public static boolean Net_submit =true;
    //锁定系统管理返回成功
    public static boolean Lock_submit =true;
    //激活管理
    public static boolean activation = true;
    //赠送管理
    public static boolean buy = true;
}
