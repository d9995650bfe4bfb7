/*
 * Checks Start's launch and lifecycle. The logo holds screen 0 for 50 frames before the splash,
 * and the ad banner shows only on screens 3 to 9. Back goes from a round to the menu and from the
 * menu out of the game. A round that is paused and resumed comes back on the pause screen with its
 * state kept, while a fresh launch starts again on the logo.
 */
package com.elridor.game.ZombiesForm2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	final Host host = new Host();

	@Test
	public void launchShowsTheLogoThenTheSplashWithTheBannerHeld() {
		assertEquals(0, M.GameScreen);
		host.frames(50);
		assertEquals(0, M.GameScreen);
		// The 51st frame moves the game to screen 1.
		host.frames(1);
		assertEquals(1, M.GameScreen);
		LinearLayout holder = host.start.findViewById(R.id.addgame);
		assertSame(host.start.adView, holder.getChildAt(0));
	}

	@Test
	public void theBannerShowsOnlyOnScreensThreeToNine() {
		// The screens alternate in and out of range, so each frame has to set the visibility again
		// rather than keep the last one.
		for (int screen : new int[] { 3, 0, 4, 1, 5, 2, 6, 10, 7, 9 }) {
			M.GameScreen = screen;
			host.frames(1);
			boolean shown = screen >= 3 && screen <= 9;
			assertEquals("screen " + screen, shown ? View.VISIBLE : View.INVISIBLE, host.start.adView.getVisibility());
		}
	}

	@Test
	public void backLeavesTheGameForTheMenuAndTheMenuForGood() {
		M.GameScreen = 2;
		host.tap(0.2f, -0.13f);
		assertEquals(3, M.GameScreen);
		host.back();
		assertEquals(2, M.GameScreen);
		// Back from a round also stops the background loop.
		assertEquals(0, M.loopStream);
		assertFalse(host.start.isFinishing());
		host.back();
		assertTrue(host.start.isFinishing());
	}

	@Test
	public void aRunningRoundComesBackPausedButAFreshStartBeginsOnTheLogo() {
		M.GameScreen = 2;
		host.tap(0, -0.13f);
		host.frames(5);
		float x = host.renderer.moChar[0].x;
		// A round paused and resumed comes back on pause screen 7, with score and positions as
		// they were.
		host.controller.pause().resume();
		assertEquals(7, M.GameScreen);
		assertEquals(5, host.renderer.mScore);
		assertEquals(x, host.renderer.moChar[0].x, 0);
		host.controller.pause().stop().destroy();
		// After destroy, a new Host starts on screen 0 with fresh characters, the first at x -1.2.
		GameRenderer again = new Host().renderer;
		assertEquals(0, M.GameScreen);
		assertEquals(-1.2f, again.moChar[0].x, 0);
	}

	@Test
	public void theWallPostDialogReportsItselfCancelled() {
		// The Facebook dialog here calls onCancel at once, so submit is expected to log it.
		host.renderer.fb.submit(host.start);
		assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.endsWith("+onCancel()")));
	}
}
