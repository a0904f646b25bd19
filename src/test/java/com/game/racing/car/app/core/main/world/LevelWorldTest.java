/*
 * Steps a LevelWorld by hand with update(delta, 0) or update(0, 0) after world() has emptied its
 * object lists, so each case sees only the cars and pickups it places beside the truck. Offsets of
 * 1.0125 sideways or 2.8125 ahead put a car in contact, while 10 ahead keeps it out of reach.
 * Missile.mode and Missile.fallSpeed are static, so a case that changes them leaves them changed
 * for later tests unless it sets them back.
 */
package com.game.racing.car.app.core.main.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.game.GameHarness;
import com.game.entity.Block;
import com.game.entity.Brick;
import com.game.entity.Coin;
import com.game.entity.Enemy;
import com.game.entity.Missile;
import com.game.entity.Player;
import com.game.entity.Tower;
import com.game.screens.GameScreen;
import org.junit.Test;

/** The rules of the race, on the LevelWorld that GameScreen builds, stepped as GameScreen steps it. */
public class LevelWorldTest extends GameHarness {
	LevelWorld world;
	Player player;

	/**
	 * Each call builds a new GameScreen for truck 0 and track 0, drawn once, and replaces both
	 * fields. Only monsters, platforms, uppers and springs are emptied; ground, flyers and
	 * sparkles keep what GameScreen put there.
	 */
	LevelWorld world() {
		world = show(new GameScreen(game, 0, 0)).world;
		player = world.player;
		world.monsters.clear();
		world.platforms.clear();
		world.uppers.clear();
		world.springs.clear();
		return world;
	}

	Enemy car(float dx, float dy) {
		// Placed relative to the truck; with velocity.y zeroed and update(0) advancing by no time,
		// it stays at that offset until the world moves it.
		Enemy car = new Enemy(player.position.x + dx, player.position.y + dy, 0);
		car.velocity.y = 0;
		car.alive = false;
		car.update(0);
		world.monsters.add(car);
		return car;
	}

	@Test
	public void contactStripsBumpAsideOrStompAndEachCostsALife() {
		world();
		// A car to the truck's right: contact sets it to state 2 moving right at 5, puts the truck
		// in moveState 2, takes one of its 6 lives and takes 10 points, from 0 to -10.
		Enemy left = car(1.0125f, 0);
		world.update(delta, 0);
		assertEquals(2, left.state);
		assertEquals(5, left.velocity.x, 0);
		assertEquals(2, player.moveState);
		assertEquals(5, player.actionsLeft);
		assertEquals(-10, world.score);

		world();
		// The mirror case: a car on the left goes to state 2 moving left at -5, and the truck
		// takes moveState 3.
		Enemy right = car(-1.0125f, 0);
		world.update(delta, 0);
		assertEquals(2, right.state);
		assertEquals(-5, right.velocity.x, 0);
		assertEquals(3, player.moveState);

		world();
		// Contact from ahead gives state 3 instead, and leaves the truck not ready, in moveState
		// 1.
		Enemy ahead = car(0, 2.8125f);
		world.update(delta, 0);
		assertEquals(3, ahead.state);
		assertFalse(player.ready);
		assertEquals(1, player.moveState);

		world();
		// Out of reach: the car stays in state 0 and the truck keeps all 6 lives.
		Enemy far = car(0, 10);
		world.update(delta, 0);
		assertEquals(0, far.state);
		assertEquals(6, player.actionsLeft);
	}

	@Test
	public void noContactWhileTheTruckIsRecoveringAndKnockBackFollows() {
		world();
		car(1.0125f, 0);
		world.update(delta, 0);
		// On the update after a bump, the truck drifts left at 25 units a second (about 0.417 per
		// frame at 1/60 s), and the car still touching it takes no second life.
		float x = player.position.x;
		world.update(delta, 0);
		assertEquals(x - 25 * delta, player.position.x, 0.001f);
		assertEquals(5, player.actionsLeft);
	}

