/*
 * Sets up the Gdx globals once per JVM in the static block, and builds a new PlatformGame before
 * each test. The statics (preferences, input mock, captured processor, delta) therefore carry over
 * between tests, while the game does not. Tests drive the game in two ways: the touch methods stub
 * what the game polls from Gdx.input, and processor receives events directly, as the host's event
 * queue would deliver them. frame() stands for one pass of the host loop, and frames() and
 * settle() repeat it until a screen class is reached or a fade ends.
 */
package com.game;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl.LwjglFileHandle;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.graphics.GL11;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.game.screens.MainMenuScreen;
import com.game.screens.Screen;
import com.norvotia.assets.GameAssets;
import com.norvotia.assets.PlatformGame;
import com.norvotia.assets.PlatformServices;
import com.norvotia.assets.transition.TransitionSequence;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;

/**
 * Stands in for the desktop host only: application, window, GL, audio and input are mocks, while
 * files, preferences (on a temporary file) and the natives are the real backend's. The game itself
 * runs as the launcher joins it, from PlatformGame.create() on.
 */
public abstract class GameHarness {
	/**
	 * One preferences object for the whole JVM, returned for every name passed to getPreferences,
	 * so all game code shares one store.
	 */
	protected static Preferences prefs;
	protected static Input input;
	/**
	 * The last processor the game handed to Gdx.input.setInputProcessor, captured by the answer in
	 * the static block; it changes whenever a newly set screen installs its own.
	 */
	protected static InputProcessor processor;
	/**
	 * Read live by the mocked getDeltaTime, so every frame advances the game by 1/60 s, about
	 * 0.0167.
	 */
	protected static float delta = 1 / 60f;
	protected PlatformServices services;
	protected PlatformGame game;

	static {
		try {
			// Loads libgdx's native library before any backend code that calls into it runs.
			GdxNativesLoader.load();
			Gdx.files = new LwjglFiles();
			// A fresh temporary directory, so a run starts from an absent preferences file rather
			// than one saved by an earlier run.
			File dir = Files.createTempDirectory("prefs").toFile();
			dir.deleteOnExit();
			prefs = new LwjglPreferences(new LwjglFileHandle(new File(dir, "monsterTruckPref"), FileType.Absolute));
			Gdx.app = mock(Application.class);
			// Code that branches on the application type takes the desktop path.
			when(Gdx.app.getType()).thenReturn(Application.ApplicationType.Desktop);
			when(Gdx.app.getPreferences(anyString())).thenReturn(prefs);
			Gdx.graphics = mock(Graphics.class);
			// 480x800 matches the launcher's window, and touch() flips y against the same height
			// of 800.
			when(Gdx.graphics.getWidth()).thenReturn(480);
			when(Gdx.graphics.getHeight()).thenReturn(800);
			// thenAnswer reads the field on every call, where thenReturn would fix the value once.
			when(Gdx.graphics.getDeltaTime()).thenAnswer(i -> delta);
			// One mock serves every GL interface; its methods do nothing and return 0, false or
			// null.
			Gdx.gl = Gdx.gl10 = Gdx.gl11 = mock(GL11.class);
			// RETURNS_MOCKS makes the sounds and music the game creates mocks rather than null, so
			// tests can verify play, stop and setVolume on them.
			Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
			input = Gdx.input = mock(Input.class);
			// Keeps the processor the game installs, so tests can send touch and key events
			// straight to it.
			doAnswer(i -> processor = i.getArgument(0)).when(input).setInputProcessor(any());
		} catch (Exception e) {
			// Turns a checked failure, such as the temporary directory not being created, into an
			// error in class initialisation, so every test of the class fails.
			throw new RuntimeException(e);
		}
	}

