/*
 * Static access to one named libGDX Preferences store holding player settings and progress, with
 * key name constants and typed get and set helpers. Each setter writes then flushes at once, so
 * every call persists on its own; each getter returns the stored value, or the given default when
 * the key is absent.
 */
package com.norvotia.assets.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public final class Prefs {

	/**
	 * Loaded when the class is first initialised, so Gdx.app must already be set up before any
	 * Prefs member is touched.
	 */
	static Preferences prefs = Gdx.app.getPreferences("monsterTruckPref"); // Present player settings and information. 
	
	public static String numOfCoinsKey   		 	   = "numOfCoins";
	public static String distanceKey     			   = "distanceCovered";
	public static String showTutorialKey 			   = "showTutorial";
	public static String volumeKey	   	 			   = "volumeLevel";
	public static String fbHighScoreKey  			   = "fbHighScore";
	public static String sfxLevelKey     			   = "SFXLevel";
	public static String unlockedTrucksKey 			   = "unlockedTrucks";
	public static String unlockedTracksKey 			   = "unlockedTracks";
	public static String vibrationKey				   = "vibrationOn";
	public static String soundOnKey					   = "soundOn";
	public static String giftTakenKey				   = "giftTaken";
	public static String adCallKey					   = "adCall";
	public static String get500CoinsKey				   = "get500Coins";
	
	public static void setInt(String key, int val) {
		Prefs.prefs.putInteger(key, val);
		Prefs.prefs.flush();
	}
	
	public static int getInt(String key, int defaultVal) {
		int val = Prefs.prefs.getInteger(key, defaultVal);
		// Getters also flush after reading; the returned value was read before the flush.
		prefs.flush();
		return val;
	}

	public static void setFloat(String key, float val) {
		Prefs.prefs.putFloat(key, val);
		Prefs.prefs.flush();
	} 
	
	public static float getFloat(String key, float defaultVal) {
		float val = Prefs.prefs.getFloat(key, defaultVal);
		prefs.flush();
		return val;
	} 
	
	public static void setBoolean(String key, boolean val) {
		Prefs.prefs.putBoolean(key, val);
		Prefs.prefs.flush();
	}
	
	public static boolean getBoolean(String key, boolean defaultVal) {
		boolean val = Prefs.prefs.getBoolean(key, defaultVal);
		prefs.flush();
		return val;
	}

}
