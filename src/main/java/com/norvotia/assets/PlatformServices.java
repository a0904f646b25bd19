/*
 * Every method returns nothing, so callers get no answer back from the platform; the tests give
 * PlatformGame a Mockito mock of it and verify the calls made.
 */
package com.norvotia.assets;

/**
 * Services of the platform the game runs on, handed to PlatformGame by the launcher. The screens
 * report to it the screens shown, purchases and unlocks, the menu's session end and the run's
 * distance.
 */
public interface PlatformServices {
	public void trackScreen(String screenName);
	public void logEvent(String event);
	public void endSession();
	public void reportDistance(int distance);
}
