/*
 * Runs the game, starting on a splash screen. It keeps the platform services in a static field for
 * global use and records whether the app runs on Android before the base setup.
 */
package com.norvotia.assets;

import com.game.screens.Screen;
import com.game.screens.SplashScreen;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

public final class PlatformGame extends AbstractGame {
    public static boolean android = false;
    public static PlatformServices services;

    public PlatformGame(final PlatformServices services) {
        PlatformGame.services = services;
    }
    
    @Override
    public final Screen createScreen() {
        return new SplashScreen(this);
    }
    
    @Override
    public final void create() {
        if (Gdx.app.getType() == Application.ApplicationType.Android) {            
            android = true;
        }
        // The Android flag is set before the splash screen is created.
        super.create();
    }    
}
