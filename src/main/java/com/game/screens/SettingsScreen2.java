/*
 * Lets the player set music and sound-effect volume with two sliders and switch vibration and
 * sound with two check boxes, reading all four from Prefs when constructed. update handles a held
 * touch on a slider by moving its knob and applying the volume at once, and a fresh tap on the
 * back button or a check box. Toggles are saved to Prefs immediately, while the two volumes are
 * saved only when the back button is tapped. render draws the knob positions and flags that update
 * changes, plus optional debug outlines of all five hit rectangles.
 */
package com.game.screens;

import com.norvotia.assets.AbstractGame;
import com.norvotia.assets.GameAssets;
import com.norvotia.assets.PlatformGame;
import com.norvotia.assets.utils.Prefs;
import com.norvotia.assets.utils.RectUtils;
import com.norvotia.assets.transition.TransitionSequence;
import com.norvotia.assets.transition.Transitions.Transition;
import com.norvotia.assets.transition.Transitions.FadeIn;
import com.norvotia.assets.transition.Transitions.FadeOut;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

public final class SettingsScreen2 extends Screen
{
	/**
	 * Static, unlike the sfx knob, but each constructor replaces it with a new vector.
	 */
	public static Vector2 musicKnobPosition;
	public Vector2 sfxKnobPosition;
	/**
	 * Seeded from Prefs when the class loads and read again in the constructor.
	 */
	public static boolean vibrationEnabled = Prefs.getBoolean(Prefs.vibrationKey, true);
	
	OrthographicCamera camera = new OrthographicCamera(480, 800);
	Vector3 touchPoint = new Vector3();
	SpriteBatch batch;
	
	Rectangle vibrationToggleBounds, soundToggleBounds, backButtonBounds, musicSliderBounds, sfxSliderBounds;
	float musicVolume, sfxVolume;
	boolean soundEnabled;
	
	public SettingsScreen2(AbstractGame game) {
		super(game);
		
		camera.position.set(240, 400, 0);	
		batch = game.batch;
		
		musicKnobPosition = new Vector2();
		sfxKnobPosition = new Vector2();
		
		vibrationToggleBounds = new Rectangle(270, 310, GameAssets.checkBox.getWidth(), GameAssets.checkBox.getHeight());
		soundToggleBounds = new Rectangle(270, 210, GameAssets.checkBox.getWidth(), GameAssets.checkBox.getHeight());
		backButtonBounds = new Rectangle(0, 0, GameAssets.backBtn.getWidth(), GameAssets.backBtn.getHeight());
		// Slider hit areas start at the strip's x, are 20 units narrower than the strip image and
		// 10 units taller than the knob image; the knob's offset range is the rectangle width.
		musicSliderBounds = new Rectangle(245, 515, GameAssets.strip.getWidth()-20, GameAssets.stripMidpart.getHeight()+10);
		sfxSliderBounds = new Rectangle(245, 415, GameAssets.strip.getWidth()-20, GameAssets.stripMidpart.getHeight()+10);
		
		if (PlatformGame.services != null)
			PlatformGame.services.trackScreen("Setting Screen");
		
		// Both default to 1, so with no saved value each knob sits at the far end of its range.
		musicVolume = Prefs.getFloat(Prefs.volumeKey, 1f);
		sfxVolume = Prefs.getFloat(Prefs.sfxLevelKey, 1f);
		
		// knob offset along the slider is proportional to the stored volume
		musicKnobPosition.x = musicSliderBounds.width * musicVolume;
		sfxKnobPosition.x = sfxSliderBounds.width * sfxVolume;
		vibrationEnabled = Prefs.getBoolean(Prefs.vibrationKey, true);
		soundEnabled = Prefs.getBoolean(Prefs.soundOnKey, true);
	}

	@Override
	public void show() {
		
	}

