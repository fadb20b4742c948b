package com.solrerix;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.solrerix.data.FragmentInfo;
import com.solrerix.data.Static;

import chair.ChairServer;

import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private static HttpServer server;

	@BeforeClass
	public static void startChairServer() throws Exception {
		server = ChairServer.start(URI.create(Static.BASE_URL).getPort());
	}

	@AfterClass
	public static void stopChairServer() {
		server.stop(0);
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
	}

	private static Intent awaitStarted(Activity activity) throws InterruptedException {
		Intent[] started = new Intent[1];
		await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	private static SharedPreferences loginInformation() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN_INFORMATION", Context.MODE_PRIVATE);
	}

	private static LoginActivity typeAndLogIn(String name, String password) {
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		((EditText) activity.findViewById(R.id.login_tv_username)).setText(name);
		((EditText) activity.findViewById(R.id.login_tv_password)).setText(password);
		activity.findViewById(R.id.login_bt).performClick();
		return activity;
	}

	private static Intent logIn() throws InterruptedException {
		return awaitStarted(typeAndLogIn("admin", "admin123"));
	}

	@Test
	public void opensOnTheLoginForm() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.solrerix");
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
		assertNotNull(activity.findViewById(R.id.login_tv_username));
		EditText password = activity.findViewById(R.id.login_tv_password);
		assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);
		assertEquals("登录", ((Button) activity.findViewById(R.id.login_bt)).getText().toString());
	}

	@Test
	public void emptyFieldsShowTheirToastAndSendNothing() throws InterruptedException {
		LoginActivity activity = typeAndLogIn("", "secret");
		assertEquals("请输入管理员账户！", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.login_tv_username)).setText("admin");
		((EditText) activity.findViewById(R.id.login_tv_password)).setText("");
		activity.findViewById(R.id.login_bt).performClick();
		assertEquals("请输入管理员密码！", ShadowToast.getTextOfLatestToast());
		await(() -> ShadowToast.shownToastCount() > 2);
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void rightPairSavesItAndOpensTheServersTabs() throws InterruptedException {
		LoginActivity activity = typeAndLogIn("admin", "admin123");
		Intent intent = awaitStarted(activity);
		assertTrue(activity.isFinishing());
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("admin", intent.getStringExtra("username"));
		List<?> tabs = (List<?>) intent.getSerializableExtra("login_serialzable");
		assertEquals(3, tabs.size());
		assertEquals("file", ((FragmentInfo) tabs.get(0)).getTitle());
		SharedPreferences saved = loginInformation();
		assertEquals("admin", saved.getString("LOGIN_USERNAME", null));
		assertEquals("admin123", saved.getString("LOGIN_PASSWORD", null));
	}

	@Test
	public void wrongPairShowsTheServersMessage() throws InterruptedException {
		LoginActivity activity = typeAndLogIn("admin", "wrong");
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(loginInformation().getAll().isEmpty());
	}

	@Test
	public void unreachableServerShowsTheError() throws Exception {
		server.stop(0);
		try {
			LoginActivity activity = typeAndLogIn("admin", "admin123");
			await(() -> ShadowToast.getLatestToast() != null);
			assertTrue(ShadowToast.getTextOfLatestToast().contains("refused"));
			assertNull(shadowOf(activity).getNextStartedActivity());
		} finally {
			startChairServer();
		}
	}

	@Test
	public void savedCredentialsLogInByThemselves() throws InterruptedException {
		loginInformation().edit().putString("LOGIN_USERNAME", "manager").putString("LOGIN_PASSWORD", "chair2024").commit();
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		assertEquals("manager", ((EditText) activity.findViewById(R.id.login_tv_username)).getText().toString());
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		Intent intent = awaitStarted(activity);
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(3, ((List<?>) intent.getSerializableExtra("login_serialzable")).size());
		assertEquals("manager", intent.getStringExtra("username"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void savedWrongCredentialsShowTheServersMessage() throws InterruptedException {
		loginInformation().edit().putString("LOGIN_USERNAME", "manager").putString("LOGIN_PASSWORD", "old").commit();
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	private static WebView page(FragmentActivity activity, int position) {
		return (WebView) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":" + position).getView().findViewById(R.id.webView);
	}

	private static int background(Activity activity, int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** Taps the middle of a bottom-bar button, as a finger would. */
	private static void tap(Activity activity, int buttonId) {
		View button = activity.findViewById(buttonId);
		int[] at = new int[2];
		button.getLocationInWindow(at);
		float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
		View root = activity.getWindow().getDecorView();
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void mainScreenShowsTheServersTabsAndSwitchesThem() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, logIn()).setup().get();
		for (int i = 0; i < 3; i++) {
			assertEquals(Static.BASE_URL + "?fragment_type=" + new int[] { 1, 3, 2 }[i] + "&username=admin",
					shadowOf(page(activity, i)).getLastLoadedUrl());
		}
		ViewPager pager = activity.findViewById(R.id.id_viewpager);
		tap(activity, R.id.btn_tab_bottom_warn);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(R.drawable.warn_pressed, background(activity, R.id.btn_tab_bottom_warn));
		assertEquals(R.drawable.file_normal, background(activity, R.id.btn_tab_bottom_file));
		tap(activity, R.id.btn_tab_bottom_set);
		assertEquals(2, pager.getCurrentItem());
		assertEquals(R.drawable.set_pressed, background(activity, R.id.btn_tab_bottom_set));
		assertEquals(R.drawable.warn_normal, background(activity, R.id.btn_tab_bottom_warn));
	}

	@Test
	public void backAsksToRunInTheBackgroundOrQuit() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, logIn()).setup().get();
		activity.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("后台运行", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("完全退出", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void fixedTabScreenShowsTheFileWarnAndSetPages() {
		MainActivityNew activity = Robolectric.buildActivity(MainActivityNew.class,
				new Intent().putExtra("username", "admin")).setup().get();
		String[] types = { "1", "3", "2" };
		for (int i = 0; i < 3; i++) {
			assertEquals(Static.BASE_URL + "?fragment_type=" + types[i], shadowOf(page(activity, i)).getLastLoadedUrl());
		}
		tap(activity, R.id.btn_tab_bottom_warn);
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.id_viewpager)).getCurrentItem());
	}
}
