/*
 * Shows a scrollable list of race tracks, unlocks each one once the total distance saved in Prefs
 * reaches its km goal, and lets the player pick an unlocked track before moving on. The
 * constructor loads the saved unlock flags and distance, unlocks tracks whose goal is met and
 * writes the flags back. Input comes through a GestureDetector that wraps TruckInputListener. A
 * pan moves scrollIndex one row and sets target offsets, update eases scrollPos and listPos toward
 * those targets, and render draws the rows shifted by scrollPos. render also rewrites trackBounds
 * each frame so that tap hit-tests against the rows where they were last drawn.
 */
package com.game.screens;

import com.norvotia.assets.AbstractGame;
import com.norvotia.assets.GameAssets;
import com.norvotia.assets.PlatformGame;
import com.norvotia.assets.transition.TransitionSequence;
import com.norvotia.assets.transition.Transitions.FadeIn;
import com.norvotia.assets.transition.Transitions.FadeOut;
import com.norvotia.assets.transition.Transitions.Transition;
import com.norvotia.assets.utils.Prefs;
import com.norvotia.assets.utils.RectUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

import java.util.ArrayList;

public final class TruckScreen extends Screen {
	/**
	 * Distance in km needed to unlock each track, matched by index with trackNames.
	 */
	public static final int[] trackKmGoals = {0, 1000, 2000, 3000, 4000, 5000};
	public static final String[] trackNames = new String[] {"Sahara Driveway", "Amazon Highway", "Westcoast Freeway", "Eastcoast Drive", "Siberia Highway", "Downtown Drive "};
	
	// Track list
	Rectangle playBounds, backBounds;
	/**
	 * Hit areas for the track rows in camera space; only their y changes after construction, and
	 * render sets it.
	 */
	Rectangle[] trackBounds;

	boolean [] trackUnlocked;
	/**
	 * Exactly one entry is true, the highlighted track, which mirrors selectedTrack.
	 */
	boolean [] trackSelected;
	/**
	 * scrollIndex is the top visible row, from 0 to 4, so rows scrollIndex and scrollIndex + 1 are
	 * the ones on screen.
	 */
	int selectedTrack, scrollIndex;
	private int totalKm;
	
	// Inputs
	TruckInputListener inputListener;
	GestureDetector gestureDetector;
	/**
	 * Set on touchDown and cleared after the first pan, so one drag moves the list by only one
	 * row.
	 */
	boolean panRequested;
	OrthographicCamera camera;
	Vector3 touchPos;
	Vector2 scrollPos, listPos;
	Vector2 scrollTargetPos, listTargetPos, buttonPos;
	
	private boolean advancedMode;
	private int mode, slot;
	
	SpriteBatch batch;
	Rectangle scissorBounds;
	/**
	 * Starts above 1 so the first update resets it to 0 and begins easing.
	 */
	private float animProgress = 2.0f;
	Rectangle listBounds;
	
