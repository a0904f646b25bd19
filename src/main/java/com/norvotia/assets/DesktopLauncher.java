/*
 * Starts the game on the LWJGL desktop backend in a 480x800 window with GL 2.0 turned off, and
 * gives PlatformGame a ConsolePlatformServices as its platform services.
 */
package com.norvotia.assets;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

public final class DesktopLauncher {
	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.width = 480;
		config.height = 800;
		config.useGL20 = false;
		new LwjglApplication(new PlatformGame(new ConsolePlatformServices()), config);
	}
}
