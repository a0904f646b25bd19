/*
 * Shows a logo on a white background for a little over two seconds, then replaces itself with the
 * loading screen. `update` accumulates frame time and triggers the switch, while `render` only
 * redraws the logo through a fixed 480x800 camera. The texture is held in a public static field,
 * so it outlives this screen.
 */
package com.game.screens;

import com.norvotia.assets.PlatformGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class SplashScreen extends Screen {

	private SpriteBatch batch; // our sprite batch
	private OrthographicCamera camera;

	int width = 480;

	int height = 800;
	public static Texture logoTexture;
	private TextureRegion logoRegion;
	private float elapsed; // seconds elapsed since the SplashScreen was set

	float timer = 0; // our timer to wait for 2 seconds
	private boolean ready = true;

	public SplashScreen(PlatformGame game) {
		super(game);
		camera = new OrthographicCamera(width, height);
		camera.position.set(width / 2, height / 2, 0);
		batch = game.batch;
		logoTexture = new Texture(Gdx.files.internal("data/logo.jpg"));
		logoTexture.setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);
		// Uses a 246x123 area starting at (2, 60) in the image rather than the whole texture.
		logoRegion = new TextureRegion(logoTexture, 2, 60, 246, 123);
	}

	@Override
	public final void hide() {

	}

	@Override
	public final void render(float delta) {
		camera.update();
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(camera.combined);
		batch.enableBlending();

		batch.begin();

		// Draws the crop enlarged to 296x173 at (87, 309): 240 - 123 - 30 and 400 - 61 - 30, with
		// integer halves. This keeps the enlarged logo near the screen centre.
		batch.draw(logoRegion, width / 2 - logoRegion.getRegionWidth() / 2 - 30,
				height / 2 - logoRegion.getRegionHeight() / 2 - 30, 0, 0,
				logoRegion.getRegionWidth() + 50,
				logoRegion.getRegionHeight() + 50, 1f, 1f, 0f);

		batch.end();
	}

	@Override
	public final void show() {

	}

	@Override
	public final void update(float delta) {
		// Time comes from Gdx.graphics rather than the delta parameter; once past 2 seconds, each
		// later update requests the loading screen.
		timer += Gdx.graphics.getDeltaTime(); // get the timer up to date
		if (timer > 2)
		{
			game.setScreen(new LoadingScreen(game));
		} else {
			elapsed += Gdx.graphics.getDeltaTime(); // update elapsed time
		}

	}
}
