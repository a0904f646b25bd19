/*
 * Entity with acceleration and velocity vectors, both zero at start, for subclasses to integrate.
 */
package com.game.entity;

import com.badlogic.gdx.math.Vector2;

public class Body extends Entity {
   public Vector2 acceleration = new Vector2();
   public Vector2 velocity = new Vector2();

   public Body(float x, float y, float width, float height) {
      super(x, y, width, height);
   }
}