	public TruckScreen (AbstractGame game, int slot, int mode) 
	{
		super(game);
		scissorBounds = new Rectangle();
		scrollTargetPos = new Vector2();
		listTargetPos = new Vector2();
		
		selectedTrack = 0;
		buttonPos = new Vector2();
		batch = game.batch;
		touchPos = new Vector3();
		this.mode = mode;
		trackUnlocked = new boolean[GameAssets.trackImages.length];
		// Track 0 is unlocked by default before the saved flags are read.
		trackUnlocked[0] = true;
		totalKm = Prefs.getInt(Prefs.distanceKey, totalKm);
		
		for (int index = 0; index < trackUnlocked.length; index++) {
			trackUnlocked[index] = Prefs.getBoolean(Prefs.unlockedTracksKey + index, trackUnlocked[index]);
		}
		totalKm = Prefs.getInt(Prefs.distanceKey, totalKm);
		
		// Fixed 480x800 virtual viewport; all coordinates below are in this space, not in screen
		// pixels.
		camera = new OrthographicCamera(480, 800);
		camera.position.set(240, 400, 0);
		trackSelected = new boolean[GameAssets.trackSmallImages.length];
		trackBounds = new Rectangle[GameAssets.trackSmallImages.length];
		for (int index = 0; index< trackSelected.length; index++) {
			trackSelected[index] = false;
		}
		trackSelected[0] = true;
		// This loop indexes trackUnlocked and trackNames with the goal index, so both must hold at
		// least trackKmGoals.length entries.
		for (int index = 0; index < trackKmGoals.length; index++) {
			// For example, a saved total of 2500 km meets the goals of tracks 0, 1 and 2.
			if (totalKm >= trackKmGoals[index]) {
				// The event is logged only when a track goes from locked to unlocked, not when it
				// was already unlocked.
				if(!trackUnlocked[index])
					if(PlatformGame.services != null) {
						PlatformGame.services.logEvent(" Truck buyed  " + trackNames[index]);
					}
				trackUnlocked[index] = true;
			}
		}
		
		inputListener = new TruckInputListener();
		gestureDetector = new GestureDetector(inputListener) {
			@Override
			public boolean 	keyDown (int keycode) {
				if(keycode == Keys.BACK || keycode == Keys.ESCAPE) {
					// Back or Escape calls show() on the current screen, which for this screen
					// opens TruckGarageScreen.
					game.getScreen().show();
				}
				return false;
			}
		};
		Gdx.input.setInputProcessor(gestureDetector);
		Gdx.input.setCatchBackKey(true);
		this.slot = slot;
		
		// When this tutorial flag is set, a play tap goes through MenuScreen instead of straight
		// to GameScreen.
		advancedMode = Prefs.getBoolean(Prefs.showTutorialKey, true);
		playBounds = new Rectangle(290, 0, GameAssets.button.getWidth(), GameAssets.button.getHeight());
		backBounds = new Rectangle(0, 0, GameAssets.button.getWidth(), GameAssets.button.getHeight());
		listBounds = new Rectangle(40, 140, 370, 500);
		scrollPos = new Vector2();
		listPos = new Vector2();
		buttonPos.set(listBounds.x + listBounds.width + 1, 600);
		for(int index = 0; index < trackBounds.length; index++) {
			// Rows are spaced 250 units apart, with row 0 at y 380; the scroll offset is added the
			// same way in render.
			trackBounds[index] = new Rectangle(listBounds.x + 10, 380 - index * 250 + scrollPos.y, GameAssets.trackBase.getWidth(),GameAssets.trackBase.getHeight());
			
		}
		// Persists any unlocks gained in the loop above.
		saveUnlocks();
	}
	
	@Override
	public void update (float deltaTime) 
	{	
		// Each step lerps by animProgress, then adds deltaTime and scales by 0.9. At 0.016 s per
		// frame the factor settles near 9 × 0.016 ≈ 0.144, so the positions close about 14% of the
		// remaining gap per frame.
		if(animProgress <= 1f) {
			scrollPos.lerp(scrollTargetPos, animProgress);
			listPos.lerp(listTargetPos, animProgress);
			camera.update();
			animProgress += deltaTime;
			animProgress = animProgress * 0.9f;
		}
		else {
			animProgress = 0;
			
		}
	}

	@Override
	public void render (float deltaTime) {
		GLCommon gl = Gdx.gl;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		camera.update();
		
		if(game.shapeRenderer != null)
		{
			game.shapeRenderer.begin(ShapeType.Line);
			game.shapeRenderer.setProjectionMatrix(camera.combined);
		}
		
		batch.begin();
		batch.setProjectionMatrix(camera.combined);
		batch.draw(GameAssets.chooseTrack, 0, 0, 480, 800);
		
		GameAssets.captureitLargeFont.draw(batch,"TRACKS", 140,750);
		batch.draw(GameAssets.backBtn, -20, 0);
		
		batch.setProjectionMatrix(camera.combined);
		
		// Clips the track rows to listBounds, from (40,140) to (410,640), so rows scrolled outside
		// the panel are hidden.
		ScissorStack.calculateScissors(camera, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), batch.getTransformMatrix(), listBounds, scissorBounds );
		ScissorStack.pushScissors(scissorBounds);
		
