/*
 * Shows the login form, checks that both fields are filled, and posts the credentials to
 * Static.LOGIN_URL. When the reply's result is nonzero, it saves the trimmed credentials in
 * SharedPreferences, opens MainActivity with the parsed tab list and the username, and finishes.
 * On creation, any saved credentials are put back into the fields and sent at once through a
 * second HTTP client (FinalHttp), so a returning user does not need to press the button. Both
 * paths parse the reply with dataJsonParser and handle success the same way. initView must run
 * before getUserInformation, because the auto-login writes into the EditText fields and shows
 * pDialog.
 */
package com.solrerix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.solrerix.data.FragmentInfo;
import com.solrerix.data.LoginInfo;
import com.solrerix.data.SharedPreferencesParams;
import com.solrerix.data.Static;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.Header;
import org.apache.http.cookie.Cookie;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class LoginActivity extends Activity {

	private Button bt_login;
	private EditText et_username;
	private EditText et_password;
	private ProgressDialog pDialog;
	/**
	 * Result of the latest reply parsed by dataJsonParser; it is replaced, not merged, on each
	 * parse and read by the success handler right after.
	 */
	private LoginInfo loginInfo;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.activity_login);
 
		initView();
		getUserInformation();
	}

	/** 初始化控件与事件 */
	private void initView() {
		bt_login = findViewById(R.id.login_bt);
		et_username = findViewById(R.id.login_tv_username);
		et_password = findViewById(R.id.login_tv_password);
		creatProgressDialog();	

		/** 登录按钮点击事件 */
		bt_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty means zero characters, so a username of only spaces passes this check,
				// though the copy saved later is trimmed.
				if (et_username == null || et_username.getText().toString().equals("")) {
					Toast.makeText(LoginActivity.this,"请输入管理员账户！", Toast.LENGTH_LONG).show();
				}else if(et_password == null || et_password.getText().toString().equals("")){
					Toast.makeText(LoginActivity.this,"请输入管理员密码！", Toast.LENGTH_LONG).show();
				}else{
					login();
				}
			}
		});
	}

	public String getLoginUrl(String userName,String password){
		return Static.LOGIN_URL + "?" + "&userName=" + Uri.encode(userName) + "&password=" + Uri.encode(password);
	}
	
	/**
	 * Button path: sends the raw, untrimmed text as form fields userName and password, and keeps
	 * any cookies the server sets in a PersistentCookieStore bound to this context. Unlike
	 * dataObtain, it shows no progress dialog.
	 */
	private void login(){
		RequestParams params = new RequestParams();
		params.put("userName", et_username.getText().toString());
		params.put("password", et_password.getText().toString());
		
		AsyncHttpClient client = new AsyncHttpClient();
		PersistentCookieStore myCookieStore = new PersistentCookieStore(this);
		client.setCookieStore(myCookieStore);
		client.post(Static.LOGIN_URL, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] errorResponse, Throwable e) {
				// With no response body, for example on a connection error, the exception message
				// becomes the toast text instead.
				String json = errorResponse != null ? new String(errorResponse) : e.getMessage();
				Toast.makeText(LoginActivity.this,json, Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// Decoded with the platform default charset. If the top level of the body is not a
				// JSON object, the cast in dataJsonParser throws ClassCastException, which this
				// catch does not handle.
				String json = new String(responseBody);
				try {
					dataJsonParser(json);
					// A result of 0 is the server's refusal and carries only msg; any other value
					// counts as success.
					if (loginInfo.getResult() == 0) {
						Toast.makeText(LoginActivity.this, loginInfo.getMsg(),
								Toast.LENGTH_SHORT).show();
					} else {
						// Credentials are saved only after the server accepts them, so a refused
						// login leaves the previously saved pair as it was.
						setUserInformation();
						Intent intent = new Intent(LoginActivity.this,
								MainActivity.class);
						intent.putExtra(Static.SerializableKey, loginInfo.getFragmentInfoList());
						intent.putExtra(Static.UsernameKey, et_username.getText()
								.toString().trim());
						
						LoginActivity.this.startActivity(intent);
						// Finishing removes the login screen, so back in MainActivity does not
						// return here.
						LoginActivity.this.finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(LoginActivity.this, "数据解析失败！",Toast.LENGTH_SHORT).show();
				}
			}
		}); 
	}
	private String getCookieText(){
		PersistentCookieStore myCookieStore = new PersistentCookieStore(this);
		List<Cookie> cookies = myCookieStore.getCookies();
		for(Cookie cookie : cookies){
			Log.d("js", cookie.getName()+" = "+ cookie.getValue());
		}
		StringBuffer sb = new StringBuffer();
		for(int i=0; i< cookies.size(); i++){
			Cookie cookie = cookies.get(i);
			String cookieName = cookie.getName();
			String cookieValue = cookie.getValue();
			if (!TextUtils.isEmpty(cookieName)
					&& !TextUtils.isEmpty(cookieValue)) {
				sb.append(cookieName + "=");
				sb.append(cookieValue + ";");
			}
		}
		Log.e("cookie", sb.toString());
		return sb.toString();
	}

	/** 从本地配置文件获取用户登录账号密码，并自动登录 **/
	private void getUserInformation() {
		SharedPreferences sp = getSharedPreferences(SharedPreferencesParams.LOGIN_INFORMATION,
				Context.MODE_PRIVATE);
		if (sp != null) {
			String usn = sp.getString(SharedPreferencesParams.LOGIN_USERNAME, null);
			String psw = sp.getString(SharedPreferencesParams.LOGIN_PASSWORD, null);
			// Either saved value alone triggers auto-login, and a missing one leaves its field
			// empty. On a first launch nothing is saved, so no request is sent.
			if (usn != null || psw != null) {
				et_username.setText(usn);
				et_password.setText(psw);
				dataObtain(Static.LOGIN_URL);
			}
		}
	}

	/** 设置用户登录配置文件 **/
	private void setUserInformation() {
		SharedPreferences sp = getSharedPreferences(SharedPreferencesParams.LOGIN_INFORMATION,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(SharedPreferencesParams.LOGIN_USERNAME, et_username.getText().toString()
				.trim());
		editor.putString(SharedPreferencesParams.LOGIN_PASSWORD, et_password.getText().toString()
				.trim());
		// commit writes synchronously, so the pair is stored before MainActivity starts.
		editor.commit();
	}

	/** 登陆数据获取进度条初始化 **/
	private void creatProgressDialog() {
		pDialog = new ProgressDialog(this);
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setMessage("正在登陆……");
		pDialog.setIndeterminate(false);
		// Cancelable, so the user can dismiss the spinner with the back key.
		pDialog.setCancelable(true);
	}

	/** 初始化请求参数 */
	private AjaxParams initParams() {
		AjaxParams params = new AjaxParams();
		// This path sends the lower-case field name username and trims both values, whereas
		// login() sends userName untrimmed.
		params.put("username", et_username.getText().toString().trim());
		params.put("password", et_password.getText().toString().trim());
		return params;
	}

	/** 获取数据 */
	private void dataObtain(String url) {
		FinalHttp fh = new FinalHttp();
		fh.configTimeout(Static.HTTP_TIME_OUT);
		// The spinner shown in onStart is dismissed in both onSuccess and onFailure, so it comes
		// down whichever way the request ends.
		fh.post(url, initParams(), new AjaxCallBack<String>() {

			public void onStart() {
				super.onStart();
				pDialog.show();
			}

			public void onSuccess(String json) {
				super.onSuccess(json);
				pDialog.dismiss();
				try {
					dataJsonParser(json);
					if (loginInfo.getResult() == 0) {
						Toast.makeText(LoginActivity.this, loginInfo.getMsg(),
								Toast.LENGTH_SHORT).show();
					} else {
						setUserInformation();
						Intent intent = new Intent(LoginActivity.this,
								MainActivity.class);
						intent.putExtra(Static.SerializableKey, loginInfo.getFragmentInfoList());
						intent.putExtra(Static.UsernameKey, et_username.getText()
								.toString().trim());
						
						LoginActivity.this.startActivity(intent);
						LoginActivity.this.finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(LoginActivity.this, "数据解析失败！",Toast.LENGTH_SHORT).show();
				}
			}

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				pDialog.dismiss();
				Toast.makeText(LoginActivity.this, strMsg, Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	/** json数据解析 */
	private void dataJsonParser(String jsonStr) throws JSONException {
		// A fresh LoginInfo on every call keeps fields from an earlier reply out of this one.
		loginInfo = new LoginInfo();
		JSONTokener jsonParser = new JSONTokener(jsonStr);
		JSONObject loginResult = (JSONObject) jsonParser.nextValue();
		// Example: {"result":0,"msg":"..."} fills only result and msg, while {"result":1,...} also
		// requires version, username and a tabbar array; any missing key throws JSONException.
		if (loginResult.getInt("result") == 0) {
			loginInfo.setResult(loginResult.getInt("result"));
			loginInfo.setMsg(loginResult.getString("msg"));
		} else {
			loginInfo.setResult(loginResult.getInt("result"));
			loginInfo.setVersion(loginResult.getString("version"));
			loginInfo.setUsername(loginResult.getString("username"));
			// The string is parsed a second time to reach tabbar, and entries are appended in
			// array order, which fixes the tab order MainActivity relies on.
			JSONObject json = new JSONObject(jsonStr);
			JSONArray jsonObjs = json.getJSONArray("tabbar");
			for (int i = 0; i < jsonObjs.length(); i++) {
				FragmentInfo info = new FragmentInfo();
				// Each element must be an object with url, image, selectImage and title strings;
				// an empty tabbar yields an empty list.
				JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
				info.setUrl(jsonObj.getString("url"));
				info.setImage(jsonObj.getString("image"));
				info.setSelectImage(jsonObj.getString("selectImage"));
				info.setTitle(jsonObj.getString("title"));
				loginInfo.addFragmentInfoItem(info);
			}
		}
	}
}
