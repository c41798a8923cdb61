/*
 * Base for the Robolectric tests. Each test class gets its own JuheServer, which the app reaches
 * through the JVM's proxy properties. Helpers build activities and spin the main looper until a
 * worker thread's answer shows. Tests build a screen with launch, open or start, follow the intent
 * it started with next, and wait for text or toasts with waitFor, shown or toast.
 */
package com.garrotec.universalquery;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import juhe.JuheServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the query service stand-in for each test class, with the app's requests pointed at it
 * through the proxy settings, and waits for the worker threads' answers.
 */
abstract class TestSupport {

	private static JuheServer server;

	@BeforeClass
	public static void startService() throws Exception {
		server = new JuheServer(0);
		// These properties are JVM-wide, so every test in the class shares them. HTTP requests go
		// straight to the server's port, and HTTPS ones go to the tunnel port, which answers
		// CONNECT.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(server.getTlsProxyPort()));
	}

	@AfterClass
	public static void stopService() throws Exception {
		server.stop();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 500 rounds of 20 ms give the ten seconds. The looper idles before each check, so work
		// already posted runs first.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** The text that the screen's view shows once a worker thread has filled it. */
	static String shown(Activity screen, int textId) throws InterruptedException {
		TextView text = screen.findViewById(textId);
		waitFor(() -> text.length() > 0);
		return text.getText().toString();
	}

	/** The toast that a worker thread's answer shows. */
	static String toast() throws InterruptedException {
		// The latest toast stays set within a test, so waiting for a second one needs
		// ShadowToast.reset first.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Starts the activity that the manifest names as the launcher. */
	static MainActivity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass fails unless the manifest's launcher is a MainActivity.
		return start(Class.forName(launcher.getComponent().getClassName()).asSubclass(MainActivity.class), launcher);
	}

	/** Starts the activity with a plain intent, as the menu does. */
	static <T extends Activity> T open(Class<T> activity) {
		return start(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
	}

	static <T extends Activity> T start(Class<T> activity, Intent intent) {
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	/** The activity that the given one started last, built and shown. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) throws Exception {
		// This takes the intent off the queue. If nothing was started, the intent is null and the
		// next line throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
	}
}
