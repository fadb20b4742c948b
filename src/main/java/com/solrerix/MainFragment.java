package com.solrerix;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solrerix.data.FragmentInfo;
import com.solrerix.data.Static;

/** 登录返回的标签页：以网页显示该页的地址 */
public class MainFragment extends Fragment {

	public static MainFragment newInstance(FragmentInfo info, String userName) {
		Bundle args = new Bundle();
		args.putSerializable(Static.SerializableKey, info);
		args.putString(Static.UsernameKey, userName);
		MainFragment fragment = new MainFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_fragment, container, false);
		FragmentInfo info = (FragmentInfo) getArguments().getSerializable(Static.SerializableKey);
		String url = Uri.parse(info.getUrl()).buildUpon()
				.appendQueryParameter(Static.UsernameKey, getArguments().getString(Static.UsernameKey))
				.build().toString();
		((WebView) view.findViewById(R.id.webView)).loadUrl(url);
		return view;
	}
}
