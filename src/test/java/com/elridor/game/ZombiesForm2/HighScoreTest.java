/*
 * Checks the online high scores end to end. Scores go through Download to a local ScoreServer,
 * which Host.proxy reaches through the JVM's HTTP proxy properties, and the List activity opened
 * from the menu shows them best first. With the proxy on a dead port, List finishes and the game
 * falls back to screen 5. A third test fetches a PNG from a local HttpServer and checks that a
 * dead address gives null.
 */
package com.elridor.game.ZombiesForm2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import scoreserver.ScoreServer;

@RunWith(RobolectricTestRunner.class)
public class HighScoreTest {
	@After
	public void noProxy() {
		// The proxy properties are JVM-wide, so they are cleared here or they would reach the next
		// test's HTTP.
		Host.proxy(0);
	}

	@Test
	public void theListShowsTheSubmittedScoresBestFirst() throws Exception {
		ScoreServer server = Host.scoreServer();
		try {
			Host host = new Host();
			Download.Name = "Ann Lee";
			Download.updateURL(50);
			assertTrue(Download.DownloadFromUrl(host.start, Download.SUBMIT));
			Download.Name = "Bob";
			Download.updateURL(80);
			assertTrue(Download.DownloadFromUrl(host.start, Download.SUBMIT));
			M.GameScreen = 2;
			// This menu tap on screen 2 makes Start send an intent for List, which host.open then
			// builds.
			host.tap(-0.55f, 0.33f);
			List list = (List) host.open(host.opened());
			// List downloads on its own thread and posts back to the UI thread, so the adapter
			// appears only after waitFor has idled the main looper.
			assertTrue(Host.waitFor(() -> list.getListAdapter() != null));
			assertEquals(2, list.getListAdapter().getCount());
			// Bob's 80 comes first because the server sorts descending; List joins name and score
			// with two spaces.
			assertEquals("Bob  80", list.getListAdapter().getItem(0));
			assertEquals("Ann Lee  50", list.getListAdapter().getItem(1));
		} finally {
			server.close();
		}
	}

	@Test
	public void withoutTheServerTheGamesOwnHighScoreScreenIsShown() throws Exception {
		Host.proxy(Host.deadPort());
		Host host = new Host();
		M.GameScreen = 2;
		host.tap(-0.55f, 0.33f);
		List list = (List) host.open(host.opened());
		// The download fails against the dead port, so List writes screen 5 to the X preferences
		// and finishes.
		assertTrue(Host.waitFor(list::isFinishing));
		// Resuming Start is what reads that preference into M.GameScreen.
		host.comeBack(list);
		assertEquals(5, M.GameScreen);
		host.tap(0, -0.8f);
		assertEquals(2, M.GameScreen);
	}

	@Test
	public void anImageIsFetchedAndDecodedAndADeadAddressGivesNull() throws Exception {
		byte[] png = RuntimeEnvironment.getApplication().getAssets().open("cow.png").readAllBytes();
		HttpServer images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		images.createContext("/cow.png", exchange -> {
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		images.start();
		try {
			String url = "http://127.0.0.1:" + images.getAddress().getPort() + "/cow.png";
			// 48 is the width of the bundled cow.png, so the bytes were decoded as well as
			// fetched.
			assertEquals(48, Download.DownloadImgFromUrl(null, url).getWidth());
			assertNull(Download.DownloadImgFromUrl(null, "http://127.0.0.1:" + Host.deadPort() + "/cow.png"));
		} finally {
			images.stop(0);
		}
	}
}
