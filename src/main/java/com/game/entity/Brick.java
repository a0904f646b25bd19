/*
 * An entity without velocity in four variants, each sized from an explosion collectible frame. Its
 * box drops the bottom offset of the sprite, both at construction and when moveTo reuses the
 * instance for another variant.
 */
package com.game.entity;

import com.norvotia.assets.GameAssets;

public final class Brick extends Entity {
   public static float[] heights;
   private float offset = 1.0F;
   public int variant;
   public static float[] widths;

   static {
      // Only four variants get sizes, so variant must be 0 to 3, and the frame array must hold at
      // least four entries.
      widths = new float[4];
      heights = new float[4];

      for(int i = 0; i < widths.length; ++i) {
         heights[i] = GameAssets.explosionCollectibleFrames[i].getRegionHeight() / 40.0F;
         widths[i] = GameAssets.explosionCollectibleFrames[i].getRegionWidth() / 40.0F;
      }

   }

   public Brick(float x, float y, int variant) {
      super(x, y, widths[variant], heights[variant]);
      this.variant = variant;
      // The box bottom is raised by offset and its height cut by the same amount, so the box top
      // stays level with the sprite top.
      this.bounds.y += this.offset;
      this.bounds.height -= this.offset;
   }

   /**
    * Unlike the constructor, this also resets the box width and height, because the new variant
    * can differ in size.
    */
   public final void moveTo(float x, float y, int variant) {
      this.position.x = x;
      this.position.y = y;
      this.variant = variant;
      this.bounds.x = x - widths[variant] / 2.0F;
      this.bounds.y = y - heights[variant] / 2.0F;
      this.bounds.y += this.offset;
      this.bounds.width = widths[variant];
      this.bounds.height = heights[variant] - this.offset;
   }
}
