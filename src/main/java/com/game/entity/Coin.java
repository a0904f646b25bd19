/*
 * A stationary pickup sized from the power-up region. Its timer is advanced by tick, and its box
 * is trimmed by one unit at the bottom.
 */
package com.game.entity;

import com.norvotia.assets.GameAssets;

public final class Coin extends Entity {
   public static final float height;
   public static final float width;
   public float timer;

   static {
      width = GameAssets.powerUp.getRegionWidth() / 40.0F;
      height = GameAssets.powerUp.getRegionHeight() / 40.0F;
   }

   public Coin(float x, float y) {
      super(x, y, width, height);
      // Hitbox starts one unit above the sprite's bottom edge
      this.bounds.y += 1.0F;
      this.bounds.height -= 1.0F;
   }

   public final void tick(float delta) {
      this.timer += delta;
   }

   /**
    * Height is not reset here. It keeps the value cut by one in the constructor, so only the box's
    * place changes.
    */
   public final void moveTo(float x, float y) {
      this.position.x = x;
      this.position.y = y;
      this.bounds.x = x - width / 2.0F;
      this.bounds.y = y - height / 2.0F;
      this.bounds.y += 1.0F;
   }
}
