/*
 * Shows the end-of-run results: a stretched background, a centred title with this run's score,
 * three tab sprites across the top, and menu and restart buttons in the bottom corners. Below
 * these it draws either a stats panel or a popup. The constructor merges the run's score with the
 * best stored in Prefs and sets every sprite's position once. Input goes through a multiplexer
 * with a HighscoresStage first and a back-key handler second. update() and render() share the
 * isSharing and isLoading flags: while either is set, taps go only to the banner, and the banner
 * replaces the stats panel.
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
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

public final class ScoreScreen extends Screen {
    int score;
    int bestScore;
    int allTimeBest;
    private int distanceKm;
    private int savedCount;
    boolean menuVisible;
    boolean shareEnabled;
    boolean awaitingResponse;
    private float textWidth;
    boolean isSharing = false;
    boolean isLoading = false;
    float statsColor = Color.toFloatBits(255, 209, 0, 255);
    Rectangle shareButtonBounds;
    Rectangle inviteButtonBounds;
    Rectangle doneButtonBounds;
    Rectangle footerBounds;
    Rectangle backButtonBounds;
    Rectangle nextButtonBounds;
    TextureAtlas.AtlasSprite shareSprite;
    TextureAtlas.AtlasSprite inviteSprite;
    TextureAtlas.AtlasSprite doneSprite;
    TextureAtlas.AtlasSprite footerSprite;
    OrthographicCamera camera;
    Vector3 touchPoint;
    BeatScorePopup banner;
    boolean loggedIn;
    private HighscoresStage highscoresStage;
    SpriteBatch batch;

    /**
     * score must be a decimal integer string, since Integer.parseInt throws NumberFormatException
     * on anything else; distance is shown with a KM suffix.
     */
    public ScoreScreen(AbstractGame game, String score, int distance) {
        super(game);
        this.score = Integer.parseInt(score);
        // bestScore keeps this run's value for display, while score may be raised to the stored
        // best below.
        this.bestScore = Integer.parseInt(score);
        this.distanceKm = distance;
        // With no stored best, the default is below any score, so the branch below stores this run.
        this.allTimeBest = Prefs.getInt(Prefs.fbHighScoreKey, Integer.MIN_VALUE);
        this.loggedIn = Prefs.getBoolean(Prefs.get500CoinsKey, false);

        // The default is the field's current value, which is still 0 here because nothing has
        // assigned it yet.
        this.savedCount = Prefs.getInt(Prefs.numOfCoinsKey, this.savedCount);

        // Keep the stored best score in sync with this run
        if (this.allTimeBest >= this.score) {
            this.score = this.allTimeBest;
        }

        else {
            Prefs.setInt(Prefs.fbHighScoreKey, this.score);
            this.allTimeBest = this.score;
        }
        // The stage gets the merged score, so when the stored best is higher it sees that best
        // rather than this run's score.
        this.highscoresStage = new HighscoresStage(this.score, this);
        this.menuVisible = true;
        this.awaitingResponse = false;
        this.shareEnabled = false;
        this.batch = game.batch;
        this.camera = new OrthographicCamera(480.0F, 800.0F);
        this.camera.position.set(240.0F, 400.0F, 0.0F);
        
    
        
        // The three tabs sit in a row at y 580, starting from x 32. Each tab's x is 32 plus the
        // widths of the tabs to its left, so they touch edge to edge.
        this.shareButtonBounds = new Rectangle(32.0F,580.0F,GameAssets.friends.getWidth(), GameAssets.friends.getHeight());
        this.inviteButtonBounds = new Rectangle(32.0F + this.shareButtonBounds.getWidth(),580.0F,GameAssets.global.getWidth(), GameAssets.global.getHeight());
        this.doneButtonBounds = new Rectangle(32.0F + this.shareButtonBounds.getWidth()+ this.inviteButtonBounds.getWidth(),580.0F, GameAssets.myBest.getWidth(), GameAssets.myBest.getHeight());
        
        // Centred on x 240 using the invite sprite's width, at y 125.
        this.footerBounds = new Rectangle(240 - GameAssets.invite.getWidth()/2.0F, 125.0F, GameAssets.myBest.getWidth(), GameAssets.myBest.getHeight());
        
        this.backButtonBounds = new Rectangle(0.0F, 0.0F,GameAssets.menuBtn.getWidth(), GameAssets.menuBtn.getHeight());
        // Placed flush with the right edge: x is 480 minus the restart button's width.
        this.nextButtonBounds = new Rectangle(480.0F - GameAssets.restartBtn.getWidth(), 0.0F, GameAssets.restartBtn.getWidth(), GameAssets.restartBtn.getHeight());
        
        this.shareSprite = GameAssets.friends;
        this.inviteSprite = GameAssets.global; 
        // The third slot starts with its rollover sprite while the first two start with their
        // plain ones; the done button restores this same set.
        this.doneSprite = GameAssets.myBestRollover;
        this.footerSprite = GameAssets.invite;

        GameAssets.lineFbscreen.setPosition(20, this.shareButtonBounds.y - 10);

        if (PlatformGame.services != null) {
            PlatformGame.services.trackScreen("Facebook Screen");
        }
        
        GameAssets.friends.setPosition(
        		this.shareButtonBounds.x, 
        		this.shareButtonBounds.y);
        
        // Rollover sprites sit 10 pixels right of and 10 pixels above their plain counterparts.
        GameAssets.friendsRollover.setPosition(
        		this.shareButtonBounds.x+10.0F, 
        		this.shareButtonBounds.y+10.0F);
        
        GameAssets.global.setPosition(
        		this.inviteButtonBounds.x, 
        		this.inviteButtonBounds.y);
        
        GameAssets.globalRollover.setPosition(
        		this.inviteButtonBounds.x+10.0F, 
        		this.inviteButtonBounds.y+10.0F);
        
        
        GameAssets.myBest.setPosition(
        		this.doneButtonBounds.x, 
        		this.doneButtonBounds.y);
        
        GameAssets.myBestRollover.setPosition(
        		this.doneButtonBounds.x+10.0F, 
        		this.doneButtonBounds.y+10.0F);
        
        
        GameAssets.silverStrip.setPosition(25.0F, 180.0F);
        this.touchPoint = new Vector3();
        // The multiplexer offers each event to the stage first and passes it to the back-key
        // handler only if the stage does not handle it.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(this.highscoresStage);
        multiplexer.addProcessor(new BackKeyHandler(game));
        Gdx.input.setInputProcessor(multiplexer);
        this.banner = new BeatScorePopup();
        this.banner.setMessage("Beat this score and brag about it !");
    }

    @Override
    public final void hide() {
    }

    @Override
	public final void update(float delta) {
        // The touch point is unprojected on every frame, before the justTouched check, so it holds
        // the latest pointer position in world units.
        this.camera.unproject(this.touchPoint.set(Gdx.input.getX(),
                Gdx.input.getY(), 0.0F));
        if (!Gdx.input.justTouched())
            return;

        // While the banner is up, taps on the buttons underneath are ignored; a tap that the
        // banner reports as handled closes it by clearing both flags.
        if (this.isSharing || this.isLoading) {
            if (this.banner.handleTouch(this.touchPoint)) {
                this.isSharing = false;
                this.isLoading = false;
            }
        } else {
            if (RectUtils.contains(this.backButtonBounds, this.touchPoint.x, this.touchPoint.y)) {
                Screen currentScreen = this.game.getScreen();
                MainMenuScreen main = new MainMenuScreen(game);
                ArrayList effects = new ArrayList();
                effects.add(new Transitions.FadeOut(1.0F));
                effects.add(new Transitions.FadeIn(1.0F));
                TransitionSequence transition = new TransitionSequence(this.game, currentScreen, main, effects);
                this.game.setScreen(transition);
            }
            // Restart opens the truck garage with argument 1, using one-second fades rather than
            // the half-second fades of the help screens.
            if (RectUtils.contains(this.nextButtonBounds, this.touchPoint.x, this.touchPoint.y)) {
                Screen currentScreen = this.game.getScreen();
                
                Screen  nextScreen = new TruckGarageScreen(game, 1);
                
                ArrayList effects = new ArrayList();
                effects.add(new Transitions.FadeOut(1.0F));
                effects.add(new Transitions.FadeIn(1.0F));
                TransitionSequence transition = new TransitionSequence(this.game, currentScreen, nextScreen, effects);
                this.game.setScreen(transition);
            }
            // The done tab puts the tab sprites and flags back to their starting values and tells
            // the stage to clear its list.
            if (RectUtils.contains(this.doneButtonBounds, this.touchPoint.x,
                    this.touchPoint.y)) {
                this.awaitingResponse = false;
                this.menuVisible = true;
                this.shareEnabled = false;
                this.shareSprite = GameAssets.friends;
                this.inviteSprite = GameAssets.global; 
                this.doneSprite = GameAssets.myBestRollover;
                this.highscoresStage.reset();
            }
        }
    }

    @Override
	public final void render(float delta) {
        GLCommon gl = Gdx.gl;
        gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        this.camera.update();
        this.batch.setProjectionMatrix(this.camera.combined);
        this.batch.begin();
        
        this.batch.draw(GameAssets.chooseTrack, 0.0F, 0.0F,480.0F, 800.0F);
        
        
        // The title is centred by its width: a 200-pixel string gives x = (480 - 200) / 2 = 140,
        // and it is drawn at y 740.
        this.textWidth = GameAssets.captureitLargeFont.getBounds("Score: " + bestScore).width;
        GameAssets.captureitLargeFont.draw(this.batch, "Score: " + bestScore, (480F-textWidth)/2, 740);
        
        this.batch.draw(GameAssets.menuBtn, this.backButtonBounds.x, this.backButtonBounds.y);
        this.batch.draw(GameAssets.restartBtn, this.nextButtonBounds.x, this.nextButtonBounds.y);
        this.doneSprite.draw(this.batch);
        this.shareSprite.draw(this.batch);
        this.inviteSprite.draw(this.batch);
        
        GameAssets.lineFbscreen.draw(this.batch);
        // Each separator is drawn 10 pixels inside the right edge of the tab before it, on the
        // tabs' row.
        this.batch.draw(GameAssets.seperteFb, this.shareButtonBounds.x+this.shareButtonBounds.getWidth() - 10.0F, this.shareButtonBounds.y);
        this.batch.draw(GameAssets.seperteFb, this.inviteButtonBounds.x+this.inviteButtonBounds.getWidth() - 10.0F, this.shareButtonBounds.y);
        this.footerSprite.setPosition(footerBounds.x, footerBounds.y);
        this.footerSprite.draw(this.batch);
        
        GameAssets.silverStrip.draw(this.batch);
        this.batch.end();

        // A second batch pass draws over the first: the banner while it is up, otherwise the stats
        // panel.
        if ((this.isSharing) || (this.isLoading)) {
            this.batch.begin();
            this.banner.draw(this.batch);
            this.batch.end();
        } else {
            this.batch.begin();
            GameAssets.cartoonistFont.setColor(this.statsColor);
            // Only this string's height is used, to space the three stat lines: with a height of
            // 30 they land at y 500, 450 and 400.
            float textHeight = GameAssets.cartoonistFont
                    .getBounds("Score                  :  "
                            + this.bestScore).height;
            GameAssets.cartoonistFont.draw(this.batch,
                    "Score                    :  "
                            + this.bestScore, 60.0F,
                    500.0F);
            GameAssets.cartoonistFont.draw(this.batch,
                    "All Time Best       :  "
                            + this.allTimeBest, 60.0F,
                    500.0F - textHeight - 20.0F);
            GameAssets.cartoonistFont.draw(this.batch,
                    "Distance Covered :  "
                            + this.distanceKm + "KM",
                    60.0F, 500.0F - textHeight * 2.0F - 40.0F);
            // The shared font's color is set back to white so that later users of cartoonistFont
            // are not left with the stats color.
            GameAssets.cartoonistFont.setColor(Color.WHITE);
            this.batch.end();
        }
    }


	@Override
	public final void show() {
		game.setScreen(new MainMenuScreen(game));
	}
}
