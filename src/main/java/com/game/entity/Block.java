package com.game.entity;

import com.norvotia.assets.GameAssets;

public final class Block extends Body {
   public static final float height;
   public static final float width;

   // Sizes in world units (40 pixels per unit)
   static {
      // Read on first use of Block, so GameAssets.coinFrames must be loaded before then.
      width = (float)GameAssets.coinFrames[0].getRegionWidth() / 40.0F;
      height = (float)GameAssets.coinFrames[0].getRegionHeight() / 40.0F;
   }

   public Block(float var1, float var2) {
      super(var1, var2, width, height);
   }

   public final void moveTo(float var1, float var2) {
      this.position.x = var1;
      this.position.y = var2;
      // Keeps the box centred on the new position.
      this.bounds.x = var1 - width / 2.0F;
      this.bounds.y = var2 - height / 2.0F;
   }
}
