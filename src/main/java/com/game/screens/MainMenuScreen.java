/*
 * Shows the cover page with four image buttons and sends a tap on one of them to the next screen
 * through a one-second fade out and fade in. The constructor starts menu music unless it is
 * already playing, installs the back-key input processor and sizes each hit rectangle from its
 * button image. render draws the images and, when the game has a shape renderer, outlines the same
 * rectangles; update hit-tests taps against them. Leaving for settings keeps the music running,
 * while the other three buttons stop it first.
 */
package com.game.screens;

import com.norvotia.assets.AbstractGame;
import com.norvotia.assets.GameAssets;
import com.norvotia.assets.PlatformGame;
import com.norvotia.assets.utils.BackKeyHandler;
import com.norvotia.assets.utils.RectUtils;
import com.norvotia.assets.transition.TransitionSequence;
import com.norvotia.assets.transition.Transitions.Transition;
import com.norvotia.assets.transition.Transitions.FadeIn;
import com.norvotia.assets.transition.Transitions.FadeOut;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

public final class MainMenuScreen extends Screen
{
	OrthographicCamera camera;
	Vector3 touchPoint;
	SpriteBatch batch;
	/**
	 * Hit areas in world units: each sits at a fixed spot and takes its size from the image drawn
	 * there, so taps line up with the visible buttons.
	 */
	Rectangle playButtonBounds, optionsButtonBounds, settingsButtonBounds, exitButtonBounds;
	
	public MainMenuScreen(AbstractGame game) 
	{
		super(game);
		// The check keeps the track continuous when coming back from settings, which does not stop
		// it, so the music is not restarted.
		if(!GameAssets.menuMusic.isPlaying())
			GameAssets.playMusic(GameAssets.menuMusic);
		camera = new OrthographicCamera(480, 800);
		camera.position.set(240, 400, 0);
		
		touchPoint = new Vector3();
		
		batch = game.batch;
		
		if (PlatformGame.services != null)
			PlatformGame.services.trackScreen("Main Menu Screen");
		
		final BackKeyHandler backKeyHandler = new BackKeyHandler(game);
		// Replaces the input processor the previous screen set; the button taps themselves are
		// polled in update.
		Gdx.input.setInputProcessor(backKeyHandler);
		
		playButtonBounds = new Rectangle(160, 150, GameAssets.playBtn.getWidth(), GameAssets.playBtn.getHeight());
		optionsButtonBounds = new Rectangle(280, 85, GameAssets.storeBtn.getWidth(), GameAssets.storeBtn.getHeight());
		settingsButtonBounds = new Rectangle(0, 85, GameAssets.settingsBtn.getWidth(), GameAssets.settingsBtn.getHeight());
		exitButtonBounds = new Rectangle(160, 0, GameAssets.helpBtn.getWidth(), GameAssets.helpBtn.getHeight());
	}

	@Override
	public void show() {
		
	}

	@Override
	public void render(float delta) {
		final GLCommon gl = Gdx.gl;
	    
	    // Cleared to opaque red, which the full-view cover drawn next covers.
	    gl.glClearColor(1f, 0, 0, 1f);
	    gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		// The optional debug outlines are begun here and ended only after batch.end(), with their
		// rectangles added after the sprites.
		if (game.shapeRenderer != null)
		{
			game.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			game.shapeRenderer.setProjectionMatrix(camera.combined);
		}
		
		batch.enableBlending();
		batch.begin();
		batch.draw(GameAssets.coverPage, 0, 0, 480, 800);
		batch.draw(GameAssets.playBtn, playButtonBounds.x, playButtonBounds.y);
		batch.draw(GameAssets.storeBtn, optionsButtonBounds.x, optionsButtonBounds.y);
		batch.draw(GameAssets.settingsBtn, settingsButtonBounds.x, settingsButtonBounds.y);
		batch.draw(GameAssets.helpBtn, exitButtonBounds.x, exitButtonBounds.y);
		// update unprojects the touch again before hit-testing, so the value computed here is
		// overwritten before it is used.
		camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		batch.end();
		
		if (game.shapeRenderer != null)
		{
			game.shapeRenderer.rect(playButtonBounds.x, playButtonBounds.y, playButtonBounds.width, playButtonBounds.height);
			game.shapeRenderer.rect(optionsButtonBounds.x, optionsButtonBounds.y, optionsButtonBounds.width, optionsButtonBounds.height);
			game.shapeRenderer.rect(settingsButtonBounds.x, settingsButtonBounds.y, settingsButtonBounds.width, settingsButtonBounds.height);
			game.shapeRenderer.rect(exitButtonBounds.x, exitButtonBounds.y, exitButtonBounds.width, exitButtonBounds.height);
			game.shapeRenderer.end();
		}
	}

