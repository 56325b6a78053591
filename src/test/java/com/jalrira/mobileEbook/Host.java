package com.jalrira.mobileEbook;

import static org.robolectric.Shadows.shadowOf;

import CustomClass.Common;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.app.ListActivity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Plays the device's part for the app under Robolectric: starts the activities the app asks for,
 * pauses the one below, ends finished ones, hands results back, and taps the screen.
 */
public class Host {

	static class Entry {
		ActivityController<? extends Activity> controller;
		Entry caller;
		Intent intent;
		int requestCode = -1;
		boolean paused;
	}

	final List<Entry> stack = new ArrayList<Entry>();

	/** Starts the app as the launcher does. */
	public static Host launch() {
		Common.mustApplicationExit = false;
		Common.fontName = "3";
		Common.contextViewer_strPageNumber = "";
		Common.topBottomBorder = 30;
		Common.leftRightBorder = 3;
		Common.density = 0;
		Common.helpContextViewer_strPageNumber = null;
		Common.strPhoneNumber = "";
		Common.startPage = "";
		Common.totalPages = "";
		Common.currentSectionNumber = 0;
		Common.ContextViewer_State = Common.NORMALSTATE;
		Common.contextViewer_isComeFromMainListORSearchORStudy = false;
		Common.helpContextViewer_isComeFromHelpList = false;
		CustomClass.CommonVariable.common.arSearchResult.clear();
		dalvik.system.CloseGuard.setEnabled(false);
		Host host = new Host();
		host.start(null, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Splash_General.class), -1);
		return host;
	}

	@SuppressWarnings("unchecked")
	void start(Entry caller, Intent intent, int requestCode) {
		Entry entry = new Entry();
		entry.caller = caller;
		entry.intent = intent;
		entry.requestCode = requestCode;
		if (!stack.isEmpty() && !stack.get(stack.size() - 1).paused) {
			stack.get(stack.size() - 1).paused = true;
			stack.get(stack.size() - 1).controller.pause();
		}
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
				for (Entry e : stack)
					if (e.controller.get().getClass() == cls)
						for (Entry above : stack.subList(stack.indexOf(e), stack.size()))
							above.controller.get().finish();
			}
			stack.add(entry);
			entry.controller = Robolectric.buildActivity(cls, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
	}

	@SuppressWarnings("unchecked")
	public <T extends Activity> T top(Class<T> cls) {
		Activity top = top();
		if (top == null || top.getClass() != cls)
			throw new AssertionError("expected " + cls.getSimpleName() + " on top, found " + (top == null ? "none" : top.getClass().getSimpleName()));
		return (T) top;
	}

	/** Lets time pass on the main looper, then settles the activity stack. */
	public Host run(long milliseconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
		settle();
		return this;
	}

	public Host settle() {
		boolean changed = true;
		while (changed) {
			changed = false;
			shadowOf(Looper.getMainLooper()).idle();
			if (!stack.isEmpty())
				changed |= drain(top());
			for (int i = stack.size() - 1; i >= 0; i--) {
				Entry e = stack.get(i);
				if (!e.controller.get().isFinishing())
					continue;
				stack.remove(i);
				if (!e.paused)
					e.controller.pause();
				e.controller.stop().destroy();
				if (e.caller != null && e.requestCode >= 0 && stack.contains(e.caller)) {
					ShadowActivity shadow = shadowOf(e.controller.get());
					try {
						java.lang.reflect.Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
						result.setAccessible(true);
						result.invoke(e.caller.controller.get(), e.requestCode, shadow.getResultCode(), shadow.getResultIntent());
					} catch (Exception ex) {
						throw new RuntimeException(ex);
					}
				}
				drain(e.controller.get());
				Entry top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
				if (top != null && top.paused && !top.controller.get().isFinishing()) {
					top.paused = false;
					top.controller.resume();
				}
				changed = true;
				break;
			}
		}
		return this;
	}

	/** Starts what the app asked to start, each above the screen on top, which asked for it. */
	boolean drain(Activity any) {
		ShadowActivity shadow = shadowOf(any);
		ShadowActivity.IntentForResult next;
		boolean started = false;
		while ((next = shadow.getNextStartedActivityForResult()) != null) {
			start(stack.isEmpty() ? null : stack.get(stack.size() - 1), next.intent, next.requestCode);
			started = true;
		}
		return started;
	}

	/** A tap at a point of the top activity's screen, given as fractions of its size. */
	public Host tap(float fractionX, float fractionY) {
		Activity activity = top();
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();
		float x = Math.min(width - 1, fractionX * width), y = Math.min(height - 1, fractionY * height);
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		return settle();
	}

	public Host tapTopRight() { return tap(0.95f, 0.01f); }
	public Host tapTopLeft() { return tap(0.05f, 0.01f); }
	public Host tapBottomRight() { return tap(0.95f, 0.995f); }
	public Host tapBottomLeft() { return tap(0.05f, 0.995f); }

	/** A tap on item position of the top screen's list or grid. */
	public Host clickItem(int position) {
		AbsListView list = list();
		layout(top());
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return settle();
	}

	/** A long press on item position of the top screen's list, which opens its context menu. */
	public Host longPressItem(int position) {
		AbsListView list = list();
		layout(top());
		int first = list.getFirstVisiblePosition();
		list.showContextMenuForChild(list.getChildAt(position - first));
		return settle();
	}

	AbsListView list() {
		Activity activity = top();
		if (activity instanceof ListActivity)
			return ((ListActivity) activity).getListView();
		return (AbsListView) activity.findViewById(R.id.mainActivity_gridview);
	}

	static void layout(Activity activity) {
		View view = activity.getWindow().getDecorView();
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
	}

	/** Touches the keys with these codes on the top screen's on-screen keyboard. */
	public Host keys(int keyboardViewId, int... codes) {
		layout(top());
		KeyboardView view = (KeyboardView) top().findViewById(keyboardViewId);
		for (int code : codes) {
			for (Keyboard.Key key : view.getKeyboard().getKeys()) {
				if (key.codes[0] != code)
					continue;
				float x = key.x + key.width / 2 + view.getPaddingLeft(), y = key.y + key.height / 2 + view.getPaddingTop();
				view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
				view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
		return settle();
	}

	/** What a web view of the top screen was last given to show. */
	public String page(int webViewId) {
		return shadowOf((WebView) top().findViewById(webViewId)).getLastLoadDataWithBaseURL().data;
	}

	/** The page script's report of a text selection in an edit view. */
	public Host select(int viewId, String text) throws Exception {
		Object bridge = shadowOf((WebView) top().findViewById(viewId)).getJavascriptInterface("BTSelection");
		bridge.getClass().getMethod("selectionChanged", String.class).invoke(bridge, text);
		return this;
	}

	/** What a page script calls on a web view's jsInterface, on the bridge's own thread. */
	public Host script(int webViewId, String method, String argument) throws Exception {
		Object bridge = shadowOf((WebView) top().findViewById(webViewId)).getJavascriptInterface("jsInterface");
		java.lang.reflect.Method m = argument == null ? bridge.getClass().getMethod(method)
				: bridge.getClass().getMethod(method, String.class);
		m.setAccessible(true);
		Exception[] failure = new Exception[1];
		Thread bridgeThread = new Thread(() -> {
			try {
				if (argument == null)
					m.invoke(bridge);
				else
					m.invoke(bridge, argument);
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		bridgeThread.start();
		bridgeThread.join();
		if (failure[0] != null)
			throw failure[0];
		return settle();
	}

	/** The device pauses the top screen for a while (a call, the screen lock), then resumes it. */
	public Host pauseFor(long milliseconds) {
		Entry entry = stack.get(stack.size() - 1);
		entry.controller.pause();
		entry.paused = true;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
		if (!entry.controller.get().isFinishing()) {
			entry.paused = false;
			entry.controller.resume();
		}
		return settle();
	}

	public String text(int viewId) {
		return ((android.widget.TextView) top().findViewById(viewId)).getText().toString();
	}

	public Host back() {
		top().onBackPressed();
		return settle();
	}

	public Host click(View view) {
		view.performClick();
		return settle();
	}

	/** Runs the splash and progress screens through to the main grid. */
	public static Host toGrid() {
		Host host = launch();
		host.run(11000).run(3000);
		host.top(MainActivity_Grid.class);
		return host;
	}
}
