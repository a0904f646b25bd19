package com.game.entity;

import com.norvotia.assets.GameAssets;

public final class Coin extends Entity {
   public static final float height;
   public static final float width;
   public float timer;

   static {
      // Sized from the powerUp region; loaded on first use of Coin.
      width = (float)GameAssets.powerUp.getRegionWidth() / 40.0F;
      height = (float)GameAssets.powerUp.getRegionHeight() / 40.0F;
   }

   public Coin(float var1, float var2) {
      super(var1, var2, width, height);
      // Hitbox starts one unit above the sprite's bottom edge
      this.bounds.y += 1.0F;
      this.bounds.height -= 1.0F;
   }

   public final void tick(float var1) {
      this.timer += var1;
   }

   public final void moveTo(float var1, float var2) {
      this.position.x = var1;
      this.position.y = var2;
      this.bounds.x = var1 - width / 2.0F;
      this.bounds.y = var2 - height / 2.0F;
      // The height stays as trimmed by the constructor, so only the y shift is reapplied here.
      this.bounds.y += 1.0F;
   }
}
