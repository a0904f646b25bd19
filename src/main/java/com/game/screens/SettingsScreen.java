/*
 * Shows the help2 page with two tap zones at the bottom: the left one opens a MenuScreen and the
 * right one a ModeScreen. A new touch is unprojected into the 480 by 800 camera space and tested
 * against both boxes. A hit plays the button sound and sets a transition of two 0.5-second fades
 * from the current screen to the new one. The level, difficulty and mode values this screen was
 * given are handed on, so the next screen can pass them back.
 */
package com.game.screens;

import com.norvotia.assets.AbstractGame;
import com.norvotia.assets.GameAssets;
import com.norvotia.assets.PlatformGame;
import com.norvotia.assets.transition.TransitionSequence;
import com.norvotia.assets.transition.Transitions;
import com.norvotia.assets.utils.RectUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

public final class SettingsScreen extends Screen{
    public static int MODE_CLASSIC = 0;
    public static int MODE_SURVIVAL = 1;
    private int mode ;
    OrthographicCamera camera;
    Vector3 touchPoint;
    SpriteBatch batch;
    Screen parent;
    Rectangle startButtonBounds;
    Rectangle menuButtonBounds;
    private int level;
	private int difficulty;

    /**
     * MenuScreen and ModeScreen build this screen with these same positions filled, so opening
     * either one and coming back leaves level, difficulty and mode unchanged.
     */
    public SettingsScreen(AbstractGame game, int level,int diff, int mode ,Screen parent) {
    	super(game);
        this.mode = mode;
        this.camera = new OrthographicCamera(480.0F, 800.0F);
        this.touchPoint = new Vector3();
        this.camera.position.set(240.0F, 400.0F, 0.0F);
        this.batch = game.batch;
        this.parent = parent;
        this.level = level;
        this.difficulty = diff;

        
 	   if (PlatformGame.services != null)
 	   {
 		   PlatformGame.services.trackScreen("Game Screen");
 	   }
        // Menu is the left box at x 10 and start the right box at x 330, each 135 by 70 at y 10,
        // so they do not overlap.
        this.menuButtonBounds = new Rectangle(10.0F, 10.0F, 135.0F, 70.0F);
        this.startButtonBounds = new Rectangle(330.0F, 10.0F, 135.0F, 70.0F);
    }

    @Override
    public final void update(float delta) {
        if (Gdx.input.justTouched()) {
            this.camera.unproject(this.touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0F));
            if (RectUtils.contains(this.menuButtonBounds, this.touchPoint.x, this.touchPoint.y)) {
                GameAssets.playSound(GameAssets.buttonSound);
                Screen currentScreen = this.game.getScreen();
                Screen nextScreen = new MenuScreen(this.game, level , difficulty , this.mode, this);
                ArrayList effects = new ArrayList();
                effects.add(new Transitions.FadeOut(0.5F));
                effects.add(new Transitions.FadeIn(0.5F));
                TransitionSequence transition = new TransitionSequence(this.game, currentScreen, nextScreen, effects);
                this.game.setScreen(transition);
            }
            
         
            if (RectUtils.contains(this.startButtonBounds, this.touchPoint.x, this.touchPoint.y)) {
                GameAssets.playSound(GameAssets.buttonSound);
                Screen currentScreen = this.game.getScreen();
                // ModeScreen's parameters are score, level and difficulty, so level, difficulty
                // and mode each move over by one position. ModeScreen shifts them back when it
                // opens a new SettingsScreen.
                Screen nextScreen = new ModeScreen(this.game, level, this.difficulty, mode);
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
        // Red shows wherever help2 leaves the view uncovered.
        gl.glClearColor(1.0F, 0.0F, 0.0F, 1.0F);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        this.camera.update();
        this.batch.setProjectionMatrix(this.camera.combined);
        this.batch.enableBlending();
        this.batch.begin();
        // help2 is drawn at its own pixel size from the origin.
        this.batch.draw(GameAssets.help2, 0.0F, 0.0F);

        this.batch.end();
    }

    @Override
	public final void hide() {
    }

    @Override
	public final void show() {
    }
}
