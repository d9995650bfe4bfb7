package com.elridor.game.ZombiesForm2;

import javax.microedition.khronos.opengles.GL10;

/** Anything that draws itself into the GL scene: a textured plane, or a whole screen. */
public abstract class Mesh {
	/**
	 * Called with a GL context current, drawing at the current matrix.
	 */
	public abstract void draw(GL10 gl);
}
