package com.solrerix;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solrerix.data.Static;

/** 固定的标签页：以网页显示服务器上该类型的页面 */
public class FragmentMain extends Fragment {

	public static FragmentMain newInstance(int type) {
		Bundle args = new Bundle();
		args.putInt(Static.FRAGMENT_TYPE, type);
		FragmentMain fragment = new FragmentMain();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_fragment, container, false);
		String url = Uri.parse(Static.BASE_URL).buildUpon()
				.appendQueryParameter(Static.FRAGMENT_TYPE, String.valueOf(getArguments().getInt(Static.FRAGMENT_TYPE)))
				.build().toString();
		((WebView) view.findViewById(R.id.webView)).loadUrl(url);
		return view;
	}
}
