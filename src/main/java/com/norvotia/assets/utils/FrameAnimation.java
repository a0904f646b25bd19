package com.norvotia.assets.utils;

public final class FrameAnimation<T> {

	public final T[] frames; // frames of the animation
	
	final float frameDuration; // how much time each frame is held
	public int index;
	
	public FrameAnimation(final float frameDuration, T... frames){
		this.frameDuration = frameDuration;
		this.frames = frames;
	}
	
	public final T getKeyFrame(final float stateTime, int playMode){
		
		// Frame number from elapsed time: stateTime 0.35 with frameDuration 0.1 gives frame 3.
		// frames must not be empty.
		this.index = (int)(stateTime / frameDuration);
		// play mode 1 stops on the last frame, any other mode loops
		if(playMode == 1)
			index = Math.min(frames.length-1, index);
		else
			index = index % frames.length;
		
		return this.frames[index];
	}
	
}
