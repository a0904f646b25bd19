/*
 * Shows a dismissible score-challenge message on a dark panel with a close button centred
 * horizontally. The owner flips `visible` on and calls `draw` each frame inside an open batch, and
 * forwards touches to `handleTouch`, which hides the popup when the close button is hit.
 */
package com.game.screens;

import com.norvotia.assets.GameAssets;
import com.norvotia.assets.utils.RectUtils;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public final class BeatScorePopup {

	public boolean visible = false;
	private String message = " Beat this score and brag about it";
	Sprite background;
	/**
	 * Static, so every instance shares one rectangle and the most recently constructed popup sets
	 * its position.
	 */
	public static final Rectangle closeBounds = new Rectangle();
	TextureRegion closeIcon;
	float textColor;

	public BeatScorePopup() {
		textColor = Color
				.toFloatBits(
						255,
						209,
						0,
						255);
		closeIcon = GameAssets.okBtn;
		// Centres the button on x = 240: a 100-pixel-wide icon gives x = 190.
		closeBounds.set(240 - closeIcon.getRegionWidth() / 2, 250,
				closeIcon.getRegionWidth(), closeIcon.getRegionHeight());

		background = new Sprite(GameAssets.blackOppac);
		background.setPosition(50, 250);
		background.setSize(380, 300);
		background.setColor(Color.BLACK);
	}

	public final void draw(SpriteBatch batch) {
		if (visible) {
			background.draw(batch);
			// The font is shared, so its colour is set here and set back to white after the text
			// is drawn.
			GameAssets.cartoonistFont.setColor(textColor);
			GameAssets.cartoonistFont.drawWrapped(batch, message, 40,
					380, 400, BitmapFont.HAlignment.CENTER);
			GameAssets.cartoonistFont.setColor(Color.WHITE);
			batch.draw(closeIcon, closeBounds.x, closeBounds.y);
		}
	}

	public final void setMessage(String m) {
		message = m;
	}

	/**
	 * Touch coordinates must already be in the same 480-wide space as closeBounds; returns true
	 * only when the close button was hit.
	 */
	public final boolean handleTouch(Vector3 touch) {
		boolean handledTouch = false;
		if (RectUtils.contains(closeBounds,
					touch.x, 
					touch.y)) {
			handledTouch = true;
			visible = false;
		}

		return handledTouch;
	}
	
}
