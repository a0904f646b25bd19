/*
 * Times a run: reset starts it, update adds deltas until clamping at the duration, and getProgress
 * gives the elapsed fraction.
 */
package com.norvotia.assets.transition;

public final class ProgressTimer {

	private float elapsed, duration;
	private boolean finished = true;
	
	public final boolean isFinished() {
		return finished;
	}
	

	public final float getProgress() {
		// Zero duration, as before any reset, reports 1 instead of dividing by zero.
		return (duration == 0) ? 1 : (elapsed / duration);
	}
	

	public final void reset(final float duration) {
		this.duration = duration;
		this.elapsed = 0;
		this.finished = false;
	}
	

	public final void update(final float delta) {
		
		if(finished)
			return;
			
			this.elapsed += delta;
			
			if(elapsed >= duration) {
				this.elapsed = duration;
				this.finished = true;
			}
	}
	
}
