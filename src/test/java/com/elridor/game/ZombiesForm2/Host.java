package com.elridor.game.ZombiesForm2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import scoreserver.ScoreServer;

/**
 * Plays the host's part for the tests and Play: starts Start under Robolectric, draws frames with
 * a GL10 that does nothing, sends touches through the VortexView and keys through the activity,
 * and opens the activities that the game starts, pausing Start meanwhile as the platform does.
 */
class Host {
	/**
	 * Every GL call returns null. Only methods returning void or an object may be called; a call
	 * that returns a primitive throws when null is unboxed.
	 */
	static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> null);

	/**
	 * setup runs create, start and resume, so Start is ready for touches.
	 */
	final ActivityController<Start> controller = Robolectric.buildActivity(Start.class).setup();
	final Start start = controller.get();
	final GameRenderer renderer = start.renderer;
	float lastX, lastY;

	void frames(int n) {
		for (int i = 0; i < n; i++)
			renderer.onDrawFrame(GL);
		// Runs whatever the frames posted to the main thread.
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A touch at world coordinates (-1..1 on both axes, y up). */
	void touch(int action, float x, float y) {
		lastX = x;
		lastY = y;
		// Screen y grows downward. With a width of 480, x = 0 maps to 240 and y = 1 to pixel row
		// 0. M.ScreenWidth and M.ScreenHieght must already be set.
		MotionEvent event = MotionEvent.obtain(0, 0, action, (x + 1) / 2 * M.ScreenWidth, (1 - y) / 2 * M.ScreenHieght, 0);
		start.findViewById(R.id.vortexview).dispatchTouchEvent(event);
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// lastX and lastY let Play's "release" lift at the spot last touched.
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void back() {
		// Both down and up are sent, so a handler on either one sees the key.
		start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** The next intent that Start sent, or null. */
	Intent opened() {
		// The intent is used up: a second call returns the next intent or null.
		return shadowOf(start).getNextStartedActivity();
	}

	/** Opens the game's own activity that the intent names; Start pauses under it. */
	Activity open(Intent intent) throws ClassNotFoundException {
		controller.pause();
		// Only intents naming a component may come here; link intents have none.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Start comes back once the activity over it has closed. */
	void comeBack(Activity over) {
		over.finish();
		// Resuming runs Start's onResume, which takes the screen from preferences.
		controller.resume();
	}

	static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 100 polls of 50 ms, about five seconds. Each one idles the main looper so
		// runOnUiThread work can run.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		return condition.getAsBoolean();
	}

	/** Starts the score server stand-in on a free port and sends the game's HTTP to it. */
	static ScoreServer scoreServer() throws IOException {
		ScoreServer server = new ScoreServer(0);
		proxy(server.port());
		return server;
	}

	/** Sends the game's HTTP through 127.0.0.1 on this port; 0 clears the setting. */
	static void proxy(int port) {
		if (port == 0) {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		} else {
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "" + port);
		}
	}

	/** A port that nothing listens on. */
	static int deadPort() throws IOException {
		// The socket closes on return, so the port is free but unbound.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}
}
