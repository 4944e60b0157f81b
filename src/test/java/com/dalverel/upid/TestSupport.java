package com.dalverel.upid;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/** Starts the server stand-in once per test JVM and waits for the app's background work. */
final class TestSupport {

	private TestSupport() {
	}

	/**
	 * Starts stubs/server on 127.0.0.1:80 unless something answers there already. It is loaded by the
	 * system class loader, outside Robolectric's sandbox, so each sandbox shares the one server.
	 */
	static synchronized void startServer() throws Exception {
		if (System.getProperty("upid.stub.started") != null) {
			return;
		}
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress("127.0.0.1", 80), 300);
		} catch (IOException notRunning) {
			ClassLoader.getSystemClassLoader().loadClass("stub.server.StubServer")
					.getMethod("start", int.class).invoke(null, 80);
		}
		System.setProperty("upid.stub.started", "true");
	}

	/** Steps a test runs while the server cannot be reached. */
	interface Steps {
		void run() throws Exception;
	}

	/**
	 * Runs the steps with the server's URLs (Utils.URLLIVE, Utils.URLDEMO) on a host that stubs/hosts does not
	 * name, so every call through them fails as with no network, then puts them back.
	 */
	static void unreachable(Steps steps) throws Exception {
		String live = Utils.URLLIVE, demo = Utils.URLDEMO;
		Utils.URLLIVE = live.replaceFirst("//[^/]+/", "//unreachable.example/");
		Utils.URLDEMO = demo.replaceFirst("//[^/]+/", "//unreachable.example/");
		try {
			steps.run();
		} finally {
			Utils.URLLIVE = live;
			Utils.URLDEMO = demo;
		}
	}

	/** Puts the device on the given network (null: none, as when offline) and gives the one it was on. */
	static NetworkInfo network(NetworkInfo info) {
		ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo was = net.getActiveNetworkInfo();
		shadowOf(net).setActiveNetworkInfo(info);
		return was;
	}

	/** Runs the main looper until the condition holds: AsyncTasks and Volley post their results there. */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			Thread.sleep(20);
		}
	}
}
