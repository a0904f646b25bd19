/*
 * Drives TruckGarageScreen and TruckScreen with taps at fixed world points, and reads their fields
 * and the saved preferences after each step. Plain tap() is enough for the garage. The track
 * selection reacts to events at the captured processor, so its taps go through gestureTap(), which
 * stubs the polled state and sends the events too. Play, back and Esc lead on through fades to the
 * race, the help pages, the menu or the garage, which settle() waits out.
 */
package com.game.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input.Keys;
import com.game.GameHarness;
import com.norvotia.assets.utils.Prefs;
import org.junit.Test;

/** The truck garage, the track selection and the help pages. */
public class GarageTest extends GameHarness {
	TruckGarageScreen garage(int mode) {
		// The mode argument is passed on as given; the tests use 1 for the path from the main
		// menu's first button and 0 for the second.
		return show(new TruckGarageScreen(game, mode));
	}

	TruckScreen tracks(int truck, int mode) {
		return show(new TruckScreen(game, truck, mode));
	}

	/** A tap as the host delivers it: to the input processor, then polled in the frame. */
	void gestureTap(float x, float y) {
		touch(x, y);
		// Down and up arrive before the frame, so the screen sees a complete tap by the time it is
		// polled and drawn.
		processor.touchDown((int) x, (int) (800 - y), 0, 0);
		processor.touchUp((int) x, (int) (800 - y), 0, 0);
		frame();
		release();
	}

	@Test
	public void buyBrowseAndSelectSaveCoinsAndOwnershipShownOnTheNextVisit() {
		// Coins are set before the garage is built, which reads them then.
		Prefs.setInt(Prefs.numOfCoinsKey, 500);
		TruckGarageScreen garage = garage(1);
		// On a first install, trucks 0 and 1 are owned and truck 2 is not.
		assertTrue(garage.owned[0] && garage.owned[1] && !garage.owned[2]);
		// Right, right, left, right moves the selection 0, 1, 2, 1, 2.
		tap(425, 165);
		tap(425, 165);
		tap(45, 165);
		tap(425, 165);
		assertEquals(2, garage.selected);
		// Play on a truck not owned leaves the garage in place.
		tap(385, 45);
		assertSame(garage, game.getScreen());
		// Buys truck 2 with the 500 coins; the price is read from truckPrices.
		tap(370, 265);
		assertTrue(garage.owned[2]);
		// Play now saves ownership and the reduced coin count before fading to the track
		// selection.
		tap(385, 45);
		assertTrue(Prefs.getBoolean(Prefs.unlockedTrucksKey + 2, false));
		assertEquals(500 - garage.truckPrices[2], Prefs.getInt(Prefs.numOfCoinsKey, -1));
		assertTrue(settle() instanceof TruckScreen);
		// A new garage reads ownership back from the preferences.
		assertTrue(garage(1).owned[2]);
	}

	@Test
	public void buyingAnOwnedTruckShowsThePopupThatOnlyItsOkHides() {
		TruckGarageScreen garage = garage(1);
		// Buying truck 0, which is already owned, opens the popup.
		tap(370, 265);
		assertTrue(garage.infoPopup.visible);
		// While the popup shows, the right arrow is ignored and the selection stays at 0.
		tap(425, 165);
		assertEquals(0, garage.selected);
		assertTrue(garage.infoPopup.visible);
		tap(350, 180);
		assertFalse(garage.infoPopup.visible);
	}

	@Test
	public void backSavesCoinsAndReturnsToTheMainMenu() {
		Prefs.setInt(Prefs.numOfCoinsKey, 70);
		garage(0);
		// The stored count is zeroed behind the screen's back; back writes the 70 the screen read
		// on construction.
		Prefs.setInt(Prefs.numOfCoinsKey, 0);
		tap(95, 45);
		assertEquals(70, Prefs.getInt(Prefs.numOfCoinsKey, 0));
		assertTrue(settle() instanceof MainMenuScreen);
	}

