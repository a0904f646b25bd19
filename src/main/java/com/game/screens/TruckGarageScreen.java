/*
 * Runs the truck store screen. Each update reads one tap in a 480x800 world and then does one of
 * four things: moves a selection index through the trucks in GameAssets.truckFrames, buys the
 * selected truck with coins, or leaves for another screen. It then eases two scroll offsets toward
 * the selection. Render draws the truck row, the stat bars and the thumbnail strip, each clipped
 * to its own area. Ownership flags and the coin count are loaded from Prefs at construction and on
 * a static reload request, and are written back only by the select and back buttons.
 */
package com.game.screens;

import com.norvotia.assets.AbstractGame;
import com.norvotia.assets.GameAssets;
import com.norvotia.assets.PlatformGame;
import com.norvotia.assets.transition.TransitionSequence;
import com.norvotia.assets.transition.Transitions.FadeIn;
import com.norvotia.assets.transition.Transitions.FadeOut;
import com.norvotia.assets.transition.Transitions.Transition;
import com.norvotia.assets.utils.BackKeyHandler;
import com.norvotia.assets.utils.Prefs;
import com.norvotia.assets.utils.RectUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

import java.util.ArrayList;

public final class TruckGarageScreen extends Screen
{
	/**
	 * Static so other code can ask for a refresh; update then reloads ownership and coins from
	 * Prefs on its next frame and clears the flag.
	 */
	public static boolean			reloadRequested			= false;

	private int						coins;
	/**
	 * Index of the truck on show, kept in 0..truckFrames.length-1 by the next and previous
	 * handlers; every per-truck array below is indexed by it, so each needs at least that many
	 * entries.
	 */
	int								selected				= 0;

	Rectangle						scissorBounds			= new Rectangle();

	public int[]					thirdRowLevels			= { 2, 2, 3, 2, 3, 4, 3, 4, 4, 4 };
	public int[]					secondRowLevels			= { 2, 3, 2, 3, 3, 3, 4, 3, 4, 4 };
	public int[]					firstRowLevels			= { 2, 2, 3, 3, 2, 2, 3, 4, 3, 4 };
	/**
	 * Shown with an "hp" suffix for owned trucks; the purchase cost comes from truckPrices
	 * instead.
	 */
	public int[]					prices					= { 820, 1099, 720, 900, 700, 1500, 1200, 1526, 1444, 2000 };

	public int[][]					statLevels				= new int[3][];

	public String[]					truckNames				= { "Bolt", "Black Mamba", "Amazon", "Weeston", "Ice 600", "Rempt ", "Rempt 700 ", "Lagoon", "Punisher", "Speedster" };

	/**
	 * Starts above 1 so the first update takes the reset branch and sets it to 0 before any easing
	 * happens.
	 */
	private float					transitionProgress		= 2f;
	private int						thumbnailSpacing		= 110;
	/**
	 * Equals the width of truckViewArea, so one step of scrolling moves exactly one truck through
	 * the clipped view.
	 */
	private int						truckSpacing			= 267;
	/**
	 * Current and goal x offsets for the truck row and the thumbnail strip; update moves each
	 * current value toward its goal.
	 */
	Vector2							scrollPos				= new Vector2();
	Vector2							thumbScroll				= new Vector2();
	Vector2							targetScroll			= new Vector2();
	Vector2							targetThumbScroll		= new Vector2();

	String							placeholderText			= "";
	String							spacerText				= "  ";

	OrthographicCamera				camera					= new OrthographicCamera(480, 800);
	SpriteBatch						batch;

	/**
	 * One ownership flag per truck frame, filled by loadState and persisted by saveState.
	 */
	boolean[]						owned;
	public int						truckIndex;

	Rectangle						truckViewArea;
	Rectangle						upgradeArea;
	Rectangle						prevButton;
	Rectangle						nextButton;
	Vector3							touchPoint;
	Rectangle						buyButton;
	Rectangle						selectButton;
	Rectangle						backButton;

	float							highlightColor;

	Sprite[]						upgradeIcons;

	int[]							truckPrices;

