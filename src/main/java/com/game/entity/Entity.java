package com.game.entity;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Entity {
   public Rectangle bounds;
   public Vector2 position;

   /**
    * Position is the centre. For example, (5, 10, 2, 4) gives bounds at (4, 8), 2 by 4.
    */
   public Entity(float var1, float var2, float var3, float var4) {
      this.position = new Vector2(var1, var2);
      this.bounds = new Rectangle(var1 - var3 / 2.0F, var2 - var4 / 2.0F, var3, var4);
   }
}