	@Test
	public void dragScrollsOneRowAndATapSelectsTheTrackThatPlayRacesOn() {
		// Turns off the help pages so Play races, and the distance of 1500 opens track 1 to
		// selection.
		Prefs.setBoolean(Prefs.showTutorialKey, false);
		Prefs.setInt(Prefs.distanceKey, 1500);
		TruckScreen tracks = tracks(3, 1);
		// Pause and resume before the drag check that the lifecycle calls leave scrolling working.
		game.pause();
		game.resume();
		// Dragging 150 pixels up moves the list by exactly one row.
		processor.touchDown(200, 400, 0, 0);
		processor.touchDragged(200, 350, 0);
		processor.touchDragged(200, 250, 0);
		processor.touchUp(200, 250, 0, 0);
		assertEquals(1, tracks.scrollIndex);
		// Two hundred frames of drawing let the list finish moving before the tap.
		for (int i = 0; i < 200; i++) frame();
		gestureTap(200, 500);
		assertEquals(1, tracks.selectedTrack);
		gestureTap(385, 45);
		// The race takes the truck index given to the track selection as its level.
		GameScreen race = (GameScreen) settle();
		assertEquals(3, race.level);
		assertEquals(1, race.world.trackIndex);
	}

	@Test
	public void tracksEarnedByDistanceUnlockAndAreSavedWhileLockedOnesIgnoreTaps() {
		TruckScreen tracks = tracks(0, 1);
		// On a first install the track at this point is locked, and the tap leaves the selection
		// at 0.
		gestureTap(200, 250);
		assertEquals(0, tracks.selectedTrack);
		Prefs.setInt(Prefs.distanceKey, 2500);
		// Two visits with 2500 distance: track 2 unlocks and is logged on the first visit only,
		// and track 3 stays locked.
		tracks(0, 1);
		tracks(0, 1);
		verify(services, times(1)).logEvent(" Truck buyed  Westcoast Freeway");
		assertTrue(Prefs.getBoolean(Prefs.unlockedTracksKey + 2, false));
		assertFalse(Prefs.getBoolean(Prefs.unlockedTracksKey + 3, false));
	}

	@Test
	public void playOnTheFirstRunShowsHelpInStoreModeTheMenuAndBackOrEscTheGarage() {
		// The help flag is still set from the first install, so Play in mode 1 opens the first
		// help page.
		tracks(0, 1);
		gestureTap(385, 45);
		assertTrue(settle() instanceof MenuScreen);
		gestureTap(400, 45);
		assertTrue(settle() instanceof SettingsScreen);
		// In mode 0, Play goes to the main menu instead.
		tracks(0, 0);
		gestureTap(385, 45);
		assertTrue(settle() instanceof MainMenuScreen);
		tracks(0, 1);
		gestureTap(95, 45);
		assertTrue(settle() instanceof TruckGarageScreen);
		tracks(0, 1);
		// Esc switches to the garage at once, with no fade, so the check needs no settle.
		processor.keyDown(Keys.ESCAPE);
		assertTrue(game.getScreen() instanceof TruckGarageScreen);
		// The garage needs a frame to draw before it answers taps.
		frame();
		gestureTap(95, 45);
		assertTrue(settle() instanceof MainMenuScreen);
	}

	@Test
	public void helpPagesLeadToEachOtherAndStartOnTheFirstRunRacesAndClearsTheFlag() {
		// The help pages run MenuScreen, SettingsScreen, ModeScreen with next at (400, 45); back
		// at (80, 45) walks the same chain in reverse.
		show(new MenuScreen(game, 3, 2, MenuScreen.MODE_CLASSIC, null));
		tap(400, 45);
		assertTrue(settle() instanceof SettingsScreen);
		tap(400, 45);
		assertTrue(settle() instanceof ModeScreen);
		tap(80, 45);
		assertTrue(settle() instanceof SettingsScreen);
		tap(80, 45);
		assertTrue(settle() instanceof MenuScreen);
		tap(400, 45);
		settle();
		tap(400, 45);
		settle();
		// Next on the last page starts the race with the level and track given to the first page,
		// and clears the help flag.
		tap(400, 45);
		GameScreen race = (GameScreen) settle();
		assertEquals(3, race.level);
		assertEquals(2, race.world.trackIndex);
		assertFalse(Prefs.getBoolean(Prefs.showTutorialKey, true));
		// A ModeScreen built directly with its own MODE_CLASSIC ends at the main menu instead.
		show(new ModeScreen(game, 3, 2, ModeScreen.MODE_CLASSIC));
		tap(400, 45);
		assertTrue(settle() instanceof MainMenuScreen);
	}

	@Test
	public void helpFromTheMainMenuEndsThereAndClearsTheFlag() {
		show(new MenuScreen(game, 1, 1, MenuScreen.MODE_SURVIVAL, null));
		// In survival mode, back on the first page leaves help for the main menu and still clears
		// the flag.
		tap(80, 45);
		assertTrue(settle() instanceof MainMenuScreen);
		assertFalse(Prefs.getBoolean(Prefs.showTutorialKey, true));
	}
}
