package com.jalrira.mobileEbook;

import static org.robolectric.Shadows.shadowOf;

import CustomClass.Common;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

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
		Common.helpContextViewer_strPageNumber = null;
		Common.strPhoneNumber = "";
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
			for (Entry e : new ArrayList<Entry>(stack))
				changed |= drain(e);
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
					shadowOf(e.caller.controller.get()).receiveResult(e.intent, shadow.getResultCode(), shadow.getResultIntent());
				}
				drain(e);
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

	/** Starts what the activity asked to start. */
	boolean drain(Entry e) {
		ShadowActivity shadow = shadowOf(e.controller.get());
		ShadowActivity.IntentForResult next;
		boolean started = false;
		while ((next = shadow.getNextStartedActivityForResult()) != null) {
			start(e, next.intent, next.requestCode);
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
