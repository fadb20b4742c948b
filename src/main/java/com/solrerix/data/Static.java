/*
 * Constants for the login endpoints, the request timeout and fragment-type selection; both login
 * URLs derive from BASE_URL, which the BASE_URL system property can override.
 */
package com.solrerix.data;

public class Static {

    // 接口使用的KEY
    public static final String UsernameKey = "username";
    public static final String SerializableKey = "login_serialzable";

    // 登陆的网址
    public static final String BASE_URL = System.getProperty("BASE_URL", "http://chairserver.example/anmoyiapp/");
    /**
     * BASE_URL must end with a slash, because paths are appended to it directly.
     */
    public static final String LOGIN_URL = BASE_URL + "login.php";
    public static final String LOGIN_URL1 = BASE_URL + "request/Login_verification.php";

    //请求过时时间
    public static final int HTTP_TIME_OUT = 5000;

    // FRAGMENT TYPE
    public static final int FILE_FRAGMENT_TYPE = 1;
    public static final int SET_FRAGMENT_TYPE = 2;
    public static final int WARN_FRAGMENT_TYPE = 3;
    public static final String FRAGMENT_TYPE = "fragment_type";

}
