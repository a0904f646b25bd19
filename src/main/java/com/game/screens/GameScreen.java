/*
 * Runs one level of the game as a four-state machine: 0 waits for a tap to start, 1 is live play,
 * 2 is the pause menu, and 3 is game over, which hands off to the score screen. `update` reads
 * input, advances `world` and changes `state`; `render` draws the world through `worldRenderer`
 * and then the HUD or menu for the current state. Coin and distance totals are read from Prefs
 * once in the constructor and written back by `saveProgress` on pause and on death. Weapon choice
 * lives in the static `Missile.mode` and shared ammo counters in `world.counters`.
 */
package com.game.screens;

import com.norvotia.assets.AbstractGame;
import com.norvotia.assets.GameAssets;
import com.norvotia.assets.PlatformGame;
import com.game.entity.Missile;
import com.game.entity.Player;
import com.norvotia.assets.utils.BackKeyHandler;
import com.norvotia.assets.utils.Prefs;
import com.norvotia.assets.utils.RectUtils;
import com.norvotia.assets.utils.TileStrip;
import com.game.racing.car.app.core.main.world.LevelRenderer;
import com.game.racing.car.app.core.main.world.LevelWorld;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.TimeUtils;

public final class GameScreen extends Screen {

	OrthographicCamera camera;
	Vector3 touchPoint;

	public SpriteBatch batch;
	float animTime;
	public int speedUpFrames;
	private int difficulty;

	public int speed;
	private float highScore;
	public AbstractGame game;

	boolean soundOn;
	private int unlockIndex;
	private int runCount;
	String speedText;
	int coinBase;
	int scoreBase;

	float pauseTime;
	public boolean helpShown;

	public int level;

	public int state;

	boolean finalStretch;
	public LevelWorld world;
	public LevelRenderer worldRenderer;
	TileStrip healthBar;

	Rectangle weaponButton;
	Rectangle pauseButton;
	Rectangle resumeButton;
	Rectangle restartButton;
	Rectangle menuButton;
	Rectangle quitButton;
	Rectangle soundToggleBounds;

	long touchStartTime;
	TextureAtlas.AtlasSprite animatedSprite;

	public GameScreen(AbstractGame game, int level, int diff) {
		super(game);
		animTime = 1f;
		speedUpFrames = 0;
		speedText = "";
		coinBase = Prefs
				.getInt(Prefs.numOfCoinsKey,
						0);
		scoreBase = Prefs.getInt(Prefs.distanceKey,
				0);
		pauseTime = 0;
		this.game = game;
		// A fixed 480x800 camera centred on its own middle, so HUD coordinates and unprojected
		// touches use the same virtual screen at any device size.
		camera = new OrthographicCamera(480, 800);
		camera.position.set(480 / 2, 800 / 2, 0);

		touchPoint = new Vector3();
		// The same stored distance as scoreBase; both are the total before this run.
		highScore = Prefs.getInt(Prefs.distanceKey, 0);

		Gdx.input.setInputProcessor(new BackKeyHandler(game));
		Gdx.input
				.setCatchBackKey(true);

		batch = game.batch;
		this.level = level;
		difficulty = diff;
		world = new LevelWorld(level, diff, this);
		worldRenderer = new LevelRenderer(world, batch, this);
		healthBar = new TileStrip(null,
				GameAssets.lifeFull);

		if (PlatformGame.services != null) {
			PlatformGame.services
					.trackScreen("Game Screen");
		}

		weaponButton = new Rectangle(35, 5, 100, 60);
		pauseButton = new Rectangle(400, 675, 80, 100);
		resumeButton = new Rectangle(150, 500, 200, 100);
		restartButton = new Rectangle(150, 400, 200, 100);
		menuButton = new Rectangle(150, 300, 350, 100);
		quitButton = new Rectangle(150, 200, 200, 100);
		soundToggleBounds = new Rectangle(370, 590, 60, 50);

		float x = Color
				.toFloatBits(
						255,
						209,
						0,
						255);
		GameAssets.impactFont.setColor(x);
		animatedSprite = GameAssets.btn1;

		// Each of the four weapon modes starts with 5 shots.
		for (int i = 0; i < 4; i++) {
			world.counters[i] = 5;
		}
		soundOn = Prefs.getBoolean(Prefs.soundOnKey, true);
		unlockIndex = findUnlockIndex();
		runCount = Prefs.getInt(Prefs.adCallKey, 0);
		helpShown = Prefs.getBoolean(
				Prefs.giftTakenKey, false);
	}

