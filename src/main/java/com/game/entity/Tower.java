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

   public Tower(float var1, int var2) {
      // Always centred at x 0, with a 6 by 20 box around (0, var1).
      super((float)0, var1, 6.0F, 20.0F);
      this.elapsed = 0.0F;
      variant = var2;
      if (var2 == 3) {
         points[0] = new Vector2(0.0F, 8.75F);
         points[1] = new Vector2(0.0F, 4.2F);
         points[2] = new Vector2(0.325F, 12.05F);
         points[3] = new Vector2(0.375F, 14.55F);
         points[4] = new Vector2(0.0F, 17.5F);
      } else if (var2 == 5) {
         points[0] = new Vector2(1.025F, 0.0F);
         points[1] = new Vector2(0.375F, 7.075F);
         points[2] = new Vector2(0.9F, 10.675F);
         points[3] = new Vector2(0.975F, 14.275F);
         points[4] = new Vector2(0.7F, 17.725F);
      }

   }

   public final void advance(float var1) {
      this.elapsed += var1;
   }

   public final void placeAt(float var1) {
      this.position.x = 0.0F;
      this.position.y = var1;
      // These are the box's half sizes: -3 is 0 - 6/2, and var1 - 10 is half of the 20 height.
      this.bounds.x = -3.0F;
      this.bounds.y = var1 - 10.0F;
   }
}
