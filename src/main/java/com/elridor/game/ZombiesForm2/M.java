package com.elridor.game.ZombiesForm2;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * The game's shared state (screen, display size, sound switch, speed), its sounds and its settings
 * writer. While soundOn is false no sound plays.
 */
public class M {
	static int GameScreen;
	static int ScreenWidth, ScreenHieght;
	static boolean soundOn = true;
	static float BGSPEED = 0.03f;

	static SoundPool soundPool;
	/** SoundPool's sound id for each raw resource id. */
	static final HashMap<Integer, Integer> sounds = new HashMap<Integer, Integer>();
	/** The stream of the background loop, 0 while none plays. */
	static int loopStream;

	static void loadSound(Context context) {
		// At most four sounds play at once.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		for (int id : new int[] { R.drawable.bgsound, R.drawable.zombie, R.drawable.tap, R.drawable.crush })
			sounds.put(id, soundPool.load(context, id, 1));
	}

	/** Starts the background loop, in place of any that plays. */
	static void play(Context context, int resId) {
		loopStop();
		// A loop count of -1 repeats until stopped. While sound is off, start gives 0, so loopStop
		// later has nothing to stop.
		loopStream = start(resId, -1);
	}

	static void loopStop() {
		if (loopStream != 0)
			soundPool.stop(loopStream);
		loopStream = 0;
	}

	/** Stops the loop and every effect still sounding. */
	static void playStop() {
		loopStop();
		// autoPause pauses every stream still active, effects as well as the loop.
		soundPool.autoPause();
	}

	/** Releases the sounds when the game closes. */
	static void stop(Context context) {
		// After release the pool can't play, so no call but loadSound may follow.
		loopStream = 0;
		soundPool.release();
	}

	/** Plays an effect once. */
	static void sound(Context context, int resId) {
		start(resId, 0);
	}

	private static int start(int resId, int loop) {
		// Only ids loaded in loadSound may be passed; any other makes sounds.get null, and
		// unboxing it throws NullPointerException.
		return soundOn ? soundPool.play(sounds.get(resId), 1f, 1f, 1, loop, 1f) : 0;
	}

	/** Writes data to a private file, which Download.ReadSettings reads back. */
	static void WriteSettings(Context context, String filename, String data) {
		try {
			// MODE_PRIVATE replaces any earlier contents of the file. An IOException is printed
			// and then dropped.
			FileOutputStream out = context.openFileOutput(filename, Context.MODE_PRIVATE);
			out.write(data.getBytes());
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