		for(int index = 0; index < GameAssets.trackImages.length; index++) {
			GameAssets.captureitSmallFont.draw(batch, trackNames[index], 70, 630 - index * 250 + scrollPos.y);
			batch.draw(GameAssets.trackBase, listBounds.x + 10, 380 - index * 250 + scrollPos.y);
			batch.draw(GameAssets.trackSmallImages[index], listBounds.x + 10 + 30, 398 - index * 250 + scrollPos.y);
			// Unlocked tracks that are not selected are darkened with an overlay.
			if(!trackSelected[index] && trackUnlocked[index])
				batch.draw(GameAssets.blackOppac, listBounds.x + 10 + 32 , 410 - index * 250 + scrollPos.y);
			if(!trackUnlocked[index]) {
				batch.draw(GameAssets.trackLock, listBounds.x + 10 + 32, 410 - index * 250 + scrollPos.y);
				batch.draw(GameAssets.trackSelectionBlank, listBounds.x + 10, 552 - index * 250 + scrollPos.y);
				// Space left in the blank label after the goal text; half of it is used as the
				// left offset to centre the text.
				float glyphWidth = GameAssets.trackSelectionBlank.getRegionWidth() - GameAssets.speedFont.getBounds(trackKmGoals[index] + " km").width;
				GameAssets.speedFont.draw(batch, trackKmGoals[index]+" km", listBounds.x + 10 + (glyphWidth / 2), 590 - index * 250 + scrollPos.y);
			}
			// Keeps the hit area in step with the drawn row so that tap tests the current scroll
			// position.
			trackBounds[index].y =  380 - index * 250 + scrollPos.y;
		}
		// Drawing must be flushed before the scissor is popped, or the batched rows would be drawn
		// unclipped.
		batch.flush();
		ScissorStack.popScissors();
		batch.draw(GameAssets.sideStrip, listBounds.x + listBounds.width + 5, listBounds.y);
		
		// Scroll marker on the side strip, moved down by listPos.y as the list scrolls.
		batch.draw(GameAssets.midPartStrip, buttonPos.x, buttonPos.y - listPos.y);
		batch.draw(GameAssets.trackSelectionBlank, (480 - GameAssets.trackSelectionBlank.getWidth()) / 2, 100);
		
		float glyphWidth = GameAssets.trackSelectionBlank.getRegionWidth() - GameAssets.speedFont.getBounds(totalKm + " KM").width;
		GameAssets.speedFont.draw(batch, totalKm+" KM", ((480 - GameAssets.trackSelectionBlank.getWidth()) / 2) + (glyphWidth / 2), 140);
		
		// Mode 1 shows a next button; other modes show a menu button in the same spot.
		if(mode == 1) {
			batch.draw(GameAssets.nextBtn, 270, 0);
		} 
		else {
			batch.draw(GameAssets.menuBtn, 270, 0);
		}
		
