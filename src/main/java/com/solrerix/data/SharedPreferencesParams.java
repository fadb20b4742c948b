/*
 * String key constants shared by code that saves and reads the login details listed below.
 */
package com.solrerix.data;

public class SharedPreferencesParams {
	// 登录信息
	public static final String LOGIN_INFORMATION = "LOGIN_INFORMATION";
	public static final String LOGIN_USERNAME = "LOGIN_USERNAME";           //用户名
	public static final String LOGIN_PASSWORD = "LOGIN_PASSWORD";           //密码
	public static final String LOGIN_AUTO = "LOGIN_AUTO";                   //自动登录
}
