/*
 * Shows the help3 page with a start zone at the bottom-right and a settings zone at the
 * bottom-left, the reverse of MenuScreen's layout. A new touch is unprojected into the 480 by 800
 * camera space and tested against both boxes. A hit plays the button sound and swaps screens
 * through a transition of two 0.5-second fades. Settings opens a SettingsScreen. Start uses the
 * stored tutorial flag and the difficulty value to choose between a GameScreen and the main menu.
 */
package com.game.screens;

import com.norvotia.assets.AbstractGame;
import com.norvotia.assets.GameAssets;
import com.norvotia.assets.PlatformGame;
import com.norvotia.assets.transition.TransitionSequence;
import com.norvotia.assets.transition.Transitions;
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

public final class ModeScreen extends Screen {
    public static int MODE_CLASSIC = 0;
    public static int MODE_SURVIVAL = 1;
    OrthographicCamera camera;
    Vector3 touchPoint;
    SpriteBatch batch;
    Rectangle startButtonBounds;
    Rectangle settingsButtonBounds;
    private int score;
    private int level;
    private int difficulty;

    /**
     * When SettingsScreen builds this screen, the arguments arrive shifted: its level lands in
     * score, its difficulty in level and its mode in difficulty.
     */
    public ModeScreen(AbstractGame game, int score, int level, int diff) {
        super(game);
        this.score = score;
        this.level = level;
        this.difficulty = diff;
        this.camera = new OrthographicCamera(480.0F, 800.0F);
        this.touchPoint = new Vector3();
        this.camera.position.set(240.0F, 400.0F, 0.0F);
        this.batch = game.batch;
        if (PlatformGame.services != null) {
            PlatformGame.services.trackScreen("Game Screen");
        }
        // Start is the right-hand box (x 330 to 465) and settings the left-hand one (x 10 to 145),
        // both 70 high from y 10.
        this.startButtonBounds = new Rectangle(330.0F, 10.0F, 135.0F, 70.0F);
        this.settingsButtonBounds = new Rectangle(10.0F, 10.0F, 135.0F, 70.0F);
    }

    @Override
	public final void update(float delta) {
        if (Gdx.input.justTouched()) {
            this.camera.unproject(this.touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0F));
            if (RectUtils.contains(this.settingsButtonBounds, this.touchPoint.x, this.touchPoint.y)) {
                GameAssets.playSound(GameAssets.buttonSound);
                Screen currentScreen = this.game.getScreen();
                // The fields go back out in the same shifted order, so SettingsScreen receives
                // score as level, level as difficulty and difficulty as mode, which restores the
                // values it passed in.
                Screen nextScreen = new SettingsScreen(this.game, this.score, this.level, this.difficulty, this);
                ArrayList effects = new ArrayList();
                effects.add(new Transitions.FadeOut(0.5F));
                effects.add(new Transitions.FadeIn(0.5F));
                TransitionSequence transition = new TransitionSequence(this.game, currentScreen, nextScreen, effects);
                this.game.setScreen(transition);
            }
            if (RectUtils.contains(this.startButtonBounds, this.touchPoint.x, this.touchPoint.y)) {
                GameAssets.playSound(GameAssets.buttonSound);
                
                boolean firstTime =   Prefs.getBoolean(Prefs.showTutorialKey, true);

 
                Screen currentScreen = this.game.getScreen();
                Screen nextScreen;
                // Only the first classic run goes straight into the game
                if(firstTime && difficulty == MODE_CLASSIC){   
                	// Because the flag is cleared here, later taps on start go to the main menu,
                	// even in classic.
                	Prefs.setBoolean(Prefs.showTutorialKey, false);
                    nextScreen = new GameScreen(this.game, this.score, this.level);
                }else {
                    // Reached when the flag was already cleared or difficulty is anything other
                    // than MODE_CLASSIC, for example 1.
                    nextScreen = new MainMenuScreen(this.game);
                }
                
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
        // Red fills any part of the view that help3 does not cover; help3 is drawn at its own size
        // from the origin.
        gl.glClearColor(1.0F, 0.0F, 0.0F, 1.0F);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        this.camera.update();
        this.batch.setProjectionMatrix(this.camera.combined);
        this.batch.enableBlending();
        this.batch.begin();
        this.batch.draw(GameAssets.help3, 0.0F, 0.0F);
        this.batch.end();
    }


    @Override
    public final void hide() {
    }

    @Override
    public final void show() {
    }

}
