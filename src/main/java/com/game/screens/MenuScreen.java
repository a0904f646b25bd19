/*
 * Shows the help1 picture as a full-screen page with two tap zones along the bottom edge. On each
 * frame with a new touch, update() maps the touch into the 480 by 800 camera space and tests it
 * against the play and settings rectangles. A hit plays the button sound and hands the game a
 * fade-out, fade-in transition to the next screen. Play reads the stored tutorial flag and,
 * together with mode, picks the next screen. Settings opens a SettingsScreen with the level,
 * difficulty and mode this screen was given.
 */
package com.game.screens;

import com.norvotia.assets.AbstractGame;
import com.norvotia.assets.GameAssets;
import com.norvotia.assets.PlatformGame;
import com.norvotia.assets.transition.TransitionSequence;
import com.norvotia.assets.transition.Transitions;
import com.norvotia.assets.utils.BackKeyHandler;
import com.norvotia.assets.utils.Prefs;
import com.norvotia.assets.utils.RectUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

public final class MenuScreen extends Screen {
    public static int MODE_CLASSIC = 0;
    public static int MODE_SURVIVAL = 1;
    private int mode;
    OrthographicCamera camera;
    Vector3 touchPoint;
    SpriteBatch batch;
    Screen parent;
    Rectangle playButtonBounds;
    Rectangle settingsButtonBounds;
    private int level;

    private int difficulty;

    public MenuScreen(AbstractGame game, int level, int diff, int mode, Screen parent) {
        super(game);
        this.mode = mode;
        // The camera is centred on (240, 400), so world coordinates run from 0 to 480 across and 0
        // to 800 up, matching the button rectangles.
        this.camera = new OrthographicCamera(480.0F, 800.0F);
        this.touchPoint = new Vector3();
        this.camera.position.set(240.0F, 400.0F, 0.0F);
        this.batch = game.batch;
        this.parent = parent;
        this.level = level;
        this.difficulty = diff;
        // Replaces the track selection's gesture detector, which would act on this screen's taps.
        Gdx.input.setInputProcessor(new BackKeyHandler(game));

        // Screen tracking is skipped when PlatformGame.services is null.
        if (PlatformGame.services != null) {
            PlatformGame.services.trackScreen("Game Screen");
        }
        // Play sits at the bottom-left and settings at the bottom-right; 135-wide boxes at x 10
        // and x 330 never overlap, so one tap triggers at most one of them.
        this.playButtonBounds = new Rectangle(10.0F, 10.0F, 135.0F, 70.0F);
        this.settingsButtonBounds = new Rectangle(330.0F, 10.0F, 135.0F, 70.0F);
    }

    @Override
	public final void update(float delta) {
        if (Gdx.input.justTouched()) {
            // Screen pixels have y pointing down; unproject turns them into the camera's world
            // units so the rectangle tests line up with what is drawn.
            this.camera.unproject(this.touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0F));
            if (RectUtils.contains(this.playButtonBounds, this.touchPoint.x, this.touchPoint.y)) {
                GameAssets.playSound(GameAssets.buttonSound);
                Screen currentScreen = this.game.getScreen();
                Screen nextScreen;
                
               // The tutorial flag is consumed only on the first run
               boolean firstTime =   Prefs.getBoolean(Prefs.showTutorialKey, true);
               
               // On a first run in survival mode the flag is cleared and the main menu opens. In
               // classic mode the flag is cleared and a TruckScreen for the stored level opens.
               // Any other mode value leaves the flag set and opens the main menu.
               if(firstTime && mode == MODE_SURVIVAL) {
            	   Prefs.setBoolean(Prefs.showTutorialKey, false);
            	   nextScreen = new MainMenuScreen(this.game); 
               }else if (firstTime && mode == MODE_CLASSIC) {
            	   Prefs.setBoolean(Prefs.showTutorialKey, false);
            	   nextScreen = new TruckScreen(this.game, level , this.mode);
               }else {
            	   nextScreen = new MainMenuScreen(this.game);  
               }
                
                ArrayList effects = new ArrayList();
                effects.add(new Transitions.FadeOut(0.5F));
                effects.add(new Transitions.FadeIn(0.5F));
                TransitionSequence transition = new TransitionSequence(this.game, currentScreen, nextScreen, effects);
                this.game.setScreen(transition);
            }
            
         
            if (RectUtils.contains(this.settingsButtonBounds, this.touchPoint.x, this.touchPoint.y)) {
                GameAssets.playSound(GameAssets.buttonSound);
                Screen currentScreen = this.game.getScreen();
                // SettingsScreen's menu button builds a new MenuScreen from these same level,
                // difficulty and mode values, so returning keeps them.
                Screen nextScreen = new SettingsScreen(this.game, level, difficulty, this.mode, this);
                ArrayList effects = new ArrayList();
                effects.add(new Transitions.FadeOut(0.5F));
                effects.add(new Transitions.FadeIn(0.5F));
                TransitionSequence transition = new TransitionSequence(this.game, currentScreen, nextScreen, effects);
                this.game.setScreen(transition);
            }
        }
    }

    @Override
	public final void render(float delta) {
        GLCommon gl = Gdx.gl;
        // Red shows wherever help1 leaves the view uncovered or is
        // transparent, since blending is on.
        gl.glClearColor(1.0F, 0.0F, 0.0F, 1.0F);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        this.camera.update();
        this.batch.setProjectionMatrix(this.camera.combined);
        this.batch.enableBlending();
        this.batch.begin();
        // help1 is drawn at its own pixel size from the origin, not stretched to the view.
        this.batch.draw(GameAssets.help1, 0.0F, 0.0F);

        this.batch.end();
    }

    @Override
	public final void hide() {
    }

    @Override
	public final void show() {
    }
}
