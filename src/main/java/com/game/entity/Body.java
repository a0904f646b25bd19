package com.game.entity;

import com.badlogic.gdx.math.Vector2;

/**
 * Adds velocity and acceleration; each subclass applies them in its own update.
 */
public class Body extends Entity {
   public Vector2 acceleration = new Vector2();
   public Vector2 velocity = new Vector2();

   public Body(float var1, float var2, float var3, float var4) {
      super(var1, var2, var3, var4);
   }
}