	NotEnoughCoinsPopup				infoPopup;

	public TruckGarageScreen(AbstractGame game, int useTruckIndex)
	{
		super(game);

		// Centres the camera so world coordinates run from 0,0 at the bottom left to 480,800,
		// which all rectangles and draw calls use.
		camera.position.set(480 / 2, 800 / 2, 0);
		batch = game.batch;
		// Must be allocated before loadState runs, with one slot per truck.
		owned = new boolean[GameAssets.truckFrames.length];
		truckIndex = useTruckIndex;
		statLevels[0] = firstRowLevels;
		statLevels[1] = secondRowLevels;
		statLevels[2] = thirdRowLevels;

		// Replaces the track selection's gesture detector, which would act on this screen's taps.
		Gdx.input.setInputProcessor(new BackKeyHandler(game));

		truckViewArea = new Rectangle(112, 340, 267, 266);
		upgradeArea = new Rectangle(80, 110, 310, 120);

		prevButton = new Rectangle(10, 130, 70, 70);
		nextButton = new Rectangle(390, 130, 70, 70);

		touchPoint = new Vector3();

		buyButton = new Rectangle(310, 240, GameAssets.buy.getWidth(), GameAssets.buy.getHeight());
		selectButton = new Rectangle(290, 0, GameAssets.button.getWidth(), GameAssets.button.getHeight());
		backButton = new Rectangle(0, 0, GameAssets.button.getWidth(), GameAssets.button.getHeight());

		// Packs opaque 255,209,0 into the float colour form the fonts accept; it is reused to tint
		// names and the hp label.
		highlightColor = Color.toFloatBits(255, 209, 0, 255);
		GameAssets.captureitMediumFont.setColor(highlightColor);

		upgradeIcons = GameAssets.truckSprites;

		GameAssets.truckFrames[8].setScale(0.8f);
		GameAssets.truckFrames[9].setScale(0.8f);

		for (int i = 0; i < GameAssets.truckFrames.length; i++)
		{
			// Same placement as drawTruck with no scroll: truck i is centred at x = 242 + 267*i, y
			// = 470, so truck 0 sits near the middle of truckViewArea.
			GameAssets.truckFrames[i].setPosition((5 * 26) - GameAssets.truckFrames[i].getWidth() / 2 + 112 + truckSpacing * i, 130 - GameAssets.truckFrames[i].getHeight() / 2 + 340);
		}

		loadState();

		// One price slot per frame; with every slot set to 0 below, the buy check coins >=
		// truckPrices[selected] passes for any non-negative coin count.
		truckPrices = new int[GameAssets.truckFrames.length];

		truckPrices[0] = 0;
		truckPrices[1] = 0;
		truckPrices[2] = 0;
		truckPrices[3] = 0;
		truckPrices[4] = 0;
		truckPrices[5] = 0;
		truckPrices[6] = 0;
		truckPrices[7] = 0;
		truckPrices[8] = 0;
		truckPrices[9] = 0;

		infoPopup = new NotEnoughCoinsPopup();

	}