	@Test
	public void passingACarPaysOnceAndAMissileHitPaysWithTheWeaponMode() {
		world();
		// A car just behind and beside the truck with alive set: two updates pay 100 once, not
		// 200, and clear alive.
		player.position.y = 5;
		Enemy passed = car(3, -0.5f);
		passed.alive = true;
		world.update(delta, 0);
		world.update(delta, 0);
		assertEquals(100, world.score);
		assertFalse(passed.alive);

		world();
		// The mode is static and shared by every test, so each case sets it before use.
		Missile.mode = 0;
		Enemy target = car(0, 6);
		// Two cars at the same point: a mode 0 missile hits only one, pays 100 and is removed.
		Enemy beside = car(0, 6);
		world.flyers.add(new Missile(target.position.x, target.position.y));
		world.update(0, 0);
		assertEquals(1, target.state);
		assertEquals(0, beside.state);
		assertEquals(100, world.score);
		assertTrue(world.flyers.isEmpty());

		world();
		Missile.mode = 3;
		target = car(0, 6);
		// A mode 3 missile starting 3 below its target marks the hit on the first update, but
		// stays in the world, and the 100 points arrive only on the next update.
		world.flyers.add(new Missile(target.position.x, target.position.y - 3));
		world.update(0, 0);
		assertEquals(1, target.state);
		assertEquals(1, world.flyers.size());
		world.update(0, 0);
		assertEquals(100, world.score);
		// Puts the static mode back for the tests that follow.
		Missile.mode = 0;
	}

	@Test
	public void pickupsGiveCoinsLivesUpToTheMaximumAndShots() {
		world();
		// A block at the truck pays 50, counts one hit and starts one sparkle. After 0.01 s of
		// tweening, the sparkle is about 10 above the truck, and the block has been moved more
		// than 400 ahead.
		world.platforms.add(new Block(player.position.x, player.position.y));
		world.update(0, 0);
		assertEquals(50, world.score);
		assertEquals(1, world.hits);
		assertEquals(1, world.sparkles.size());
		world.tweenManager.update(0.01f);
		assertEquals(player.position.y + 10, world.sparkles.get(0).getY(), 0.1f);
		assertTrue(world.platforms.get(0).position.y > player.position.y + 400);

		// A coin at 5 lives gives the sixth; a second pickup at 6 gives no further life, but still
		// pays 100, taking the score from 50 to 150.
		player.actionsLeft = 5;
		world.uppers.add(new Coin(player.position.x, player.position.y));
		world.update(0, 0);
		assertEquals(6, player.actionsLeft);
		world.uppers.get(0).moveTo(player.position.x, player.position.y);
		world.update(0, 0);
		assertEquals(6, player.actionsLeft);
		assertEquals(150, world.score);

		int before = world.counters[2];
		// A brick of kind 2 adds 3 to counters[2].
		world.springs.add(new Brick(player.position.x, player.position.y, 2));
		world.update(0, 0);
		assertEquals(before + 3, world.counters[2]);
	}

	@Test
	public void speedLevelsRaiseTheCapsAtTheHeightThresholds() {
		world();
		// Just above 300 the truck reaches level 1 with a next step of 700, and at 1401 it reaches
		// level 2 with caps of 20 and 26.
		player.position.y = 301;
		world.update(delta, 0);
		assertEquals(1, player.level);
		assertEquals(700, player.heightStep);
		player.position.y = 1401;
		world.update(delta, 0);
		assertEquals(2, player.level);
		assertEquals(20, player.maxRise);
		assertEquals(26, player.maxRiseAlt);
		// A rise of 30 is cut to the level 2 cap of 20 in one update.
		player.velocity.y = 30;
		world.update(delta, 0);
		assertEquals(20, player.velocity.y, 0);
		// Speed mode 4 sets the static Missile.fallSpeed to 54, and nothing here sets it back.
		player.speedMode = 4;
		world.update(delta, 0);
		assertEquals(54, Missile.fallSpeed);
	}

	@Test
	public void objectsThatFallBehindAreMovedAhead() {
		world();
		Tower first = world.ground.get(0);
		Enemy behind = car(0, -30);
		Enemy last = car(0, 60);
		Block block = new Block(5, player.position.y - 30);
		world.platforms.add(block);
		// With the truck at 45, the first ground tower, the car 30 behind and the block 30 behind
		// count as left behind.
		player.position.y = 45;
		game.render();
		world.update(0, 0);
		// The first tower is moved to the end of the ground list at y 40; the car behind goes
		// after the last car, to 17 past it; and the block jumps beyond 300.
		assertSame(first, world.ground.get(world.ground.size() - 1));
		assertEquals(40, first.position.y, 0);
		assertSame(behind, world.monsters.get(1));
		assertEquals(last.position.y + 17, behind.position.y, 0.01f);
		assertTrue(block.position.y > 300);
	}
}
