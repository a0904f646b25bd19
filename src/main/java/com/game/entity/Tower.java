package com.game.entity;

import com.badlogic.gdx.math.Vector2;

public final class Tower extends Entity {
   /**
    * Static and shared by every tower. Only variants 3 and 5 fill it, and each new tower of those
    * variants overwrites it for all towers.
    */
   public static final Vector2[] points = new Vector2[5];
   public static int variant;
   public float elapsed;

   public Tower(float y, int variant) {
      // Always centred at x 0, with a 6 by 20 box around (0, y).
      super(0, y, 6.0F, 20.0F);
      this.elapsed = 0.0F;
      Tower.variant = variant;
      if (variant == 3) {
         points[0] = new Vector2(0.0F, 8.75F);
         points[1] = new Vector2(0.0F, 4.2F);
         points[2] = new Vector2(0.325F, 12.05F);
         points[3] = new Vector2(0.375F, 14.55F);
         points[4] = new Vector2(0.0F, 17.5F);
      } else if (variant == 5) {
         points[0] = new Vector2(1.025F, 0.0F);
         points[1] = new Vector2(0.375F, 7.075F);
         points[2] = new Vector2(0.9F, 10.675F);
         points[3] = new Vector2(0.975F, 14.275F);
         points[4] = new Vector2(0.7F, 17.725F);
      }

   }

   public final void advance(float delta) {
      this.elapsed += delta;
   }

   public final void placeAt(float y) {
      this.position.x = 0.0F;
      this.position.y = y;
      // These are the box's half sizes: -3 is 0 - 6/2, and y - 10 is half of the 20 height.
      this.bounds.x = -3.0F;
      this.bounds.y = y - 10.0F;
   }
}
