package com.elridor.game.ZombiesForm2;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** The game's GL view, inflated from the game layout; its touches go to the renderer's screens. */
public class VortexView extends GLSurfaceView {
	private GameRenderer renderer;

	public VortexView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void showRenderer(GameRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// showRenderer must come before the first touch. Returning false on a down stops the rest
		// of that gesture reaching the view.
		return renderer.root.TouchEvent(event);
	}
}
