/*
 * Fills screen-space rectangles anchored at the origin using one shared immediate-mode renderer
 * and a pixel orthographic projection. The projection is built lazily from the screen size at
 * first use, and callers may reset it on the returned matrix.
 */
package com.norvotia.assets.transition;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer10;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;

public final class RectRenderer {
	
	private static final ImmediateModeRenderer renderer = new ImmediateModeRenderer10();
	private static final Vector2 zero = new Vector2();
	private static final Vector2 unitX = new Vector2(1f, 0f);
	
	private static Matrix4 projection = null;
	
	public static Matrix4 getProjection() {
		// Created only once; the Transitions fades call setToOrtho2D on it each frame to follow
		// the current screen size.
		if(projection == null) {
			projection = new Matrix4();
			projection.setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
			
		return projection;
	}
	

	public static void drawRect(final float width, final float height, final Color col) {

		// Two triangles, (0,0)-(0,h)-(w,h) and (w,h)-(w,0)-(0,0), cover the rectangle; each vertex
		// gets the same colour, so the fill is flat.
		renderer.begin(getProjection(), GL10.GL_TRIANGLES);
		{		
			renderer.color(col.r, col.g, col.b, col.a);
			renderer.vertex(0f, 0f, 0f);
			
			renderer.color(col.r, col.g, col.b, col.a);
			renderer.vertex(0f, height, 0f);
			
			renderer.color(col.r, col.g, col.b, col.a);
			renderer.vertex(width, height, 0f);
			
			renderer.color(col.r, col.g, col.b, col.a);
			renderer.vertex(width, height, 0f);
			
			renderer.color(col.r, col.g, col.b, col.a);
			renderer.vertex(width, 0f, 0f);
			
			
			renderer.color(col.r, col.g, col.b, col.a);
			renderer.vertex(0f, 0f, 0f);
		}
		
		renderer.end();
		
	}
	
}