	@Override
	public void update(float delta) {
		
		// justTouched is true only on the frame a touch starts, so a held finger fires a button
		// once, and the else-if chain lets only the first matching rectangle act.
		if(Gdx.input.justTouched())
		{
			// Converts the screen pixel, whose y grows downward, into world units of the 480 by
			// 800 view before comparing with the bounds.
			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			
			if(RectUtils.contains(playButtonBounds, touchPoint.x, touchPoint.y))
			{
				GameAssets.menuMusic.stop();
				GameAssets.playSound(GameAssets.buttonSound);
				Screen currentScreen = game.getScreen();
				Screen nextScreen = new TruckGarageScreen(game, 1);
				ArrayList<Transition> transitions = new ArrayList<Transition>();
				// A one-second fade out and then a one-second fade in, handed with both screens to
				// TransitionSequence, which is set as the active screen instead of switching
				// directly.
				transitions.add(new FadeOut(1.0f));
				transitions.add(new FadeIn(1.0f));
				TransitionSequence sequence = new TransitionSequence(game, currentScreen, nextScreen, transitions);
				game.setScreen(sequence);				
			}
			
			else if(RectUtils.contains(optionsButtonBounds, touchPoint.x, touchPoint.y))
			{
				GameAssets.menuMusic.stop();
				GameAssets.playSound(GameAssets.buttonSound);
				Screen currentScreen = game.getScreen();
				Screen nextScreen = new TruckGarageScreen(game, 0);
				ArrayList<Transition> transitions = new ArrayList<Transition>();
				transitions.add(new FadeOut(1.0f));
				transitions.add(new FadeIn(1.0f));
				TransitionSequence sequence = new TransitionSequence(game, currentScreen, nextScreen, transitions);
				game.setScreen(sequence);
			}
			
			else if(RectUtils.contains(settingsButtonBounds, touchPoint.x, touchPoint.y))
			{
				// Unlike the other three branches, this one leaves the menu music playing.
				GameAssets.playSound(GameAssets.buttonSound);
				Screen currentScreen = game.getScreen();
				Screen nextScreen = new SettingsScreen2(game);
				ArrayList<Transition> transitions = new ArrayList<Transition>();
				transitions.add(new FadeOut(1.0f));
				transitions.add(new FadeIn(1.0f));
				TransitionSequence sequence = new TransitionSequence(game, currentScreen, nextScreen, transitions);
				game.setScreen(sequence);
			}
			
			else if(RectUtils.contains(exitButtonBounds, touchPoint.x, touchPoint.y))
			{
				GameAssets.menuMusic.stop();
				GameAssets.playSound(GameAssets.buttonSound);
				Screen currentScreen = game.getScreen();
				Screen nextScreen = new MenuScreen(game, 1, 1, MenuScreen.MODE_SURVIVAL, this);
				ArrayList<Transition> transitions = new ArrayList<Transition>();
				transitions.add(new FadeOut(1.0f));
				transitions.add(new FadeIn(1.0f));
				TransitionSequence sequence = new TransitionSequence(game, currentScreen, nextScreen, transitions);
				game.setScreen(sequence);				
			}
		}
	}

	@Override
	public void hide() {
		// The session ends whenever the menu is hidden, but only if services exist.
		if (PlatformGame.services != null)
			PlatformGame.services.endSession();
	}
}
