/*
 * Opens each screen as the user reaches it, from the main menu's buttons through settings, the
 * score screen and the back key, and checks the screen that results, the saved preferences and the
 * music mocks. open() requires that a main menu button starts a fade, and it returns whatever
 * screen the fade ends on. Several checks rest on startGame having already played the menu music
 * and reported the main menu once.
 */
package com.game.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.game.GameHarness;
import com.norvotia.assets.GameAssets;
import com.norvotia.assets.transition.TransitionSequence;
import com.norvotia.assets.utils.Prefs;
import org.junit.Test;

/** The main menu, settings, score screen, back key and the platform services. */
public class MenuTest extends GameHarness {
	Screen open(float x, float y) {
		show(new MainMenuScreen(game));
		tap(x, y);
		assertTrue(game.getScreen() instanceof TransitionSequence);
		return settle();
	}

	@Test
	public void mainMenuButtonsFadeToGarageInBothModesSettingsAndHelp() {
		// The top button opens the garage with truckIndex 1, the right button with 0, the left one
		// settings and the bottom one help.
		assertEquals(1, ((TruckGarageScreen) open(240, 190)).truckIndex);
		assertEquals(0, ((TruckGarageScreen) open(360, 115)).truckIndex);
		assertTrue(open(80, 115) instanceof SettingsScreen2);
		assertTrue(open(240, 40) instanceof MenuScreen);
	}

	@Test
	public void settingsApplyAtOnceSaveAndShowOnTheNextVisit() {
		SettingsScreen2 settings = (SettingsScreen2) open(80, 115);
		// Held touches on the sliders apply at once: this point sets music to 0.5, and (295, 425)
		// sets effects to 0.25.
		touch(345, 525);
		frame();
		verify(GameAssets.menuMusic).setVolume(0.5f);
		touch(295, 425);
		frame();
		verify(GameAssets.boostMusic).setVolume(0.25f);
		release();
		// The levels are not saved while the sliders are moved; the stored volume is still 1.
		assertEquals(1f, Prefs.getFloat(Prefs.volumeKey, 1f), 0);
		// The vibration toggle saves at once and sets the static flag too.
		tap(300, 340);
		assertFalse(Prefs.getBoolean(Prefs.vibrationKey, true));
		assertFalse(SettingsScreen2.vibrationEnabled);
		// Turning sound off saves it, clears the shared flag and stops the menu music.
		tap(300, 240);
		assertFalse(Prefs.getBoolean(Prefs.soundOnKey, true));
		assertFalse(GameAssets.soundEnabled);
		verify(GameAssets.menuMusic).stop();
		// startGame already played the menu music once, so without clearing, the next verify would
		// count two plays and fail.
		clearInvocations(GameAssets.menuMusic);
		tap(300, 240);
		assertTrue(GameAssets.soundEnabled);
		verify(GameAssets.menuMusic).play();
		// Back goes to the main menu without a fade, and only then are the levels saved.
		tap(100, 45);
		assertTrue(game.getScreen() instanceof MainMenuScreen);
		assertEquals(0.5f, Prefs.getFloat(Prefs.volumeKey, 1f), 0);
		assertEquals(0.25f, Prefs.getFloat(Prefs.sfxLevelKey, 1f), 0);
		// A new settings screen takes its knobs from the saved levels: 0.5 places the static music
		// knob at 100 and 0.25 places the effects knob at 50.
		settings = new SettingsScreen2(game);
		assertEquals(100, SettingsScreen2.musicKnobPosition.x, 0);
		assertEquals(50, settings.sfxKnobPosition.x, 0);
		assertFalse(SettingsScreen2.vibrationEnabled);
		assertTrue(settings.soundEnabled);
	}

	@Test
	public void theFirstScoreIsStoredAsBestAndALowerRunShowsTheStoredBest() {
		// On a first install the run's score becomes the stored best.
		assertEquals(900, new ScoreScreen(game, "900", 120).allTimeBest);
		assertEquals(900, Prefs.getInt(Prefs.fbHighScoreKey, 0));
		// A lower run keeps the stored 900 as the all-time best and shows its own 400 as
		// bestScore; a higher one replaces it.
		ScoreScreen lower = new ScoreScreen(game, "400", 80);
		assertEquals(900, lower.allTimeBest);
		assertEquals(400, lower.bestScore);
		assertEquals(1500, new ScoreScreen(game, "1500", 80).allTimeBest);
		assertEquals(1500, Prefs.getInt(Prefs.fbHighScoreKey, 0));
	}

	@Test
	public void scoreScreenButtonsAndTheMyBestTab() {
		show(new ScoreScreen(game, "900", 120));
		// The processor here is a multiplexer whose first entry is the HighscoresStage; the list
		// is the scroll pane's widget inside the stage's first table.
		Table layout = (Table) ((HighscoresStage) ((InputMultiplexer) processor).getProcessors().get(0)).getRoot().getChildren().get(0);
		Table list = (Table) ((ScrollPane) layout.getChildren().get(0)).getWidget();
		// An extra row, so that clearing the list can be seen.
		list.add(new Actor());
		// The My Best tab empties the list.
		tap(377, 605);
		assertEquals(0, list.getChildren().size);
		tap(80, 40);
		assertTrue(settle() instanceof MainMenuScreen);
		show(new ScoreScreen(game, "900", 120));
		tap(400, 40);
		assertEquals(1, ((TruckGarageScreen) settle()).truckIndex);
	}

	@Test
	public void backKeyPausesAndResumesTheRaceAndLeavesScoreGarageAndTrackSelection() {
		GameScreen race = show(new GameScreen(game, 0, 0));
		// The tap starts the race (state 1); BACK pauses it (state 2) and BACK again resumes it.
		tap(240, 400);
		processor.keyDown(Keys.BACK);
		assertEquals(2, race.state);
		processor.keyDown(Keys.BACK);
		assertEquals(1, race.state);
		// setScreen installs the new screen's processor at once, so key events reach it without a
		// frame.
		game.setScreen(new ScoreScreen(game, "10", 1));
		processor.keyDown(Keys.BACK);
		assertTrue(game.getScreen() instanceof MainMenuScreen);
		game.setScreen(new TruckGarageScreen(game, 1));
		processor.keyDown(Keys.BACK);
		assertTrue(game.getScreen() instanceof MainMenuScreen);
		game.setScreen(new TruckScreen(game, 0, 1));
		processor.keyDown(Keys.BACK);
		// From the track selection BACK goes to the garage rather than to the menu.
		assertTrue(game.getScreen() instanceof TruckGarageScreen);
	}

	@Test
	public void screensReportToThePlatformServices() {
		verify(services).trackScreen("Main Menu Screen");
		// Leaving the main menu ends the session.
		tap(240, 190);
		verify(services).endSession();
		settle();
		// Right twice and buy in the garage log the purchase under the truck's name as it stands.
		tap(425, 165);
		tap(425, 165);
		tap(370, 265);
		verify(services).logEvent(" Truck buyed  Amazon");
		open(80, 115);
		verify(services).trackScreen("Setting Screen");
	}
}