	@Override
	public void update(float delta)
	{
		if (Gdx.input.justTouched())
		{
			// Maps the tap from screen pixels into the 480x800 world so it can be tested against
			// the rectangles.
			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

			// Only one branch of this chain handles a tap, and the popup is tested first so it
			// blocks every button beneath it.
			if (infoPopup.visible)
			{
				// The popup covers the whole screen: only its OK button reacts, and hides it.
				if (RectUtils.contains(NotEnoughCoinsPopup.okBounds, touchPoint.x, touchPoint.y))
					infoPopup.visible = false;
			}
			else if (RectUtils.contains(nextButton, touchPoint.x, touchPoint.y))
			{
				GameAssets.playSound(GameAssets.buttonSound);
				// Stops at the last truck. The goals move by one spacing each, so selected 3 gives
				// 801 for the truck row and 330 for the thumbnails.
				if (selected < GameAssets.truckFrames.length - 1)
				{
					selected++;
					targetScroll.set(selected * truckSpacing, 0);
					targetThumbScroll.set(selected * thumbnailSpacing, 0);
				}
			}
			else if (RectUtils.contains(prevButton, touchPoint.x, touchPoint.y))
			{
				GameAssets.playSound(GameAssets.buttonSound);
				if (selected > 0)
				{
					selected--;
					targetScroll.set(selected * truckSpacing, 0);
					targetThumbScroll.set(selected * thumbnailSpacing, 0);
				}
			}
			else if (RectUtils.contains(buyButton, touchPoint.x, touchPoint.y))
			{
				// Needs an unowned truck and enough coins; otherwise, including when the truck is
				// already owned, the popup opens. Coins and ownership change only in memory until
				// saveState runs.
				if (!owned[selected] && coins >= truckPrices[selected])
				{
					coins -= truckPrices[selected];
					owned[selected] = true;
					if (PlatformGame.services != null)
					{
						PlatformGame.services.logEvent(" Truck buyed  " + truckNames[selected]);
					}

				}
				else
				{
					infoPopup.visible = true;
				}
			}

			else if (RectUtils.contains(selectButton, touchPoint.x, touchPoint.y))
			{
				GameAssets.playSound(GameAssets.buttonSound);
				// Saves before the owned check, so coins and purchases persist even when the tap
				// does not leave the screen.
				saveState();
				if (owned[selected])
				{
					Screen screen = game.getScreen();

					TruckScreen truckScreen = new TruckScreen(game, selected, truckIndex);
					ArrayList<Transition> transitions = new ArrayList<Transition>();
					transitions.add(new FadeOut(1f));
					transitions.add(new FadeIn(1f));
					// Fades the current screen out over one second, then fades TruckScreen in over
					// one second.
					TransitionSequence transitionSequence = new TransitionSequence(game, screen, truckScreen, transitions);
					game.setScreen(transitionSequence);
				}
			}
			else if (RectUtils.contains(backButton, touchPoint.x, touchPoint.y))
			{
				GameAssets.playSound(GameAssets.buttonSound);
				saveState();
				Screen screen = game.getScreen();

				MainMenuScreen truckScreen = new MainMenuScreen(game);
				ArrayList<Transition> transitions = new ArrayList<Transition>();
				transitions.add(new FadeOut(1f));
				transitions.add(new FadeIn(1f));

				TransitionSequence transitionSequence = new TransitionSequence(game, screen, truckScreen, transitions);
				game.setScreen(transitionSequence);
			}

		}

		// Runs after input handling, so a reload requested elsewhere replaces coins and owned
		// flags with stored values within a frame.
		if (reloadRequested)
		{
			loadState();
			reloadRequested = false;
		}

		// ease the truck view and the thumbnail strip toward the selected truck
		if (transitionProgress <= 1f)
		{
			// lerp closes the fraction transitionProgress of the remaining gap on each frame.
			scrollPos.lerp(targetScroll, transitionProgress);
			thumbScroll.lerp(targetThumbScroll, transitionProgress);
			camera.update();

			transitionProgress += delta;
			// With a steady delta d the value settles where p = (p + d) * 0.9, that is 9d. At d =
			// 0.016 that is about 0.144, so each frame closes about 14 percent of the gap. While d
			// stays under about 0.11 the value never exceeds 1, so this branch keeps running.
			transitionProgress = transitionProgress * 0.9f;

		}
		else
		{
			transitionProgress = 0;
		}
	}

	@Override
	public void render(float delta)
	{
		GLCommon gl = Gdx.gl;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);

		camera.update();

		batch.begin();
		batch.setProjectionMatrix(camera.combined);
		// When the game supplies a shape renderer, outlines of each hit rectangle are collected
		// alongside the sprites as a layout aid.
		if (game.shapeRenderer != null)
		{
			game.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			game.shapeRenderer.setProjectionMatrix(camera.combined);
		}
		batch.draw(GameAssets.storeBackground, 0, 0);

		GameAssets.captureitLargeFont.draw(batch, "TRUCKS", 140, 800 - 50);

		batch.draw(GameAssets.truckCoins, 10, 570);