	/** Starts from a first install, and runs the game from create() to the main menu. */
	@Before
	public void startGame() {
		// Clear alone only empties the map in memory; flush writes the empty state to the file as
		// well, as on a first install.
		prefs.clear();
		prefs.flush();
		// GameAssets reads this from the preferences only once, when the class loads.
		GameAssets.soundEnabled = true;
		// The input mock is static and keeps the stubs from the last test, so a touch still held
		// there would otherwise reach the new game's first frames.
		release();
		// A new mock per test, so verify counts only this test's calls.
		services = mock(PlatformServices.class);
		game = new PlatformGame(services);
		game.create();
		// Three thousand frames is the cap for splash and loading; if the menu is not reached by
		// then, the cast in frames() throws.
		frames(3000, MainMenuScreen.class);
	}

	/** Sets the screen and draws it once, as the host does before any touch reaches it. */
	protected <T extends Screen> T show(T screen) {
		// setScreen alone draws nothing; the frame after it lets the screen draw and set up before
		// the test touches it.
		game.setScreen(screen);
		frame();
		return screen;
	}

	/** One frame of the host's loop. */
	protected void frame() {
		game.render();
	}

	/** Runs frames until the current screen is of the given class, at most n. */
	protected <T extends Screen> T frames(int n, Class<T> screenClass) {
		// The check comes before each frame, so nothing is run when the screen is already of the
		// class, and the loop ends after n frames even if it never is.
		for (int i = 0; i < n && !screenClass.isInstance(game.getScreen()); i++) {
			frame();
			// Compares the simple class name as a string, so a class named LoadingScreen in any
			// package matches.
			if (game.getScreen().getClass().getSimpleName().equals("LoadingScreen")) {
				// Sleeps at least 5 ms per frame while loading, so the 3000-frame cap allows at
				// least 15 s of wall time there.
				sleep();
			}
		}
		// Throws ClassCastException when n frames pass without reaching the class.
		return screenClass.cast(game.getScreen());
	}

	/** Lets a fade sequence play to its end. */
	protected Screen settle() {
		// At most 300 frames, 5 s of game time at 1/60 s each; if the fade is still running after
		// that, the TransitionSequence itself is returned.
		for (int i = 0; i < 300 && game.getScreen() instanceof TransitionSequence; i++) {
			frame();
		}
		return game.getScreen();
	}

	/** Holds pointer 0 at a point of the 480x800 world, y up; the first frame of a touch. */
	protected void touch(float x, float y) {
		// Flips y into screen coordinates and truncates: world (345.7, 190) becomes screen (345,
		// 610).
		int sx = (int) x, sy = (int) (800 - y);
		// Both the indexed and the unindexed getters are stubbed, so code polling either one sees
		// the same point.
		when(input.getX()).thenReturn(sx);
		when(input.getY()).thenReturn(sy);
		when(input.getX(0)).thenReturn(sx);
		when(input.getY(0)).thenReturn(sy);
		when(input.isTouched()).thenReturn(true);
		when(input.isTouched(0)).thenReturn(true);
		when(input.justTouched()).thenReturn(true);
	}

	/** Keeps the touch held after its first frame. */
	protected void hold() {
		// isTouched stays true and the coordinates stay as set; only the first-frame flag drops.
		when(input.justTouched()).thenReturn(false);
	}

	/**
	 * Clears the touch flags for every pointer, but leaves the last x and y stubbed, so code that
	 * reads coordinates after a release still sees the last point.
	 */
	protected void release() {
		when(input.isTouched()).thenReturn(false);
		when(input.isTouched(anyInt())).thenReturn(false);
		when(input.justTouched()).thenReturn(false);
	}

	/** A tap: one frame touched, then released. */
	protected void tap(float x, float y) {
		// Only the polled state is stubbed; no event reaches processor, so code that waits for
		// touchDown or touchUp events sees nothing.
		touch(x, y);
		frame();
		release();
	}

	private static void sleep() {
		try {
			Thread.sleep(5);
		} catch (InterruptedException e) {
			// Restores the interrupt flag that catching the exception cleared.
			Thread.currentThread().interrupt();
		}
	}
}