	/**
	 * Returns the first index whose goal exceeds highScore, or trackImages.length when all are
	 * met; trackKmGoals must be at least that long.
	 */
	private int findUnlockIndex() {
		// Example: if highScore is 300 and the goals begin 100, 500, index 0 is passed and the
		// loop stops at 1.
		int index = 0;
		while (index < GameAssets.trackImages.length) {
			if (highScore < TruckScreen.trackKmGoals[index]) {
				break;
			}
			index++;
		}
		return index;
	}

	@Override
	public final void hide() {

		// Leaving the screen during play drops it into the pause menu.
		if (state == 1) {
			state = 2;
		}
	}

	@Override
	public final void render(float delta) {
		GLCommon gl = Gdx.gl;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);

		worldRenderer.render(delta);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.enableBlending();
		batch.begin();

		switch (state) {
		case 0:
			
			batch.draw(animatedSprite, 45, 10);
			batch.draw(GameAssets.barBottom, 0, 0);
			batch.draw(GameAssets.barTop, 0, 800 - 46);
			batch.draw(GameAssets.lifeFull, 155, 16);
			batch.draw(GameAssets.shootFrames[0], 90, 25);
			GameAssets.impactFont.draw(
					batch,
					world.counters[0] + "",
					95, 30);
			BitmapFont.TextBounds bounds = GameAssets.impactFont.getBounds("Tap To Start Game");
			GameAssets.impactFont.draw(batch, "Tap To Start Game", (480 - bounds.width) / 2 , 400);
			
			if (world.player.position.y > 0) {
				GameAssets.impactFont.draw(
						batch, "SCORE: "
								+ world.scoreText,
						180, 790);
			} else {
				GameAssets.impactFont.draw(batch, "SCORE: 0",
						185, 790);
			}
			
			batch.draw(GameAssets.speedoRgb, 315, 0,
					GameAssets.speedoRgb.getWidth(),
					GameAssets.speedoRgb.getHeight());
			batch.draw(GameAssets.speedoMask, 314, -2,
					GameAssets.speedoMask.getWidth() / 2, 0,
					GameAssets.speedoMask.getWidth(),
					GameAssets.speedoMask.getHeight(), 1f, 1f,
					world.speedoMaskAngle);
			batch.draw(GameAssets.needle, 314 + GameAssets.speedoMask.getWidth()/ 2, 0, 11, 0, 22, 63, 1f , 1f, world.needleAngle);
			
			break;
		case 1:

			if (world.player.position.y > 1980
					&& world.player.position.y < 2000) {
				batch.draw(GameAssets.planeIcon, 0, 200, 38, 39);
			}

			if (finalStretch) {
				introOffset += 3;
				batch.draw(GameAssets.plane, -121, introOffset - 566 , 722, 556);
			}

			// In play the top bar is stretched to 480x500, unlike the 46-pixel offset used in
			// states 0 and 3.
			batch.draw(GameAssets.barBottom, 0, 0);
			batch.draw(GameAssets.barTop, 0, 800 - 121, 480, 500);
			batch.draw(animatedSprite, 45, 10);
			
			GameAssets.impactFont.draw(batch, "I I", 450,
					800 - 85);
			if (world.player.position.y > 0) {
				GameAssets.impactFont.draw(
						batch, "SCORE: "
								+ world.scoreText,
						185, 800 - 85);
			} else {
				GameAssets.impactFont.draw(batch, "SCORE: 0",
						185, 800 - 85);
			}
			GameAssets.shootFrames[Missile.mode].setPosition(90, 5);
			GameAssets.shootFrames[Missile.mode].draw(batch);
			GameAssets.impactFont.draw(batch, world.counters[Missile.mode]
					+ "", 95, 30);
			// The float cast avoids integer division; 3 actions left out of 4 fills 0.75 of the
			// bar.
			healthBar.draw(
					batch,
					155,
					16,
					(float) world.player.actionsLeft
							/ world.player.maxActions);
			batch.draw(GameAssets.speedoRgb, 315, 0,
					GameAssets.speedoRgb.getWidth(),
					GameAssets.speedoRgb.getHeight());
			batch.draw(GameAssets.speedoMask, 314 - 3, 0,
					GameAssets.speedoMask.getWidth() / 2, 0,
					GameAssets.speedoMask.getWidth(), 78, 1f, 1f,
					world.speedoMaskAngle);
			batch.draw(GameAssets.needle, 314 + GameAssets.speedoMask.getWidth()/ 2 - 7, 0, GameAssets.needle.getWidth() / 2, 0, GameAssets.needle.getWidth(), GameAssets.needle.getHeight() , 1f, 1f, world.needleAngle + 6);

			GameAssets.impactFont.draw(batch,speedText,400, 22);

			// Shows the text for about 60 frames after a level-up, then clears the flag and resets
			// the counter for the next one.
			if (world.player.justLevelled && speedUpFrames <= 60) {
				GameAssets.cartoonistFont.draw(batch, "speeding up", 175, 600);
				speedUpFrames++;
				if (speedUpFrames >= 60) {
					world.player.justLevelled = false;
					speedUpFrames = 0;
				}
			}

			break;
		case 2:
			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(),
					0));

			batch.draw(GameAssets.chooseTrack, 0, 0);
			if (!soundOn) {
				batch.draw(GameAssets.pauseSound, soundToggleBounds.x,
						soundToggleBounds.y);
				batch.draw(GameAssets.pauseSlash, soundToggleBounds.x,
						soundToggleBounds.y);
			} else {
				batch.draw(GameAssets.pauseSound, soundToggleBounds.x,
						soundToggleBounds.y);
			}

			GameAssets.captureitLargeFont.draw(
					batch,
					"PAUSED",
					140, 800 - 50);
			batch.draw(GameAssets.resumeBtn, resumeButton.x, resumeButton.y);
			batch.draw(GameAssets.restartBtn, restartButton.x, restartButton.y);
			batch.draw(GameAssets.menuBtn, menuButton.x, menuButton.y);
			if (game.shapeRenderer != null) {
				game.shapeRenderer.setColor(Color.WHITE);
				game.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
				game.shapeRenderer.setProjectionMatrix(camera.combined);
				game.shapeRenderer.setColor(Color.WHITE);
				game.shapeRenderer.rect(restartButton.x, restartButton.y,
						restartButton.width, restartButton.height);
				game.shapeRenderer.rect(menuButton.x, menuButton.y,
						menuButton.width, menuButton.height);
				game.shapeRenderer.rect(resumeButton.x, resumeButton.y,
						resumeButton.width, resumeButton.height);
				game.shapeRenderer.end();
			}

			break;
		case 3:

			batch.draw(GameAssets.barBottom, 0, 0);
			batch.draw(GameAssets.barTop, 0, 800 - 46);
			batch.draw(GameAssets.lifeFull, 155, 16);
			batch.draw(GameAssets.shootFrames[0], 90, 25);
			batch.draw(GameAssets.btn1, 45, 10);
			batch.draw(GameAssets.needle, 389, 0);
			batch.draw(GameAssets.chooseTrack, 0, 0);

		}
		batch.end();
	}

	@Override
	public final void show() {

		// Showing the screen while it is running routes through hide() and pauses it; showing it
		// while paused resumes play.
		if (state == 1) {

			hide();

		} else if (state == 2) {

			state = 1;
		}
	}

	@Override
	public final void update(float delta) {
		// Adds this run's distance to the stored total, so a goal can be reached mid-run. Only one
		// goal is logged per frame, with index advancing so the same goal is never logged twice.
		if (unlockIndex < GameAssets.trackImages.length
				&& TruckScreen.trackKmGoals[unlockIndex] < highScore
						+ world.player.position.y) {

			if (PlatformGame.services != null) {
				PlatformGame.services.logEvent(TruckScreen.trackNames[unlockIndex]
						+ " unlocked");
			}
			unlockIndex++;
		}

		switch (state) {
		case 0: {

			if (Gdx.input.justTouched()) {
				// touchStartTime marks the start tap, which the boost check below uses to ignore
				// the first 500 ms.
				state = 1;
				touchStartTime = TimeUtils.millis();
				if (!GameAssets.gameplayMusic.isPlaying()) {
					GameAssets
							.playMusic(GameAssets.gameplayMusic);
				}
			}
			break;
		}
		case 1: {

			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(),
					0));

			// Raw pixel positions are scaled into the 480x800 space and y is flipped because input
			// y grows downward. On a 960x1600 screen a touch at x 600, y 400 becomes 300 and 600.
			float touch1x = (float) Gdx.input.getX(0) / Gdx.graphics.getWidth()
					* 480;
			float touch2x = (float) Gdx.input.getX(1) / Gdx.graphics.getWidth()
					* 480;
			float touchY = 800 - (float) Gdx.input.getY(0)
					/ Gdx.graphics.getHeight() * 800;
			if (Gdx.input.justTouched()
					&& RectUtils.contains(pauseButton,
							touchPoint.x, touchPoint.y)) {
				saveProgress();
				GameAssets.stopMusic(GameAssets.gameplayMusic);
				state = 2;

			} else {

				// Firing needs a touch by either of the first two pointers on the left half, away
				// from the bottom 80 and top 100 pixels where the HUD bars sit.
				if (((Gdx.input.isTouched(0) && touch1x < 240) || (Gdx.input
						.isTouched(1) && touch2x < 240))
						&& touchY > 80 && touchY < 800 - 100) {
					if (Gdx.input.justTouched()
							&& world.counters[Missile.mode] > 0) {
						switch (Missile.mode) {
						case 2:
							GameAssets.playSound(GameAssets.lightWeaponSound);

							break;
						case 3:
							GameAssets.playSound(GameAssets.laserWeaponSound);
							break;
						case 0:
							GameAssets.playSound(GameAssets.weaponSound);
							break;
						case 1:
							GameAssets.playSound(GameAssets.weaponSound);
							break;

						}
						// The missile starts at the player's x, half the level's player height
						// above its position, and spends one shot of the current mode.
						world.flyers
								.add(new Missile(
										world.player.position.x,
										world.player.position.y
												+ Player.heights[level] / 2.0f));

						world.counters[Missile.mode] -= 1;
					}
				}
				// Cycles the weapon 0, 1, 2, 3, back to 0; resetting animTime restarts the
				// button-press animation.
				if (RectUtils.contains(weaponButton, touchPoint.x,
						touchPoint.y)
						&& Gdx.input.justTouched()) {
					animTime = 0f;
					if (Missile.mode < 3) {
						Missile.mode++;
					} else {
						Missile.mode = 0;
					}
				}

				// holding the right half of the screen (after a short delay) sets speed mode 4, otherwise 5
				if (((Gdx.input.isTouched(0) && touch1x > 240) || (Gdx.input
						.isTouched(1) && touch2x > 240))
						&& touchStartTime + 500 < TimeUtils.millis()) {
					// Mode 5 stops the boost music each frame so it only plays while boosting.
					world.player.speedMode = 4;
				} else {
					world.player.speedMode = 5;

					GameAssets.boostMusic.stop();
				}

				animTime += delta;

				animatedSprite = GameAssets.buttonPressAnim.getKeyFrame(
						animTime, 1);

				// The speed mode was set just above in this frame, so a fresh tap on the right
				// half after the start delay starts the boost music only while actions remain.
				if (Gdx.input.justTouched()
						&& world.player.speedMode == 4
						&& world.player.actionsLeft > 0) {
					if (GameAssets.soundEnabled)
						GameAssets.boostMusic.play();
				}
			}

			// The world is still updated below on this frame; the switch to the score screen
			// happens on the next update in state 3.
			if (world.player.actionsLeft == 0) {
				
				if (GameAssets.gameplayMusic.isPlaying()) {
					GameAssets.stopMusic(GameAssets.gameplayMusic);
				}
				world.player.dead = true;
				saveProgress();

				state = 3;
			}

			if (Gdx.app.getType() == Application.ApplicationType.Android) {
				world.update(delta, Gdx.input.getAccelerometerX());
			} else {
				// Arrow keys feed the same tilt input as the accelerometer; RIGHT is checked last,
				// so it wins when both are held.
				float accel = 0;
				if (Gdx.input.isKeyPressed(Keys.LEFT))
					accel = 2f;
				if (Gdx.input.isKeyPressed(Keys.RIGHT))
					accel = -2f;
				world.update(delta, accel);
			}

			speedText = "" + speed;

			// Once past 2000, finalStretch stays true until render has raised introOffset by 3 per
			// frame past 3200, which takes 1067 frames.
			if (world.player.position.y > 2000 && introOffset < 3200) {
				finalStretch = true;
			} else {
				finalStretch = false;
			}

			break;
		}

		case 2:
			if (GameAssets.gameplayMusic.isPlaying()) {
				GameAssets.stopMusic(GameAssets.gameplayMusic);
			}
			pauseTime += delta;
			if (Gdx.input.justTouched()) {
				camera.unproject(touchPoint.set(Gdx.input.getX(),
						Gdx.input.getY(), 0));

				if (RectUtils.contains(soundToggleBounds,
						touchPoint.x, touchPoint.y)) {
					// Updates both the local flag and the global sound switch, then persists the
					// choice.
					if (soundOn) {
						GameAssets.soundEnabled = (soundOn = false);
						Prefs.setBoolean(
								Prefs.soundOnKey,
								GameAssets.soundEnabled);
					} else {
						GameAssets.soundEnabled = (soundOn = true);
						Prefs.setBoolean(
								Prefs.soundOnKey,
								GameAssets.soundEnabled);

					}
				} else if (RectUtils.contains(resumeButton,
						touchPoint.x, touchPoint.y)) {
					GameAssets
							.playSound(GameAssets.buttonSound);
					state = 1;
					if (GameAssets.soundEnabled) {
						GameAssets.gameplayMusic.play();
					}

				} else if (RectUtils.contains(menuButton,
						touchPoint.x, touchPoint.y)) {
					GameAssets
							.playSound(GameAssets.buttonSound);
					game.setScreen(new MainMenuScreen(game));
				} else if (RectUtils.contains(restartButton,
						touchPoint.x, touchPoint.y)) {
					GameAssets
							.playSound(GameAssets.buttonSound);
					// Restarts with the same level and difficulty on a fresh screen, which reloads
					// the saved totals.
					game.setScreen(new GameScreen(game, level,
							difficulty));
				}
			}

			break;
		case 3:
			if (GameAssets.gameplayMusic.isPlaying()) {
				GameAssets.stopMusic(GameAssets.gameplayMusic);
			}
			// The stored run count is cleared every second run. A stored 1 becomes 2 and is saved
			// as 0; the next game reads 0, counts 1 and saves 1.
			runCount++;
			if (runCount % 2 == 0) {
				Prefs.setInt(Prefs.adCallKey, 0);
			} else {
				Prefs.setInt(Prefs.adCallKey, runCount);
			}
			if (PlatformGame.services != null) {
				PlatformGame.services
						.reportDistance((int) world.player.position.y);
			}
			game.setScreen(new ScoreScreen(game, world.scoreText,
					(int) world.player.position.y));
			GameAssets.deadBike2Font.setColor(new Color(0.349f, 0.149f, 0.470f,
					1f));
			GameAssets.deadBikeFont.setColor(new Color(0.1058f, 0.1058f, 0.1058f, 1f));
			break;

		}
	}

	int introOffset;

	private void saveProgress() {
		// Both values add this run to the totals read at construction, so saving on pause and
		// again on death overwrites rather than counts twice.
		Prefs.setInt(Prefs.numOfCoinsKey, world.score
				+ coinBase);
		Prefs.setInt(Prefs.distanceKey,
				(int) (world.player.position.y + scoreBase));
	}

}
