/*
 * Base of these screens: it holds the game reference and declares the show, render, update and
 * hide callbacks each subclass implements.
 */
package com.game.screens;

import com.norvotia.assets.AbstractGame;

public abstract class Screen 
{
	AbstractGame game;
	
	public Screen(AbstractGame game) {
		this.game = game;
	}
	
	public abstract void show();
	public abstract void render(float delta);
	public abstract void update(float delta);
	public abstract void hide();
}
