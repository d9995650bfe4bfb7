/*
 * Before each test, starts a round from the menu with HTTP sent to a dead port, so no score
 * reaches a server unless the test starts one. The tests then place characters by hand to force
 * each rule. Taps save animals, and zombie taps push the ground. An animal at the blades costs a
 * life, and a held finger saves. The last life or the ground limit ends the round, pause stops the
 * loop, and the best score outlasts restarts.
 */
package com.elridor.game.ZombiesForm2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import scoreserver.ScoreServer;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	final Host host = new Host();
	final GameRenderer r = host.renderer;
	ShadowSoundPool sounds;

	@Before
	public void playFromTheMenu() throws Exception {
		// With a dead-port proxy, the submit at the end of a round fails at once instead of
		// reaching the network.
		Host.proxy(Host.deadPort());
		M.GameScreen = 2;
		host.tap(0, -0.13f);
		sounds = shadowOf(M.soundPool);
	}

	@After
	public void noProxy() {
		Host.proxy(0);
	}

	/** Puts a walker just left of the blades, on the band of height y. */
	void atTheBlades(Character c, float y) {
		// This is the ground plane's right edge less 0.01, so one step at vx 0.03 carries the
		// walker past it.
		c.x = r.GroundX + r.mTex_Ground.width() / 2 - 0.01f;
		c.y = y;
		c.vx = 0.03f;
		c.vy = 0;
	}

	@Test
	public void aRoundSavesTappedAnimalsAndZombieTapsPushTheGround() {
		assertEquals(3, M.GameScreen);
		assertEquals(-1, sounds.getResourcePlaybacks(R.drawable.bgsound).get(0).loop);
		host.frames(10);
		// Score grows by one a frame here: 10 frames give 10, and best rises with it.
		assertEquals(10, r.mScore);
		assertEquals(10, r.mHScore);
		Character animal = r.moChar[0], zombie = r.moChar[3];
		host.tap(animal.x, animal.y);
		assertTrue(animal.itsTuch);
		assertTrue(sounds.wasResourcePlayed(R.drawable.tap));
		zombie.x = 0.3f;
		zombie.y = -0.6f;
		float ground = r.GroundX, y = animal.y;
		// The zombie tap vibrates for 200 ms and moves the ground 0.25 to the left, which shows
		// after the next frames.
		host.tap(0.3f, -0.6f);
		assertEquals(200, shadowOf((Vibrator) host.start.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertTrue(sounds.wasResourcePlayed(R.drawable.zombie));
		host.frames(5);
		assertEquals(ground - 0.25f, r.GroundX, 0.001f);
		// The saved animal moves up, and no life is lost.
		assertTrue(animal.y > y);
		assertEquals(20, r.mLives);
	}

	@Test
	public void anAnimalAtTheBladesCostsOneLifeAndAZombieNone() {
		atTheBlades(r.moChar[1], -0.5f);
		atTheBlades(r.moChar[3], 0.3f);
		// Three frames let both walkers cross. Only the animal costs a life, and blood is flagged
		// for its band (index 2 at y -0.5) but not for the zombie's (index 0 at y 0.3).
		host.frames(3);
		assertEquals(19, r.mLives);
		assertTrue(sounds.wasResourcePlayed(R.drawable.crush));
		assertFalse(r.blood[0]);
		assertTrue(r.blood[2]);
	}

	@Test
	public void aHeldFingerSavesTheAnimalThatWalksUnderIt() {
		Character animal = r.moChar[2];
		animal.x = -0.5f;
		animal.y = 0.8f;
		animal.vx = 0.03f;
		animal.vy = 0;
		// The finger is held 0.2 ahead of the animal, so at vx 0.03 it is saved only after a few
		// frames, not on touch-down.
		host.touch(MotionEvent.ACTION_DOWN, -0.3f, 0.8f);
		assertFalse(animal.itsTuch);
		host.frames(5);
		assertTrue(animal.itsTuch);
		host.touch(MotionEvent.ACTION_UP, -0.3f, 0.8f);
	}

	@Test
	public void theLastLifeEndsTheRoundOnceSubmittingTheScoreAndKeepingTheBest() throws Exception {
		ScoreServer server = Host.scoreServer();
		try {
			Download.Name = "Ann";
			host.frames(5);
			// With one life left, the next blade death ends the round on screen 4 and stops the
			// loop.
			r.mLives = 1;
			atTheBlades(r.moChar[1], 0);
			host.frames(1);
			assertEquals(4, M.GameScreen);
			assertEquals(0, M.loopStream);
			// The two extra frames let the round-end submit run. Its 6 is the 5 frames plus the
			// one that ended the round, and the best is kept in score.dat as text.
			host.frames(2);
			assertTrue(Download.DownloadFromUrl(host.start, Download.SHOW));
			assertEquals("Ann,6\n", Download.ReadSettings(host.start, Download.LOCALFILE));
			assertEquals("6", Download.ReadSettings(host.start, "score.dat"));
			// On game over, the left button opens a market link and moves to screen 10, and the
			// right button opens a web link.
			host.tap(-0.7f, -0.6f);
			assertEquals("market.android.com", host.opened().getData().getHost());
			assertEquals(10, M.GameScreen);
			host.tap(0.7f, -0.6f);
			assertEquals("www.studio.example", host.opened().getData().getHost());
			host.tap(0, -0.8f);
			assertEquals(2, M.GameScreen);
		} finally {
			server.close();
		}
	}

	@Test
	public void theGroundPushedPastItsLimitEndsTheRound() {
		// A zombie push of 0.25 takes the ground to -1.83, and the round ends within one frame.
		r.GroundX = -1.58f;
		Character zombie = r.moChar[3];
		zombie.x = 0.3f;
		zombie.y = -0.6f;
		host.tap(0.3f, -0.6f);
		host.frames(1);
		assertEquals(4, M.GameScreen);
	}

	@Test
	public void pauseStopsTheLoopUntilResume() {
		// (0.86, -0.82) pauses to screen 7 and stops the loop. (0, -0.6) toggles sound there, and
		// (0, 0.3) resumes and restarts the loop.
		host.tap(0.86f, -0.82f);
		assertEquals(7, M.GameScreen);
		assertEquals(0, M.loopStream);
		host.tap(0, -0.6f);
		assertFalse(M.soundOn);
		host.tap(0, -0.6f);
		assertTrue(M.soundOn);
		host.tap(0, 0.3f);
		assertEquals(3, M.GameScreen);
		assertNotEquals(0, M.loopStream);
		host.tap(0.86f, -0.82f);
		// (0, -0.15) leaves a paused round for the menu.
		host.tap(0, -0.15f);
		assertEquals(2, M.GameScreen);
	}

	@Test
	public void theBestIsReadAtLaunchAndKeptOnExit() {
		// Written before a new Host launches, so that its renderer reads 123 at start.
		M.WriteSettings(host.start, "score.dat", "123");
		Host next = new Host();
		assertEquals(123, next.renderer.mHScore);
		M.GameScreen = 2;
		next.tap(0, -0.13f);
		next.renderer.mScore = 130;
		// One frame adds 1 to make 131, above 123, and destroy writes it out.
		next.frames(1);
		next.controller.pause().stop().destroy();
		assertEquals("131", Download.ReadSettings(host.start, "score.dat"));
	}
}
