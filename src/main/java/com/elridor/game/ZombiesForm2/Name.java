package com.elridor.game.ZombiesForm2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/** Asks the player's name; OK keeps it and leaves the game on the menu. */
public class Name extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.name);
		final EditText name = findViewById(R.id.name);
		// The field starts with the name already kept, which may be null.
		name.setText(Download.Name);
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Download.Name = name.getText().toString();
				// Start.onResume takes the screen from the "X" preferences.
				getSharedPreferences("X", MODE_PRIVATE).edit().putInt("screen", 2).commit();
				finish();
			}
		});
	}
}
