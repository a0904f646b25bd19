/*
 * Input processor that acts only on the back key, calling show on the game's current screen. Every
 * handler returns false, so all events, the back key included, are reported unhandled and still
 * reach any later processor in a chain.
 */
package com.norvotia.assets.utils;

import com.norvotia.assets.AbstractGame;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;

public final class BackKeyHandler implements InputProcessor {

	AbstractGame game;
	
	public BackKeyHandler(AbstractGame game) {
		this.game = game;
	}
	
	@Override
	public boolean keyDown(int keycode) {
		if(keycode == Keys.BACK)
			this.game.getScreen().show();
		
		return false;
	}
	
	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

}