	@Override
	public void render(float delta) {
		final GLCommon gl = Gdx.gl;
	    
	    gl.glClearColor(1f, 0, 0, 1f);
	    gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.enableBlending();
		if (game.shapeRenderer != null)
		{
			game.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			game.shapeRenderer.setProjectionMatrix(camera.combined);
			camera.update();
			
			game.shapeRenderer.setColor(Color.WHITE);
			game.shapeRenderer.rect(vibrationToggleBounds.x, vibrationToggleBounds.y, vibrationToggleBounds.width, vibrationToggleBounds.height);
		}
		
		batch.begin();
		batch.draw(GameAssets.chooseTrack, 0, 0, 480, 800);
		// The title goes at (120, 750): 120 left of centre and 350 above it in the 480 by 800
		// view.
		GameAssets.captureitLargeFont.draw(batch, "SETTINGS", 480/2-120, 800/2+350);
		batch.draw(GameAssets.backBtn, 0, 0);
		if (game.shapeRenderer != null)
		{
			game.shapeRenderer.rect(backButtonBounds.x, backButtonBounds.y, backButtonBounds.width, backButtonBounds.height);
		}
		GameAssets.captureitSmallFont.draw(batch, "GAME MUSIC", 40, 480+70);
		batch.draw(GameAssets.strip, 245, 530);
		// The knob is drawn at the slider's left edge, 245, plus its offset, and 10 units below
		// the strip, so offset 0 is the slider start and an offset equal to the width is its end.
		batch.draw(GameAssets.stripMidpart, 245+musicKnobPosition.x, 520);
		if (game.shapeRenderer != null)
		{
			game.shapeRenderer.rect(musicSliderBounds.x, musicSliderBounds.y, musicSliderBounds.width, musicSliderBounds.height);
		}
		GameAssets.captureitSmallFont.draw(batch, "SFX", 40, 480-30);
		batch.draw(GameAssets.strip, 245, 430);
		batch.draw(GameAssets.stripMidpart, 245+sfxKnobPosition.x, 420);
		if (game.shapeRenderer != null)
		{
			game.shapeRenderer.rect(sfxSliderBounds.x, sfxSliderBounds.y, sfxSliderBounds.width, sfxSliderBounds.height);
		}
		GameAssets.captureitSmallFont.draw(batch, "VIBRATION", 40, 480-130);
		batch.draw(GameAssets.checkBox, vibrationToggleBounds.x, vibrationToggleBounds.y);
		if (vibrationEnabled)
			batch.draw(GameAssets.check, vibrationToggleBounds.x+18, vibrationToggleBounds.y+18);
		GameAssets.captureitSmallFont.draw(batch, "SOUND", 40, 480-230);
		batch.draw(GameAssets.checkBox, soundToggleBounds.x, soundToggleBounds.y);
		if (soundEnabled)
			batch.draw(GameAssets.check, soundToggleBounds.x+18, soundToggleBounds.y+18);
		batch.end();
		
		// The shape renderer begun near the top of render is ended here, after the batch, so all
		// five outlines come out together.
		if (game.shapeRenderer != null)
		{
			game.shapeRenderer.rect(soundToggleBounds.x, soundToggleBounds.y, soundToggleBounds.width, soundToggleBounds.height);
			game.shapeRenderer.end();
		}
	}

	@Override
	public void update(float delta) {
		
		// Unprojected every frame, not only on a fresh tap, because slider dragging below uses the
		// held position.
		camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		
		// isTouched stays true while a finger is held, so dragging inside a slider moves the knob
		// continuously; the return skips the tap checks for that frame.
		if(Gdx.input.isTouched())
		{
			if(RectUtils.contains(musicSliderBounds, touchPoint.x, touchPoint.y))
			{
				musicKnobPosition.x = touchPoint.x - musicSliderBounds.x;
				// Volume is the knob offset over the slider width: with the slider at x 245 and
				// width 200, a touch at x 345 gives offset 100 and volume 0.5.
				musicVolume = musicKnobPosition.x/musicSliderBounds.width;
				// Applied at once, so the change is heard while dragging; it reaches Prefs only
				// through the back button.
				GameAssets.setMusicVolume(musicVolume);
				return;
			}
			
			else if(RectUtils.contains(sfxSliderBounds, touchPoint.x, touchPoint.y))
			{
				sfxKnobPosition.x = touchPoint.x - sfxSliderBounds.x;
				sfxVolume = sfxKnobPosition.x/sfxSliderBounds.width;
				GameAssets.setSoundVolume(sfxVolume);
				return;
			}
		}
		
		if(Gdx.input.justTouched())
		{
			if(RectUtils.contains(backButtonBounds, touchPoint.x, touchPoint.y))
			{
				GameAssets.playSound(GameAssets.buttonSound);
				// The only place the slider volumes are written to Prefs.
				Prefs.setFloat(Prefs.sfxLevelKey, sfxVolume);
				Prefs.setFloat(Prefs.volumeKey, musicVolume);
				Screen currentScreen = game.getScreen();
				Screen nextScreen = new MainMenuScreen(game);
				ArrayList<Transition> transitions = new ArrayList<Transition>();
				transitions.add(new FadeOut(1.0f));
				transitions.add(new FadeIn(1.0f));
				TransitionSequence sequence = new TransitionSequence(game, currentScreen, nextScreen, transitions);
				game.setScreen(sequence);
			}
			
			if(RectUtils.contains(vibrationToggleBounds, touchPoint.x, touchPoint.y))
			{
				// Flipped and saved together, so the static flag and Prefs match after each tap.
				vibrationEnabled = !vibrationEnabled;
				Prefs.setBoolean(Prefs.vibrationKey, vibrationEnabled);
			}
			
			else if(RectUtils.contains(soundToggleBounds, touchPoint.x, touchPoint.y))
			{
				soundEnabled = !soundEnabled;
				Prefs.setBoolean(Prefs.soundOnKey, soundEnabled);
				// The flag is mirrored into GameAssets as well as Prefs, and the menu music then
				// resumes or stops to match it.
				GameAssets.soundEnabled = soundEnabled;
				if(soundEnabled)
				{
					if(!GameAssets.menuMusic.isPlaying()) GameAssets.menuMusic.play();
				}
				else
					GameAssets.menuMusic.stop();
			}
		}
	}

	@Override
	public void hide() {
		// Whenever hide is called, a fresh main menu becomes the screen.
		game.setScreen(new MainMenuScreen(game));
	}

}
