/*
 * Draws a near-opaque full-screen overlay asking whether to get free coins, with an OK button and
 * a yes button side by side. The owner sets `visible` and calls `draw` inside an open batch; no
 * touch handling is done here, and the button rectangles are public and static so they can be
 * hit-tested from outside.
 */
package com.game.screens;

import com.norvotia.assets.GameAssets;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public final class NotEnoughCoinsPopup {
	public boolean visible = false;
	Sprite background;
	public static final Rectangle okBounds = new Rectangle();
	public static final Rectangle buyBounds = new Rectangle();
	float textColor;

	public NotEnoughCoinsPopup() {
		textColor = Color
				.toFloatBits(
						255,
						209,
						0,
						255);
		// The two buttons share one size. Yes is placed so its right edge sits at x = 190, leaving
		// a 100-pixel gap before OK at 290.
		okBounds.set(290, 150, GameAssets.okBtn.getRegionWidth(),
				GameAssets.okBtn.getRegionHeight());
		buyBounds.set(190 - GameAssets.okBtn.getRegionWidth(), 150,
				GameAssets.okBtn.getRegionWidth(), GameAssets.okBtn.getRegionHeight());

		background = new Sprite(GameAssets.blackOppac);
		// Oversized and offset past the 480x800 edges so the dark backdrop covers the whole
		// screen.
		background.setPosition(-10, -20);
		background.setSize(500, 840);
		background.setColor(Color.BLACK);

	}

	public final void draw(SpriteBatch batch) {
		if (visible) {
			background.draw(batch, 0.9f);
			GameAssets.impactFont.setColor(textColor);
			// The shared font is scaled and coloured for this message only, then restored to scale
			// 1.0 and white.
			GameAssets.impactFont.setScale(1.1f);
			GameAssets.impactFont.drawWrapped(batch, " You do not have enough coins. Get free Coins?",
					0, 400, 480, BitmapFont.HAlignment.CENTER);
			GameAssets.impactFont.setScale(1.0f);
			GameAssets.impactFont.setColor(Color.WHITE);

			batch.draw(GameAssets.okBtn, okBounds.x, okBounds.y);
			batch.draw(GameAssets.yesBtn, buyBounds.x, buyBounds.y);

		}
	}
}
