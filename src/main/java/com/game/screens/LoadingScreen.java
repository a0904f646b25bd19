/*
 * Queues the game's sounds, music, main texture atlas and fonts into an AssetManager, and shows a
 * splash with a progress strip while they stream in. The loading atlas is read at once in the
 * constructor, so its sprites can be drawn from the first frame. Everything else loads a step at a
 * time: each update call advances the manager. Once the manager reports completion, the loaded
 * assets go to GameAssets and the main menu replaces this screen.
 */
package com.game.screens;

import com.norvotia.assets.AbstractGame;
import com.norvotia.assets.GameAssets;
import com.norvotia.assets.PlatformGame;
import com.norvotia.assets.utils.TileStrip;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class LoadingScreen extends Screen
{
	/**
	 * Frames drawn since the last reset, running from 0 to 89 and driving the dot animation, so
	 * the dot speed follows the frame rate rather than elapsed time.
	 */
	int frameCount = 0;
	SpriteBatch batch;
	AssetManager assets;
	OrthographicCamera camera;
	com.badlogic.gdx.graphics.g2d.TextureAtlas atlas;
	com.badlogic.gdx.graphics.g2d.Sprite loadingSprite, truckNormalSprite, truckOpaqueSprite, dotSprite;
	public Sprite loadingTextSprite;
	TileStrip progressBar;
	
	public LoadingScreen(AbstractGame game) 
	{
		super(game);
		batch = game.batch;
		assets = new AssetManager();
		// A 480 by 800 view centred on (240, 400) puts the world origin at the bottom-left corner,
		// so the fixed sprite positions below are in layout units.
		camera = new OrthographicCamera(480, 800);
		camera.position.set(240, 400, 0);
		atlas = new TextureAtlas(Gdx.files.internal("data/loadingPacked/pack"));
		
		// load only queues each file; nothing is read until update calls assets.update().
		assets.load("data/sounds/gameplay.ogg", Music.class);
		assets.load("data/sounds/menu.ogg", Music.class);
		assets.load("data/sounds/button.ogg", Sound.class);
		assets.load("data/sounds/accident.ogg", Sound.class);
		assets.load("data/sounds/BOOST.ogg", Music.class);
		assets.load("data/sounds/carHit.ogg", Sound.class);
		assets.load("data/sounds/coinCollectAndShop.ogg", Sound.class);
		assets.load("data/sounds/laserWeapon.ogg", Sound.class);
		assets.load("data/sounds/lifeCollect.ogg", Sound.class);
		assets.load("data/sounds/lightWeapon.ogg", Sound.class);
		assets.load("data/sounds/weaponCollect.ogg", Sound.class);
		assets.load("data/sounds/weaponSound.ogg", Sound.class);
		assets.load("data/sounds/blast.ogg", Sound.class);
		assets.load("data/packed/pack", com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
		
		assets.load("data/fonts/captureitS54.fnt", BitmapFont.class);
		assets.load("data/fonts/captureitS40.fnt", BitmapFont.class);
		assets.load("data/fonts/captureitS34.fnt", BitmapFont.class);
		assets.load("data/fonts/cartoonist24.fnt", BitmapFont.class);
		assets.load("data/fonts/Impact31.fnt", BitmapFont.class);
		assets.load("data/fonts/deadBike2.fnt", BitmapFont.class);
		assets.load("data/fonts/deadBike.fnt", BitmapFont.class);
		assets.load("data/fonts/speed22.fnt", BitmapFont.class);
		
		loadingSprite = atlas.createSprite("loading");
		loadingSprite.setPosition(0, 0);
		
		truckNormalSprite = atlas.createSprite("truckNormal");
		truckOpaqueSprite = atlas.createSprite("truckOpaque");
		dotSprite = atlas.createSprite("dot");
		loadingTextSprite = atlas.createSprite("loadingText");
		loadingTextSprite.setPosition(230, 580);
		
		// The services may be null, and then screen tracking is skipped.
		if (PlatformGame.services != null)
			PlatformGame.services.trackScreen("SplashScreen");
		progressBar = new TileStrip(truckOpaqueSprite, truckNormalSprite);
	}
	
	@Override
	public void show() {
		
	}

	@Override
	public void render(float delta) 
	{
		int dotWidth;
		
		batch.setProjectionMatrix(camera.combined);
		camera.update();
		
		batch.begin();
		loadingSprite.draw(batch);
		// getProgress returns the loaded fraction from 0 to 1, which is passed to the strip each
		// frame.
		progressBar.draw(batch, 10, 561, assets.getProgress());
		loadingTextSprite.draw(batch);
		frameCount+=1;
		
		// animate one to three dots, advancing every 30 frames
		if (frameCount/30 == 3)
			frameCount = 0;
		
		// frameCount/30 + 1 dots are drawn 10 units apart from x 430: at frame 45, 45/30 = 1, so
		// two dots appear, at 430 and 440.
		for (dotWidth = 0; dotWidth <= frameCount/30; dotWidth+=1)
			batch.draw(dotSprite, 430+dotWidth*10, 580);
		batch.end();
	}
	
	@Override
	public void update(float delta) {
		
		if(assets.update())
		{
			// GameAssets must be filled before the menu is built, because MainMenuScreen's
			// constructor reads its music and button images.
			GameAssets.load(assets);
			game.setScreen(new MainMenuScreen(game));			
			// The loading atlas backs only this screen's sprites, so it is released once the menu
			// has been set.
			atlas.dispose();
		}
	}
	
	@Override
	public void hide() {
	}
}
