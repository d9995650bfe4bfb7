/*
 * Drives the menu by taps at world coordinates. The splash leads to the Name activity and back to
 * menu screen 2. Each menu button's screen or intent is checked, and the sound toggle is shown to
 * silence both the loop and the effects.
 */
package com.elridor.game.ZombiesForm2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	final Host host = new Host();

	@Test
	public void aTapOnTheSplashAsksTheNameThenShowsTheMenu() throws Exception {
		// The logo holds screen 0 for 50 frames, so after 51 the tap lands on the splash.
		host.frames(51);
		host.tap(0, 0);
		Activity name = host.open(host.opened());
		((EditText) name.findViewById(R.id.name)).setText("Ann");
		name.findViewById(R.id.ok).performClick();
		assertTrue(name.isFinishing());
		// Name wrote screen 2 to the preferences before finishing, and Start reads it on resume.
		host.comeBack(name);
		assertEquals(2, M.GameScreen);
		assertEquals("Ann", Download.Name);
	}

	@Test
	public void eachMenuButtonDoesItsJob() {
		M.GameScreen = 2;
		host.tap(-0.52f, -0.64f);
		assertEquals(6, M.GameScreen);
		// (0, -0.8) leads back from each of these screens to the menu.
		host.tap(0, -0.8f);
		assertEquals(2, M.GameScreen);
		host.tap(0.61f, -0.16f);
		assertEquals(9, M.GameScreen);
		host.tap(0, -0.8f);
		assertEquals(2, M.GameScreen);
		// This button sends a view intent rather than changing the screen, and the next tap at (0,
		// -0.8) sends another.
		host.tap(0.57f, 0.35f);
		Intent more = host.opened();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("market.android.com", more.getData().getHost());
		host.tap(0, -0.8f);
		assertEquals("slideme.org", host.opened().getData().getHost());
		assertFalse(host.start.isFinishing());
		// This button finishes Start, which none of the earlier taps did.
		host.tap(0.52f, -0.64f);
		assertTrue(host.start.isFinishing());
	}

	@Test
	public void noSoundPlaysWhileTheMenuHasSoundOff() {
		M.GameScreen = 2;
		ShadowSoundPool sounds = shadowOf(M.soundPool);
		host.tap(-0.61f, -0.17f);
		assertFalse(M.soundOn);
		// M.start gives 0 while soundOn is false, so neither call reaches SoundPool.play.
		M.play(host.start, R.drawable.bgsound);
		M.sound(host.start, R.drawable.tap);
		assertFalse(sounds.wasResourcePlayed(R.drawable.bgsound));
		assertFalse(sounds.wasResourcePlayed(R.drawable.tap));
		host.tap(-0.61f, -0.17f);
		assertTrue(M.soundOn);
		// The second toggle turns sound on, so its own tap effect is played.
		assertTrue(sounds.wasResourcePlayed(R.drawable.tap));
	}
}
