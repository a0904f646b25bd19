package com.game.entity;

import com.norvotia.assets.GameAssets;

public final class Brick extends Entity {
   public static float[] heights;
   private float offset = 1.0F;
   public int variant;
   public static float[] widths;

   static {
      // Only four frames are read, so variant must be 0..3.
      widths = new float[4];
      heights = new float[4];

      for(int var0 = 0; var0 < 4; ++var0) {
         heights[var0] = (float)GameAssets.explosionCollectibleFrames[var0].getRegionHeight() / 40.0F;
         widths[var0] = (float)GameAssets.explosionCollectibleFrames[var0].getRegionWidth() / 40.0F;
      }

   }

   public Brick(float var1, float var2, int var3) {
      super(var1, var2, widths[var3], heights[var3]);
      this.variant = var3;
      // Trims one unit off the bottom of the hitbox, as Coin does.
      this.bounds.y += this.offset;
      this.bounds.height -= this.offset;
   }

   public final void moveTo(float var1, float var2, int var3) {
      this.position.x = var1;
      this.position.y = var2;
      this.variant = var3;
      this.bounds.x = var1 - widths[var3] / 2.0F;
      this.bounds.y = var2 - heights[var3] / 2.0F;
      this.bounds.y += this.offset;
      this.bounds.width = widths[var3];
      this.bounds.height = heights[var3] - this.offset;
   }
}
