/*
 * Builds a textured quad as two fixed float buffers (four corners and their texture coordinates),
 * uploads the bitmap as a GL texture on the first draw, and then draws it as a four-vertex
 * triangle strip. The upload reads whatever bitmap loadBitmap last set, so that call has to come
 * before the first draw. drawPos and drawRotet wrap draw in a pushed matrix, so their translate
 * and rotate don't carry over into later drawing.
 */
package com.elridor.game.ZombiesForm2;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured quad centred on its position. The view spans -1..1 on both axes; the quad spans
 * width*scaleX on each side of its centre, so width() and Height() are its drawn size in those
 * units.
 */
public class SimplePlane extends Mesh {
	private final float mWidth, mHeight;
	private final FloatBuffer mVertices, mTexCoords;
	private Bitmap mBitmap;
	/** The GL texture name, made on the first draw, when a GL context is current. */
	private int[] mTexture;

	public SimplePlane(float width, float height, float scaleX, float scaleY) {
		// The size is twice each half-extent: width 0.1 with scaleX 1.5 gives mWidth 0.3, so the
		// corners sit at ±0.15.
		mWidth = 2 * width * scaleX;
		mHeight = 2 * height * scaleY;
		float x = mWidth / 2, y = mHeight / 2;
		mVertices = buffer(new float[] { -x, -y, 0, x, -y, 0, -x, y, 0, x, y, 0 });
		// V is 1 at the bottom corners and 0 at the top, because texImage2D puts the bitmap's
		// first row at v=0; without this flip the image would be drawn upside down.
		mTexCoords = buffer(new float[] { 0, 1, 1, 1, 0, 0, 1, 0 });
	}

	private static FloatBuffer buffer(float[] values) {
		// glVertexPointer needs a direct buffer in native byte order.
		FloatBuffer b = ByteBuffer.allocateDirect(values.length * Float.BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// The buffer is rewound to 0 so GL reads from the first value.
		b.put(values).position(0);
		return b;
	}

	void loadBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	@Override
	public void draw(GL10 gl) {
		// The texture name is made here rather than in the constructor, because only draw runs
		// with a GL context current.
		if (mTexture == null) {
			mTexture = new int[1];
			gl.glGenTextures(1, mTexture, 0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, mTexture[0]);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, mBitmap, 0);
		}
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTexture[0]);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTexCoords);
		// The corner order bottom-left, bottom-right, top-left, top-right makes the strip's two
		// triangles cover the quad.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		// Texturing and the client states are switched off again so that later untextured drawing
		// isn't affected.
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}

	void drawPos(GL10 gl, float x, float y) {
		drawRotet(gl, 0, x, y);
	}

	void drawRotet(GL10 gl, float degrees, float x, float y) {
		// Translating before rotating turns the quad about its own centre at (x, y), not about the
		// origin.
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);
		gl.glRotatef(degrees, 0, 0, 1);
		draw(gl);
		gl.glPopMatrix();
	}

	float width() {
		return mWidth;
	}

	float Height() {
		return mHeight;
	}

	void recycle() {
		mBitmap.recycle();
	}
}
