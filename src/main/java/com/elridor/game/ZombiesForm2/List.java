package com.elridor.game.ZombiesForm2;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The online high scores: one row for each "name,score" line that Download.SHOW lists. When they
 * can't be had, the game's own high-score screen is shown instead.
 */
public class List extends ListActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The download runs off the main thread, since Android refuses network access there; show
		// then goes back to the UI thread because it sets the adapter or finishes.
		new Thread() {
			public void run() {
				final boolean loaded = Download.DownloadFromUrl(List.this, Download.SHOW);
				runOnUiThread(new Runnable() {
					public void run() {
						show(loaded);
					}
				});
			}
		}.start();
	}

	void show(boolean loaded) {
		if (!loaded) {
			// Start.onResume takes the screen from the "X" preferences.
			getSharedPreferences("X", MODE_PRIVATE).edit().putInt("screen", 5).commit();
			finish();
			return;
		}
		// After a SHOW download the listing is in LOCALFILE, as "name,score" lines.
		String data = Download.ReadSettings(this, Download.LOCALFILE);
		ArrayList<String> rows = new ArrayList<String>();
		for (int start = 0, end; start < data.length(); start = end + 1) {
			end = Download.split(data, start, '\n');
			int comma = Download.split(data, start, ',');
			// A line is kept only when a comma comes before its line end, so "Bob,80" shows as
			// "Bob  80". An empty file gives an empty list.
			if (comma < end)
				rows.add(data.substring(start, comma) + "  " + data.substring(comma + 1, end));
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}
}
