/*
 * A projectile whose behaviour depends on the shared static mode. Outside mode 3 it moves
 * vertically at the shared fallSpeed, which Player rewrites by level. In mode 3 it stays in place
 * with a tall box and advances phase.
 */
package com.game.entity;

import com.norvotia.assets.GameAssets;
import com.badlogic.gdx.math.Rectangle;

public final class Missile extends Body {
   public static int mode;
   public static float height;
   public static float width;

   public static int fallSpeed;
   public float phase;

   static {
      width = GameAssets.missileFrames[0].getWidth() / 40.0F;
      height = GameAssets.missileFrames[0].getHeight() / 40.0F;
      mode = 0;
   }

   public Missile(float x, float y) {
      super(x, y, width, height);
      // Every construction outside mode 3 resets the shared fallSpeed to 40 for all missiles,
      // until Player's update sets it again.
      if (mode != 3) {
         fallSpeed = 40;
      }

      switch(mode) {
      case 3:
         // Mode 3 uses a fixed tall hitbox
         // A 2.4 by 14.75 box centred on position.
         this.bounds = new Rectangle(x - 1.2F, y - 7.375F, 2.4F, 14.75F);
         this.phase = 0.0F;
         return;
      default:
      }
   }

   public final void update(float delta) {
      if (mode != 3) {
         // velocity.y is overwritten from fallSpeed each frame, so the sign of fallSpeed alone
         // sets the direction.
         this.velocity.y = fallSpeed;
         this.position.add(this.velocity.x * delta, this.velocity.y * delta);
         this.bounds.x = this.position.x - this.bounds.width / 2.0F;
         this.bounds.y = this.position.y - this.bounds.height / 2.0F;
      } else {
         this.phase += delta;
         // In mode 3 the position never moves. The box sits 0.35 right of centre, and its bottom
         // is 1.5 above position.
         this.bounds.x = this.position.x - this.bounds.width / 2.0F + 0.35F;
         this.bounds.y = this.position.y + 1.5F;
      }

   }
}