		batch.end();
	
		
		if(game.shapeRenderer != null)
		{
			for(int index = 0; index < GameAssets.trackSmallImages.length; index++) {
				// Debug outlines are drawn only for the two visible rows and the list panel.
				if(index == scrollIndex || index == (scrollIndex + 1))
				game.shapeRenderer.rect(trackBounds[index].x, trackBounds[index].y, trackBounds[index].width, trackBounds[index].height);
			}
			game.shapeRenderer.rect(listBounds.x, listBounds.y, listBounds.width, listBounds.height);
			game.shapeRenderer.end();
		}
	}

	private void saveUnlocks() {
		for (int index = 0; index < trackUnlocked.length; index++) {
			Prefs.setBoolean(Prefs.unlockedTracksKey + index,  trackUnlocked[index]);
		}
	}

	@Override
	public void hide () {
	}

	@Override
	public void show () {
		game.setScreen(new TruckGarageScreen(game, mode));
	}
	
	
	
	final class TruckInputListener implements GestureListener {

			@Override
			public boolean touchDown (float x, float y, int pointer, int button) {
				panRequested = true;
				return false;
			}

			@Override
			public boolean tap (float x, float y, int count, int button) {
				// Reads the pointer from Gdx.input rather than the tap arguments and unprojects it
				// into the 480x800 camera space.
				camera.unproject(touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0));
				if(RectUtils.contains(playBounds, touchPos.x, touchPos.y)) {
					GameAssets.playSound(GameAssets.buttonSound);
					// mode 1 continues to a race: MenuScreen when the tutorial flag is set,
					// otherwise GameScreen, carrying selectedTrack. Other modes return to
					// MainMenuScreen.
					Screen next = (mode == 1 ? (advancedMode ? new MenuScreen(game, slot, selectedTrack, MenuScreen.MODE_CLASSIC, TruckScreen.this) : new GameScreen(game, slot, selectedTrack)) : new MainMenuScreen(game));
					Screen current = game.getScreen();
					ArrayList<Transition> transitions = new ArrayList<Transition>();
					transitions.add(new FadeOut(1f));
					transitions.add(new FadeIn(1f));
					// Fades out the current screen for 1 second, then fades in the next screen for
					// 1 second.
					TransitionSequence sequence = new TransitionSequence(game, current, next, transitions);
					game.setScreen(sequence);
				}
				else if(RectUtils.contains(backBounds, touchPos.x, touchPos.y)) {
					GameAssets.playSound(GameAssets.buttonSound);
					Screen next = new TruckGarageScreen(game, mode);
					Screen current = game.getScreen();
					ArrayList<Transition> transitions = new ArrayList<Transition>();
					transitions.add(new FadeOut(1f));
					transitions.add(new FadeIn(1f));
					TransitionSequence sequence = new TransitionSequence(game, current, next, transitions);
					game.setScreen(sequence);
				}
				
				for(int index = 0; index < trackBounds.length; index++) {
					// Only the two visible rows can be tapped, so off-screen rows with stale
					// bounds are ignored.
					if(index == scrollIndex || index == (scrollIndex + 1)) {
						if(RectUtils.contains(trackBounds[index], touchPos.x, touchPos.y)){
							// Taps on locked tracks are ignored, so selectedTrack always points to
							// an unlocked track.
							if(trackUnlocked[index]) {
								for(int reset = 0; reset < trackSelected.length; reset++) {
									trackSelected[reset] = false;
								}
								trackSelected[index] = true;
								selectedTrack = index;
							}
						}
					}
				}
				return false;
			}

			@Override
			public boolean longPress (float x, float y) {
				return false;
			}

			@Override
			public boolean fling (float velocityX, float velocityY, int button) {
				return false;
				
			}

			@Override
			public boolean pan (float x, float y, float deltaX, float deltaY) {
				if(panRequested) {
					// A negative deltaY (dragging up in screen coordinates) moves to the next row,
					// and anything else moves back.
					if(deltaY < 0) {
						// A cap of 4 leaves the last two of the six rows visible.
						if(scrollIndex < 4) {
							scrollIndex++;
							// Scrolling by 250 moves the next row to the top row's position,
							// because rows are 250 units apart.
							scrollTargetPos.y = scrollIndex*250;
							// The marker travels over the side strip's height less 14, in four
							// equal steps; at scrollIndex 4 it has moved the full distance.
							listTargetPos.y = scrollIndex * (GameAssets.sideStrip.getHeight() - 14) / 4 ;
							
						}
					}
					else {
						if(scrollIndex > 0) {
							scrollIndex--;
							scrollTargetPos.y = scrollIndex*250;
							listTargetPos.y = scrollIndex * (GameAssets.sideStrip.getHeight() - 14) / 4 ;
						}
						
					}
					panRequested = false;
				}
				
				return false;
			}

			@Override
			public boolean panStop (float x, float y, int pointer, int button) {
				return false;
			}

			@Override
			public boolean zoom (float initialDistance, float distance) {
				return false;
			}

			@Override
			public boolean pinch (Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
				return false;
			}
		}
}
