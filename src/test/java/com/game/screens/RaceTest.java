/*
 * Starts a race as the track selection would: a GameScreen for a truck and track index, a first
 * draw and a tap in the middle of the screen, then plays it frame by frame. Input goes through the
 * polled touch stubs and the mocked keyboard. Results are read from the screen's state, the
 * LevelWorld's player and counters, the saved preferences, the music and sound mocks and the
 * platform services. Missile.mode is static and is set back to 0 at the end of the cases that
 * change it.
 */
package com.game.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.game.GameHarness;
import com.game.entity.Enemy;
import com.game.entity.Missile;
import com.norvotia.assets.GameAssets;
import com.norvotia.assets.utils.Prefs;
import org.junit.Test;

/** The race as the track selection starts it: GameScreen with its LevelWorld and LevelRenderer. */
public class RaceTest extends GameHarness {
	GameScreen race(int truck, int track) {
		GameScreen screen = show(new GameScreen(game, truck, track));
		// Before this tap the race waits in state 0; the tap starts it.
		tap(240, 400);
		return screen;
	}

	@Test
	public void tapStartsTheRaceAndTheTruckClimbsSteersAndScores() {
		GameScreen screen = race(2, 3);
		assertEquals(1, screen.state);
		verify(GameAssets.gameplayMusic).play();
		// Sixty frames, one second at 1/60 s, is enough for the truck to have climbed.
		for (int i = 0; i < 60; i++) frame();
		float y = screen.world.player.position.y, x = screen.world.player.position.x;
		assertTrue(y > 0);
		// Holding the left arrow moves the truck left over ten frames.
		when(input.isKeyPressed(Keys.LEFT)).thenReturn(true);
		for (int i = 0; i < 10; i++) frame();
		assertTrue(screen.world.player.position.x < x);
		// The score shown is at least three times the height climbed.
		assertTrue(Integer.parseInt(screen.world.scoreText) >= (int) (screen.world.player.position.y * 3));
	}

	@Test
	public void holdingTheRightHalfBoostsWithTheFastProfileAndBoostMusic() {
		GameScreen screen = race(0, 0);
		// With no cars, no bump can interrupt the boost.
		screen.world.monsters.clear();
		screen.touchStartTime = 0;
		// A touch on the right half starts boost mode 4 and the boost music.
		touch(400, 400);
		frame();
		assertEquals(4, screen.world.player.speedMode);
		verify(GameAssets.boostMusic).play();
		hold();
		// Four hundred held frames, about 6.7 s, bring the rise to the boost cap maxRiseAlt.
		for (int i = 0; i < 400; i++) frame();
		assertEquals(screen.world.player.maxRiseAlt, screen.world.player.velocity.y, 0.01f);
		release();
		frame();
		// Release drops to mode 5 and stops the boost music.
		assertEquals(5, screen.world.player.speedMode);
		verify(GameAssets.boostMusic, atLeastOnce()).stop();
	}

	@Test
	public void leftHalfFiresWhileShotsLastAndTheWeaponButtonCyclesFourWeapons() {
		GameScreen screen = race(0, 0);
		Missile.mode = 0;
		// A tap on the left half fires one missile and leaves 4 shots in counters[0].
		tap(100, 400);
		assertEquals(1, screen.world.flyers.size());
		assertEquals(4, screen.world.counters[0]);
		screen.world.counters[0] = 0;
		// With no shots left, the tap fires nothing.
		tap(100, 400);
		assertEquals(0, screen.world.counters[0]);
		for (int mode : new int[] {1, 2, 3, 0}) {
			// The weapon button steps the static mode 1, 2, 3 and back to 0.
			tap(80, 35);
			assertEquals(mode, Missile.mode);
		}
	}

	@Test
	public void theLaserBeamIsDrawnAboveTheTruckOnly() {
		GameScreen screen = race(0, 0);
		Missile.mode = 3;
		tap(100, 400);
		// A spy on the screen's batch, given to the renderer, records what the next frame draws.
		SpriteBatch batch = screen.worldRenderer.batch = spy(screen.batch);
		frame();
		// The laser is never drawn through the vertex-array overload, only as frame 0 of
		// explosion3Anim at 4.4 by 14.75.
		verify(batch, never()).draw(any(Texture.class), any(float[].class), anyInt(), anyInt());
		verify(batch).draw(eq(GameAssets.explosion3Anim.frames[0]), anyFloat(), anyFloat(), eq(4.4f), eq(14.75f));
		Missile.mode = 0;
	}