		// coins
		GameAssets.speedFont.draw(batch, coins + "", 70, 600);

		batch.draw(GameAssets.truckPrice, 480 - GameAssets.truckPrice.getWidth() - 10, 560);

		// draw truck
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		drawTruck();

		camera.update();
		batch.setProjectionMatrix(camera.combined);

		// Overlay on the truck view: lights for an owned truck, a lock otherwise.
		if (owned[selected])
			batch.draw(GameAssets.lights, 120, 352);
		else
			batch.draw(GameAssets.lock, 120, 352);
		batch.draw(GameAssets.borderTruck, 195, 125);

		batch.draw(GameAssets.damage, 25, 300);
		batch.draw(GameAssets.stroke, 110, 295);
		batch.draw(GameAssets.weight, 25, 270);
		batch.draw(GameAssets.stroke, 110, 265);
		batch.draw(GameAssets.torque, 25, 240);
		batch.draw(GameAssets.stroke, 110, 235);

		// Unowned trucks show their cost and the buy button; owned trucks show their prices entry
		// followed by hp. In both branches the name is centred from its measured width at x = (480
		// - width) / 2.
		if (!owned[selected])
		{
			batch.draw(GameAssets.truckCoins, 270, 305);
			GameAssets.speedFont.draw(batch, truckPrices[selected] + "", 320, 305 + 25);

			batch.draw(GameAssets.buy, buyButton.x, buyButton.y);

			GameAssets.captureitSmallFont.setColor(highlightColor);
			BitmapFont.TextBounds textWidth = GameAssets.captureitSmallFont.getBounds(truckNames[selected]);
			GameAssets.captureitSmallFont.draw(batch, truckNames[selected], (480 - textWidth.width) / 2, 800 - 150);
			GameAssets.captureitSmallFont.setColor(Color.WHITE);
		}
		else
		{
			GameAssets.captureitSmallFont.setColor(highlightColor);
			BitmapFont.TextBounds textWidth = GameAssets.captureitSmallFont.getBounds(truckNames[selected]);
			GameAssets.captureitSmallFont.draw(batch, truckNames[selected], (480 - textWidth.width) / 2, 800 - 150);

			BitmapFont.TextBounds priceW = GameAssets.captureitMediumFont.getBounds(prices[selected] + "");
			GameAssets.captureitMediumFont.draw(batch, prices[selected] + "", 320, 305 + 25);

			GameAssets.impactFont.setColor(highlightColor);
			// Adds the number's measured width to its x of 320 so hp follows it directly.
			GameAssets.impactFont.draw(batch, "hp", 320 + priceW.width, 305 + 20);

			GameAssets.captureitSmallFont.setColor(Color.WHITE);
			GameAssets.impactFont.setColor(Color.WHITE);

		}

		// Row f draws statLevels[f][selected] bars side by side from x = 110 at y = 240 + 30f. Row
		// 0 sits beside the torque label, row 1 beside weight and row 2 beside damage.
		for (int f = 0; f < 3; f++)
		{
			for (int k = 0; k < statLevels[f][selected]; k++)
			{
				batch.draw(GameAssets.bar, k * GameAssets.bar.getWidth() + 110, f * 30 + 240);
			}
		}

		camera.update();
		batch.setProjectionMatrix(camera.combined);
		drawUpgradeIcons();

		// side supporting bars
		camera.update();
		batch.draw(GameAssets.leftSide, 20, 150);
		batch.draw(GameAssets.rightSide, 400, 150);

		if (game.shapeRenderer != null)
		{
			game.shapeRenderer.rect(truckViewArea.x, truckViewArea.y, truckViewArea.width, truckViewArea.height);
			game.shapeRenderer.rect(upgradeArea.x, upgradeArea.y, upgradeArea.width, upgradeArea.height);
			game.shapeRenderer.rect(prevButton.x, prevButton.y, prevButton.width, prevButton.height);
			game.shapeRenderer.rect(nextButton.x, nextButton.y, nextButton.width, nextButton.height);
			game.shapeRenderer.rect(buyButton.x, buyButton.y, buyButton.width, buyButton.height);
			game.shapeRenderer.rect(selectButton.x, selectButton.y, selectButton.width, selectButton.height);
			game.shapeRenderer.rect(backButton.x, backButton.y, backButton.width, backButton.height);
		}

