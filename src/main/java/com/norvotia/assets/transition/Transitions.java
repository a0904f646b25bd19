/*
 * Screen transitions: the base Transition starts a ProgressTimer at construction, and subclasses
 * read its progress in apply to draw each frame. FadeIn renders the target screen under a black
 * overlay fading from opaque to clear, and FadeOut renders the source screen under one going from
 * clear to opaque. Blending is enabled only around the overlay draw.
 */
package com.norvotia.assets.transition;

import com.game.screens.Screen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.utils.Disposable;

public final class Transitions {
	
	/**
	 * A transition blends from one screen to the next based on some function.
	 * 
	 */
	public static class Transition implements Disposable {
						
		/**
		 * Reset only in the constructor, so an instance runs once; after finishing it keeps
		 * reporting progress 1.
		 */
		private ProgressTimer timer = new ProgressTimer();
		
		protected final float getProgress() {
			return timer.getProgress();
		}
		
		public Transition(float duration) {
			timer.reset(duration);
		}
		
		public final void setDuration(final float delta) {
			timer.update(delta);
		}
		
		/**
		 * Apply the transition onto the given screens.
		 * @param from The starting screen.
		 * @param to The final screen.
		 */
		public void apply(final Screen from, final Screen to) {
			
		}
		
		public final boolean isFinished() {
			return timer.isFinished();
		}
		
		@Override
		public void dispose() {
			
		}
		
	}
	
	public static final class FadeIn extends Transition {

		public FadeIn(float duration){
			super(duration);
		}

		Color tint = new Color();
		
		@Override
		public final void apply(Screen from, Screen to) {
			
			to.render(Gdx.graphics.getDeltaTime());
			
			// Alpha is the remaining fraction: at progress 0.25 the overlay is 0.75 opaque.
			tint.set(0, 0, 0, 1-getProgress());
			Gdx.gl10.glEnable(GL10.GL_BLEND);
			// Resetting the shared projection each frame keeps the overlay matched to the current
			// screen size.
			RectRenderer.getProjection().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			RectRenderer.drawRect(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), tint);
			Gdx.gl10.glDisable(GL10.GL_BLEND);

		}

		
	}

	public static final class FadeOut extends Transition {

		public FadeOut(float duration){
			super(duration);
		}

		Color tint = new Color();
		
		@Override
		public final void apply(Screen from, Screen to) {
			
			from.render(Gdx.graphics.getDeltaTime());
			
			tint.set(0, 0, 0, getProgress());
			Gdx.gl10.glEnable(GL10.GL_BLEND);
			RectRenderer.getProjection().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			RectRenderer.drawRect(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), tint);
			Gdx.gl10.glDisable(GL10.GL_BLEND);

		}

		
	}
	
	
	
}
