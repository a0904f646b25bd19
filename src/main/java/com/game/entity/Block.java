/*
 * A movable body whose size comes from the first coin frame. moveTo recentres both the position
 * and the box, and leaves their width and height as set at construction.
 */
package com.game.entity;

import com.norvotia.assets.GameAssets;

public final class Block extends Body {
   public static final float height;
   public static final float width;

   // Sizes in world units (40 pixels per unit)
   static {
      width = GameAssets.coinFrames[0].getRegionWidth() / 40.0F;
      height = GameAssets.coinFrames[0].getRegionHeight() / 40.0F;
   }

   public Block(float x, float y) {
      super(x, y, width, height);
   }

   public final void moveTo(float x, float y) {
      this.position.x = x;
      this.position.y = y;
      this.bounds.x = x - width / 2.0F;
      this.bounds.y = y - height / 2.0F;
   }
}