		batch.draw(GameAssets.backBtn, -20, 0);
		batch.draw(GameAssets.nextBtn, 270, 0);

		infoPopup.draw(batch);

		batch.end();
		if (game.shapeRenderer != null)
		{
			game.shapeRenderer.end();
		}
	}

	private void drawTruck()
	{
		batch.setProjectionMatrix(camera.combined);
		// Converts truckViewArea from world coordinates to screen pixels in scissorBounds, so only
		// trucks inside that box appear.
		ScissorStack.calculateScissors(camera, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), batch.getTransformMatrix(), truckViewArea, scissorBounds);
		ScissorStack.pushScissors(scissorBounds);

		for (int i = 0; i < GameAssets.truckFrames.length; i++)
		{
			// Offsetting by scrollPos.x centres the selected truck once scrolling settles: with
			// scrollPos.x = 267*selected, that truck lands at x = 242.
			GameAssets.truckFrames[i].setPosition((5 * 26) - GameAssets.truckFrames[i].getWidth() / 2 + 112 + truckSpacing * i - scrollPos.x, 130 - GameAssets.truckFrames[i].getHeight() / 2 + 340);
			// Rotation accumulates on the sprite, so each drawn frame turns every truck 0.2
			// degrees further and the turning speed follows the frame rate.
			GameAssets.truckFrames[i].rotate(0.2f);
			GameAssets.truckFrames[i].draw(batch);
		}

		// Flushes the queued sprites while the scissor is still active; without this they would be
		// drawn after the pop and escape the clip.
		batch.flush();
		ScissorStack.popScissors();
	}

	private void drawUpgradeIcons()
	{
		batch.setProjectionMatrix(camera.combined);
		ScissorStack.calculateScissors(camera, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), batch.getTransformMatrix(), upgradeArea, scissorBounds);
		ScissorStack.pushScissors(scissorBounds);

		// Runs one past the frame count, so upgradeIcons must hold truckFrames.length + 1 entries.
		// Null slots are skipped, and icon selected + 1 belongs to the selected truck.
		for (int i = 0; i < GameAssets.truckFrames.length + 1; i++)
		{
			if (upgradeIcons[i] != null)
			{
				if (i == selected + 1)
				{
					// The selected truck's icon is drawn at 60x85, the others at 40x65.
					upgradeIcons[i].setSize(60, 85);
				}

				else
				{
					upgradeIcons[i].setSize(40, 65);
				}

				// With thumbScroll.x = 110*selected, the highlighted icon i = selected + 1 settles
				// at x = 210.
				upgradeIcons[i].setPosition(thumbnailSpacing * i + 100 - thumbScroll.x, 130);
				upgradeIcons[i].draw(batch);
			}

		}
		batch.flush();
		ScissorStack.popScissors();
	}

	@Override
	public void hide()
	{
	}

	@Override
	public void show()
	{
		// Switches straight to the main menu each time the game shows this screen.
		game.setScreen(new MainMenuScreen(game));
	}

	private void saveState()
	{
		for (int i = 0; i < owned.length; i++)
		{
			// Each truck gets its own key, made by appending its index to the base key.
			Prefs.setBoolean(Prefs.unlockedTrucksKey + i, owned[i]);
		}
		Prefs.setInt(Prefs.numOfCoinsKey, coins);
	}

	private void loadState()
	{
		// These are the defaults when no value is stored: trucks 0 and 1 start owned, the rest
		// keep their current flag, and coins falls back to its current field value.
		owned[0] = true;
		owned[1] = true;

		for (int i = 0; i < owned.length; i++)
		{
			owned[i] = Prefs.getBoolean(Prefs.unlockedTrucksKey + i, owned[i]);
		}
		coins = Prefs.getInt(Prefs.numOfCoinsKey, coins);
	}

}
