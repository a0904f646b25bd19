/*
 * Base application listener that owns the SpriteBatch and the current Screen. create builds the
 * batch and asks the subclass for the first screen. Each frame logs FPS, then updates and renders
 * that screen with the same delta. Pausing hides the screen, and dispose releases only the batch.
 */
package com.norvotia.assets;

import com.game.screens.Screen;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public abstract class AbstractGame
  implements ApplicationListener {
    
  Screen screen;
  public SpriteBatch batch;
  public ShapeRenderer shapeRenderer;
  
  FPSLogger fpsLogger = new FPSLogger();
  
  /**
   * Swaps first, then hides the previous screen, so a screen must already exist (after create) or
   * this throws NullPointerException.
   */
  public final void setScreen(Screen screen) {
    Screen prevScreen = this.screen;
    this.screen = screen;
    prevScreen.hide();
  }
  
  public final Screen getScreen(){
    return screen;
  }
  
  public abstract Screen createScreen();
    
  public void create() {
    batch = new SpriteBatch();    
    // No shape renderer is created, so shapeRenderer stays null.
    shapeRenderer = null;
    screen = createScreen();
  }
  
  public void resize(int width, int height) {}

  @Override
  public void resume() {
  }

  public void render() {    
    fpsLogger.log();          
    // The screen is updated before it is rendered, so each frame draws the state just computed.
    screen.update(Gdx.graphics.getDeltaTime());
    screen.render(Gdx.graphics.getDeltaTime());    
  }
  
  @Override
  public void pause() {
    screen.hide();
  }
  
  @Override
  public void dispose() {
      batch.dispose();
  }
}
