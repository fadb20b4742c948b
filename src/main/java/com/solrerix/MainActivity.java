/*
 * Shows three full-screen pages in a ViewPager, one for each of the first three entries in the tab
 * list passed in by LoginActivity. Each page is a MainFragment built from its entry and the
 * username. The three bottom tab layouts switch pages and swap their icons between pressed and
 * normal drawables, with the file tab shown pressed at start. Back does not close the activity
 * directly but asks whether to go to the home screen or to finish. The intent extras must be read
 * before initView, which indexes the list.
 */
package com.solrerix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.solrerix.data.FragmentInfo;
import com.solrerix.data.Static;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements OnClickListener {

	private String userName;
	/**
	 * Fragment x Toggle按钮
	 */
	private LinearLayout mTabBtnFile;
	private LinearLayout mTabBtnSet;
	private LinearLayout mTabBtnWarn;
	/**
	 * Read from the intent; it must hold at least three entries or initView throws
	 * IndexOutOfBoundsException, and it is null when the extra is absent.
	 */
	private List<FragmentInfo> fragmentInfoList;
	private FragmentPagerAdapter mAdapter;
	private ViewPager mViewPager;
	/**
	 * Filled once in initView. The adapter reads its size and positions, so pages appear in add
	 * order: file, warn, set.
	 */
	private List<Fragment> mFragments = new ArrayList<Fragment>();
	private ImageButton fileBut;
	private ImageButton setBut;
	private ImageButton warnBut;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
	    setContentView(R.layout.activity_main);
	    // The cast is unchecked, so a list with other element types fails only when an element is
	    // used.
	    fragmentInfoList = (List<FragmentInfo>) getIntent().getSerializableExtra(Static.SerializableKey);
	    userName = getIntent().getStringExtra(Static.UsernameKey);
	    
	    mViewPager = findViewById(R.id.id_viewpager);
	    // A limit of 3 with only three pages keeps every fragment alive, so switching tabs never
	    // rebuilds a page.
	    mViewPager.setOffscreenPageLimit(3);
		initView();
		// The adapter only hands out the prebuilt fragments, and FragmentPagerAdapter keeps the
		// ones it has created in the fragment manager.
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return mFragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mFragments.get(position);

			}
		};
		mViewPager.setAdapter(mAdapter);
		initListener();
		mViewPager.setCurrentItem(0);
	}
	protected void resetTabBtn()
	{
        mTabBtnFile.setBackgroundResource(0);
        mTabBtnWarn.setBackgroundResource(0);
        mTabBtnSet.setBackgroundResource(0);
	}
	
	private void initView()
	{
		mTabBtnFile = findViewById(R.id.id_tab_bottom_file);
        mTabBtnWarn = findViewById(R.id.id_tab_bottom_warn);
		mTabBtnSet = findViewById(R.id.id_tab_bottom_set);
		
		fileBut = findViewById(R.id.btn_tab_bottom_file);
		setBut = findViewById(R.id.btn_tab_bottom_set);
		warnBut = findViewById(R.id.btn_tab_bottom_warn);
		
		MainFragment filetab = MainFragment.newInstance(fragmentInfoList.get(0),userName);
		MainFragment warntab = MainFragment.newInstance(fragmentInfoList.get(1),userName);
		MainFragment settab = MainFragment.newInstance(fragmentInfoList.get(2),userName);
		mFragments.add(filetab);
		mFragments.add(warntab);
		mFragments.add(settab);
		// Only the file icon is set here; the other two show whatever the layout gives them until
		// a tab is clicked.
		fileBut.setBackgroundResource(R.drawable.file_pressed);
	}
	private void initListener() {
		mTabBtnFile.setOnClickListener(this);
		mTabBtnWarn.setOnClickListener(this);
		mTabBtnSet.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
      // Each case sets all three icons so exactly one shows as pressed, then scrolls with
      // animation to index 0, 1 or 2, matching the add order in initView. No page listener is set,
      // so swiping the pager does not update the icons.
      switch (v.getId())
      {
           case R.id.id_tab_bottom_file:
        	   fileBut.setBackgroundResource(R.drawable.file_pressed);
        	   warnBut.setBackgroundResource(R.drawable.warn_normal);	
        	   setBut.setBackgroundResource(R.drawable.set_normal);			        	   
			   mViewPager.setCurrentItem(0, true);
           break;
           case R.id.id_tab_bottom_warn:
        	   warnBut.setBackgroundResource(R.drawable.warn_pressed);	
        	   setBut.setBackgroundResource(R.drawable.set_normal);
        	   fileBut.setBackgroundResource(R.drawable.file_normal);
        	   mViewPager.setCurrentItem(1, true);
           break;
           case R.id.id_tab_bottom_set:
        	   setBut.setBackgroundResource(R.drawable.set_pressed);
        	   warnBut.setBackgroundResource(R.drawable.warn_normal);	
        	   fileBut.setBackgroundResource(R.drawable.file_normal);
        	   mViewPager.setCurrentItem(2, true);
           break;
      }
	}
	
		
    
    /**
     * 监听全部返回按键，显示操作对话框
     */
	public void onBackPressed() {
	     // super is not called, so the back key alone never finishes the activity; the dialog
	     // decides.
	     showDialog();//弹出退出对话框

	}
	/**
	 * 显示操作对话框：后台运行或完全退出。
	 */
	private void showDialog() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("请选择操作").setTitle("提示");
		
		builder.setPositiveButton("后台运行", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				// Starting the home launcher moves this task to the background without finishing
				// the activity, so its pages and state remain.
				Intent home = new Intent(Intent.ACTION_MAIN);			 
				home.addCategory(Intent.CATEGORY_HOME);				 
				startActivity(home);
			}
		});
		
		builder.setNegativeButton("完全退出", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				// Only this choice ends the activity.
				MainActivity.this.finish();
			}
		});
		
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	

}
