/*
 * Base type pairing a centre position with a Rectangle box. The box corner is offset by half the
 * size, so the box starts centred.
 */
package com.game.entity;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Entity {
   public Rectangle bounds;
   public Vector2 position;

   public Entity(float x, float y, float width, float height) {
      this.position = new Vector2(x, y);
      this.bounds = new Rectangle(x - width / 2.0F, y - height / 2.0F, width, height);
   }
}