	@Test
	public void aBumpKnocksTheTruckAsideInsteadOfBeingOverwritten() {
		GameScreen screen = race(0, 0);
		Enemy car = new Enemy(0, 0, 0);
		car.alive = false;
		car.velocity.y = 0;
		// Index 0 puts the car first in the list; it is placed back beside the truck before each
		// of three frames.
		screen.world.monsters.add(0, car);
		for (int i = 0; i < 3; i++) {
			car.position.set(screen.world.player.position.x + 1.0125f, screen.world.player.position.y);
			car.update(0);
			frame();
		}
		// Three frames of contact cost a single life, and the truck ends in moveState 0, facing
		// right.
		assertEquals(5, screen.world.player.actionsLeft);
		assertEquals(0, screen.world.player.moveState);
		assertTrue(screen.world.player.facingRight);
	}

	@Test
	public void speedingUpAtTheFirstHeightThreshold() {
		GameScreen screen = race(0, 0);
		screen.world.player.position.y = 301;
		frame();
		assertEquals(1, screen.world.player.level);
		assertTrue(screen.world.player.justLevelled);
		// One frame past 300 sets level 1, flags the level change, caps the rise at 18 and starts
		// the speed-up display at frame 1.
		assertEquals(18, screen.world.player.maxRise);
		assertEquals(1, screen.speedUpFrames);
	}

	@Test
	public void passingATracksDistanceGoalReportsItsUnlock() {
		GameScreen screen = race(0, 0);
		// Passing 1000 reports the first track's unlock.
		screen.world.player.position.y = 1001;
		frame();
		verify(services).logEvent("Amazon Highway unlocked");
	}

	@Test
	public void pauseSavesAndItsButtonsResumeRestartAndLeave() {
		GameScreen screen = race(4, 5);
		screen.world.score = 120;
		screen.world.player.position.y = 40;
		// The pause button sets state 2 and saves the coins and distance, 120 and 40 on a first
		// install.
		tap(440, 725);
		assertEquals(2, screen.state);
		assertEquals(120, Prefs.getInt(Prefs.numOfCoinsKey, 0));
		assertEquals(40, Prefs.getInt(Prefs.distanceKey, 0));
		assertTrue(screen.soundOn);
		// The sound toggle in the pause menu saves the setting and flips the shared flag; a second
		// tap turns it back on.
		tap(400, 615);
		assertFalse(Prefs.getBoolean(Prefs.soundOnKey, true));
		assertFalse(GameAssets.soundEnabled);
		tap(400, 615);
		assertTrue(GameAssets.soundEnabled);
		tap(230, 550);
		assertEquals(1, screen.state);
		tap(440, 725);
		// Restart builds a new GameScreen with the same truck and track, waiting in state 0.
		tap(230, 450);
		GameScreen restarted = (GameScreen) game.getScreen();
		assertNotSame(screen, restarted);
		assertEquals(4, restarted.world.truckIndex);
		assertEquals(5, restarted.world.trackIndex);
		assertEquals(0, restarted.state);
		// The new race was never paused, so its state is set directly to show the pause buttons.
		restarted.state = 2;
		tap(230, 350);
		assertTrue(game.getScreen() instanceof MainMenuScreen);
	}

	@Test
	public void noLivesLeftSavesCoinsAndDistanceReportsItAndOpensTheScoreScreen() {
		Prefs.setInt(Prefs.numOfCoinsKey, 1000);
		Prefs.setInt(Prefs.distanceKey, 500);
		GameScreen screen = race(0, 0);
		screen.world.score = 300;
		screen.world.player.position.y = 250.7f;
		// With no lives left one frame ends the run: state 3, and the coins and distance are added
		// to the saved totals, 1000 + 300 = 1300 and 500 + 250 = 750, with 250.7 cut to 250.
		screen.world.player.actionsLeft = 0;
		frame();
		assertEquals(3, screen.state);
		assertTrue(screen.world.player.dead);
		assertEquals(1300, Prefs.getInt(Prefs.numOfCoinsKey, 0));
		assertEquals(750, Prefs.getInt(Prefs.distanceKey, 0));
		// The next frame reports the distance of 250 and opens the score screen.
		frame();
		verify(services).reportDistance(250);
		assertTrue(game.getScreen() instanceof ScoreScreen);
	}

	@Test
	public void aKnockedOffCarExplodesWithSoundTheFirstTime() {
		GameScreen screen = race(0, 0);
		Enemy car = screen.world.monsters.get(0);
		// A car in state 2 just ahead of the truck explodes on the next frame, and the blast sound
		// plays exactly once.
		car.state = 2;
		car.position.set(10, screen.world.player.position.y + 5);
		frame();
		verify(GameAssets.blastSound).play(anyFloat());
	}
}
