/*
 * Checks the state startGame leaves: the main menu current, SplashScreen and the main menu each
 * reported once by name, and the menu music playing at full volume.
 */
package com.game;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.game.screens.MainMenuScreen;
import com.norvotia.assets.GameAssets;
import org.junit.Test;

public class StartTest extends GameHarness {
	@Test
	public void launcherGameReachesMainMenuThroughSplashAndLoading() {
		assertTrue(game.getScreen() instanceof MainMenuScreen);
		verify(services).trackScreen("SplashScreen");
		verify(services).trackScreen("Main Menu Screen");
		verify(GameAssets.menuMusic).play();
		verify(GameAssets.menuMusic).setVolume(1f);
	}
}
