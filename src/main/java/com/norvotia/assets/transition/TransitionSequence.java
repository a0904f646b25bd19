/*
 * Screen that plays transition steps in order from one screen to another, then calls setScreen
 * with the target after the last finishes.
 */
package com.norvotia.assets.transition;

import com.game.screens.Screen;
import com.norvotia.assets.AbstractGame;

import java.util.ArrayList;

public final class TransitionSequence extends Screen {

	Screen from, to;
	
	ArrayList<Transitions.Transition> steps;
	
	int index;
	
	AbstractGame game;
	
	public TransitionSequence(AbstractGame game, Screen from, Screen to, ArrayList<Transitions.Transition> transitions) {
		
		super(game);
		this.from = from;
		this.to = to;
		this.steps = transitions;
		this.index = 0;
		this.game = game;
		
	}
	
	@Override
	public void show() {
	}

	@Override
	public void update(float delta) {
	}
	
	@Override
	public void render(float delta) {
		
		// An empty list switches straight to the target.
		if(index >= steps.size())
			this.game.setScreen(to);
		
		else {
			
			// Advances the step's timer by this frame's delta, then draws it; a step that just
			// finished is still drawn once at full progress.
			steps.get(index).setDuration(delta);
			steps.get(index).apply(from, to);

			if(steps.get(index).isFinished()) {
				index++;			
			}
		}
	}
	
	@Override
	public void hide() {
	}
	
}
