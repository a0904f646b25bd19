/*
 * A moving obstacle whose variant indexes parallel tables: sprite sizes taken from the obstacle
 * frames, plus hand-set hitbox sizes and offsets. The constructor and respawn place a smaller
 * hitbox inside the sprite through resize. update moves the body by its velocity and runs hitTime
 * while the enemy is in a hit state. Player's bump and stomp methods write state, hitTime, spin
 * and velocity.
 */
package com.game.entity;

import com.norvotia.assets.GameAssets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

public final class Enemy extends Body {
	/**
	 * Sprite tables get one entry per obstacle frame, while the hitbox tables hold twelve, so
	 * variant must be below both lengths.
	 */
	public static final float[] heights = new float[GameAssets.obstacleFrames.length];
	public static final float[] hitboxHeights = new float[]{2.2F, 2.35F, 2.15F, 2.125F, 2.325F, 2.175F, 2.4F, 2.175F, 2.375F, 2.925F, 2.575F, 2.45F};
	public static final float[] offsetX = new float[]{0.05F, 0.175F, 0.15F, 0.2F, 0.075F, 0.15F, 0.05F, 0.175F, 0.1F, 0.3F, 0.325F, 0.275F};
	public static final float[] offsetY = new float[]{0.15F, 0.35F, 0.3F, 0.3F, 0.325F, 0.05F, 0.15F, 0.25F, 0.3F, 0.25F, 0.225F, 0.3F};
	public static final float[] widths = new float[GameAssets.obstacleFrames.length];

	/**
	 * Hitbox sizes and offsets are in world units and are read with the same variant index as the
	 * sprite sizes.
	 */
	public static final float[] hitboxWidths = new float[]{0.9F, 0.975F, 0.875F, 0.875F, 0.975F, 0.925F, 0.975F, 0.975F, 1.025F, 0.625F, 0.525F, 0.675F};
	private float idleTime;
	public boolean alive;
	public float hitTime;
	public Vector2 size;
	public float spin;
	// 1, 2 and 3 mark a hit enemy whose hitTime runs
	public int state;
	public int variant;

	static {
		int i;
		for(i = 0; i < GameAssets.obstacleFrames.length; ++i) {
			widths[i] = GameAssets.obstacleFrames[i].getWidth() / 40.0F;
		}

		for(i = 0; i < GameAssets.obstacleFrames.length; ++i) {
			heights[i] = GameAssets.obstacleFrames[i].getHeight() / 40.0F;
		}

	}

	public Enemy(float x, float y, int variant) {
		super(x, y, widths[variant], heights[variant]);
		this.alive = true;
		this.size = new Vector2();
		this.variant = variant;
		this.velocity.y = 8.0F;
		this.resize(hitboxWidths[variant], hitboxHeights[variant], widths[variant], heights[variant], offsetY[variant], offsetX[variant]);
	}

	public final void update(float delta) {
		// The box is recentred from its own width and height, so the offsets applied in resize
		// last only until the first update.
		this.position.add(this.velocity.x * delta, this.velocity.y * delta);
		this.bounds.x = this.position.x - this.bounds.width / 2.0F;
		this.bounds.y = this.position.y - this.bounds.height / 2.0F;
		if (this.state == 1 || this.state == 2 || this.state == 3) {
			this.hitTime += delta;
		}

	}

	/**
	 * Reading the idle clock also advances it by the frame delta from Gdx, so calling it twice in
	 * one frame counts that frame twice.
	 */
	public final float getIdleTime() {
		this.idleTime += Gdx.graphics.getDeltaTime();
		return this.idleTime;
	}

	public final void resetIdleTime() {
		this.idleTime = 0.0F;
	}

	/**
	 * For variant 0 the box corner sits 0.05 right of the sprite's left edge and 0.15 above its
	 * bottom, and the box is 0.9 by 2.2.
	 */
	private void resize(float hitboxWidth, float hitboxHeight, float spriteWidth, float spriteHeight, float offsetY, float offsetX) {
		this.size.x = spriteWidth;
		this.size.y = spriteHeight;
		this.bounds.x = this.position.x - spriteWidth / 2.0F + offsetX;
		this.bounds.y = this.position.y - spriteHeight / 2.0F + offsetY;
		this.bounds.width = hitboxWidth;
		this.bounds.height = hitboxHeight;
	}

	/**
	 * Resets state to 0, which stops hitTime, but leaves hitTime, spin, alive and velocity as they
	 * were.
	 */
	public final void respawn(float x, float y, int variant) {
		this.position.x = x;
		this.position.y = y;
		this.state = 0;
		this.variant = variant;
		this.resize(hitboxWidths[variant], hitboxHeights[variant], widths[variant], heights[variant], offsetY[variant], offsetX[variant]);
	}
}
