package com.solrerix.data;

import java.util.ArrayList;

/** 登录返回的数据 */
public class LoginInfo {

	private int result;
	private String msg;
	private String version;
	private String username;
	private ArrayList<FragmentInfo> fragmentInfoList = new ArrayList<FragmentInfo>();

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public ArrayList<FragmentInfo> getFragmentInfoList() {
		return fragmentInfoList;
	}

	public void addFragmentInfoItem(FragmentInfo info) {
		fragmentInfoList.add(info);
	}
}
