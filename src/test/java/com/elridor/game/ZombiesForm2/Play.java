/*
 * Turns a text script into host calls and prints a trace after each line. report first closes an
 * activity that has finished over Start, then opens each intent Start sent and waits for a List's
 * rows. It then prints screen, score, lives and best, and on screens 3 and 7 the characters inside
 * the view. The field over tracks the activity open above Start, so back and name go to it rather
 * than to Start.
 */
package com.elridor.game.ZombiesForm2;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListAdapter;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game with Robolectric as its host and plays the commands in the file named by
 * -Dplay, one a line: frames N, tap X Y, hold X Y, release, back, name TEXT, pause, resume, quit.
 * X and Y are world coordinates, -1..1 with y up. After each line it prints what the game shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	Host host;
	/** The game's own activity open over Start, or null. */
	Activity over;

	@Test
	public void play() throws Exception {
		host = new Host();
		report("start");
		for (String line : Files.readAllLines(Paths.get(System.getProperty("play")))) {
			// The limit of 2 splits off only the command, so a name keeps its spaces.
			String[] word = line.trim().split("\\s+", 2);
			String rest = word.length > 1 ? word[1] : "";
			switch (word[0]) {
			case "frames": host.frames(Integer.parseInt(rest)); break;
			case "tap": host.tap(number(rest, 0), number(rest, 1)); break;
			case "hold": host.touch(MotionEvent.ACTION_DOWN, number(rest, 0), number(rest, 1)); break;
			// The script gives no position for release, so the last touch position is reused.
			case "release": host.touch(MotionEvent.ACTION_UP, host.lastX, host.lastY); break;
			case "back":
				// Back closes an activity that is open over Start; only with none open does it
				// reach Start's key handling.
				if (over != null)
					over.finish();
				else
					host.back();
				break;
			case "name":
				((EditText) over.findViewById(R.id.name)).setText(rest);
				over.findViewById(R.id.ok).performClick();
				break;
			case "pause": host.controller.pause(); break;
			case "resume": host.controller.resume(); break;
			case "quit": host.controller.pause().stop().destroy(); break;
			// Lines with an unknown command or no command are skipped: continue also passes over
			// idle and report.
			default: continue;
			}
			Host.idle();
			report(line.trim());
		}
	}

	static float number(String text, int i) {
		return Float.parseFloat(text.split("\\s+")[i]);
	}

	void report(String line) throws Exception {
		StringBuilder out = new StringBuilder("> " + line + "\n");
		// An activity that finished during the last command is closed first, so Start resumes and
		// reads its new screen.
		if (over != null && over.isFinishing()) {
			host.comeBack(over);
			over = null;
		}
		for (Intent intent; (intent = host.opened()) != null;) {
			// An intent with a component names one of the game's activities and is opened; any
			// other is a link and is printed by its data.
			if (intent.getComponent() != null) {
				over = host.open(intent);
				out.append("opened ").append(over.getClass().getSimpleName()).append('\n');
			} else
				out.append("opened ").append(intent.getData()).append('\n');
		}
		if (over instanceof List) {
			// Waits for either outcome of List's background download: rows, or a finish to the
			// fallback screen.
			Host.waitFor(() -> over.isFinishing() || ((List) over).getListAdapter() != null);
			ListAdapter rows = ((List) over).getListAdapter();
			for (int i = 0; rows != null && i < rows.getCount(); i++)
				out.append("row ").append(rows.getItem(i)).append('\n');
			if (over.isFinishing()) {
				host.comeBack(over);
				over = null;
			}
		}
		GameRenderer r = host.renderer;
		out.append(String.format(Locale.ROOT, "screen %d  score %d  lives %d  best %d%s\n", M.GameScreen, r.mScore,
				r.mLives, r.mHScore, host.start.isFinishing() ? "  (game closed)" : ""));
		if (M.GameScreen == 3 || M.GameScreen == 7)
			for (Character c : concat(r.moChar, r.moChar2))
				if (Math.abs(c.x) <= 1 && Math.abs(c.y) <= 1)
					out.append(String.format(Locale.ROOT, "  %s%d at %.2f %.2f%s\n", c.no < 3 ? "animal" : "zombie",
							c.no, c.x, c.y, c.itsDeth > 0 ? " dead" : c.itsTuch ? " saved" : ""));
		System.out.print(out);
	}

	static Character[] concat(Character[] a, Character[] b) {
		// copyOf pads with nulls to the combined length, and arraycopy fills those slots with b.
		Character[] all = java.util.Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}
}
