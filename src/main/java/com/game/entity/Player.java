/*
 * The player body. update climbs with upward acceleration up to the cap of the active speed mode,
 * gains a level at height thresholds, sets the shared Missile.fallSpeed, clamps x between two
 * walls and recentres the box. bumpLeft, bumpRight and stomp each spend one action, put an Enemy
 * into a hit state, clear canAct and record a moveState. Because canAct is then false, the next
 * update applies that moveState once as a sideways push or a stop and clears it. Stomp also
 * freezes movement for a short cooldown through ready.
 */
package com.game.entity;

import com.norvotia.assets.GameAssets;
import com.badlogic.gdx.utils.TimeUtils;

public final class Player extends Body {
   /**
    * Hitbox sizes and offsets per variant, in world units. They have ten entries, so variant must
    * be below ten and below the truck frame count.
    */
   public static final float[] boundsHeights = new float[]{3.725F, 3.525F, 4.475F, 4.575F, 5.1F, 4.1F, 4.15F, 4.85F, 6.8F, 6.25F};
   public static final float[] boundsWidths = new float[]{1.425F, 1.225F, 1.825F, 1.8F, 1.475F, 1.425F, 1.475F, 2.125F, 2.45F, 2.275F};
   public static final int[] levels = new int[GameAssets.truckFrames.length];
   public static final float[] offsetX = new float[]{0.2F, 0.2F, 0.225F, 0.25F, 0.15F, 0.2F, 0.175F, 0.3F, 0.15F, 0.25F};
   public static final float[] offsetY = new float[]{0.075F, 0.175F, 0.375F, 0.35F, 0.375F, 0.275F, 0.225F, 0.175F, 0.25F, 0.25F};
   public static final float[] widths = new float[GameAssets.truckFrames.length];
   public boolean attacking;
   public int actionsLeft;
   public int heightStep = 300;
   public int level;
   public long lastActionTime;
   public int maxActions = 6;
   public int maxRise;
   public int maxRiseAlt;
   public int moveState;
   public boolean ready;
	public long cooldownStart;

   public boolean canAct = true;
   public boolean dead;
   public float deadTime;
   public boolean facingLeft;
   public boolean facingRight;
   public final int health = 2;
   public boolean justLevelled;
   public static final float[] heights;
   public float stateTime;
   public int variant;
   // 5 or 4: selects the normal or the faster speed profile
   public int speedMode;

   static {
      for(int i = 0; i < GameAssets.truckFrames.length; ++i) {
         widths[i] = GameAssets.truckFrames[i].getRegionWidth() / 40.0F;
      }

      heights = new float[GameAssets.truckFrames.length];

      for(int i = 0; i < GameAssets.truckFrames.length; ++i) {
         heights[i] = GameAssets.truckFrames[i].getRegionHeight() / 40.0F;
      }

   }

   public Player(int variant) {
      super(7.5F, 0.0F, widths[variant], heights[variant]);
      this.ready = true;
		this.cooldownStart = TimeUtils.millis();
      this.level = 0;
      this.justLevelled = false;
      this.facingLeft = false;
      this.facingRight = false;
      this.maxRise = 16;
      this.actionsLeft = this.maxActions;
      this.maxRiseAlt = 22;
      this.speedMode = 5;
      this.variant = variant;
      // The box is placed here with the sprite offsets, but update recentres it, so the offsets
      // hold only until the first update.
      this.bounds.x = this.position.x - widths[variant] / 2.0F + offsetX[variant];
      this.bounds.y = this.position.y - heights[variant] / 2.0F + offsetY[variant];
      this.bounds.width = boundsWidths[variant];
      this.bounds.height = boundsHeights[variant];
      // An upward acceleration of 5 units per second squared drives the climb in update.
      this.acceleration.set(0.0F, 5.0F);
   }

   public final void update(float delta) {
      // While dead, only deadTime advances. Boost music is stopped and vertical speed is zeroed,
      // while position and box stay as they were.
      if (this.dead) {
         if (GameAssets.boostMusic.isPlaying()) {
            GameAssets.boostMusic.stop();
         }

         this.deadTime += delta;
         this.velocity.y = 0.0F;
      } else {
         // Raise the speed caps each time the next height threshold is passed
         if (this.level < (int)(this.position.y / this.heightStep)) {
            ++this.level;
            this.maxRise += 2;
            this.maxRiseAlt += 2;
            Missile.fallSpeed += 2;
            if (this.level == 1) {
               this.heightStep = 700;
            } else {
               this.heightStep = 1000;
            }

            this.justLevelled = true;
         }

         // Climbing happens only while input is allowed and no cooldown runs. Velocity grows by
         // acceleration times delta up to the cap, and fallSpeed becomes 40 (or 50 in mode 4) plus
         // two per level, for example 44 at level 2 in mode 5.
         if (this.canAct && this.ready) {
            if (this.speedMode == 5) {
               if (this.velocity.y < this.maxRise) {
                  this.velocity.y += this.acceleration.y * delta;
                  Missile.fallSpeed = this.level * 2 + 40;
               } else {
                  this.velocity.y = this.maxRise;
                  Missile.fallSpeed = this.level * 2 + 40;
               }
            } else if (this.speedMode == 4) {
               if (this.velocity.y < this.maxRiseAlt) {
                  this.velocity.y += this.acceleration.y * delta;
                  Missile.fallSpeed = this.level * 2 + 50;
               } else {
                  this.velocity.y = this.maxRiseAlt;
                  Missile.fallSpeed = this.level * 2 + 50;
               }
            }
         } else if (this.moveState == 1) {
            this.velocity.y = 0.0F;
            this.moveState = 0;
         } else if (this.moveState == 3) {
            this.velocity.x = 25.0F;
            this.moveState = 0;
         } else if (this.moveState == 2) {
            this.velocity.x = -25.0F;
            this.moveState = 0;
         }

         // After a stomp the player stays still for 250 ms
         if (!this.ready) {
            this.ready = this.cooldownStart + 250L < TimeUtils.millis();
         } else {
            this.position.add(this.velocity.x * delta, this.velocity.y * delta);
         }

         // x is clamped so the sprite stays between 1.5 and 10.5. For a sprite 2 wide, x stays
         // within 2.5 to 9.5.
         if (this.position.x < widths[this.variant] / 2.0F + 1.5F) {
            this.position.x = widths[this.variant] / 2.0F + 1.5F;
         }

         if (this.position.x > 10.5F - widths[this.variant] / 2.0F) {
            this.position.x = 10.5F - widths[this.variant] / 2.0F;
         }

         this.bounds.x = this.position.x - this.bounds.width / 2.0F;
         this.bounds.y = this.position.y - this.bounds.height / 2.0F;

         this.stateTime += delta;
      }

   }

   /**
    * Ignored while any action is still pending in moveState. Otherwise the enemy is knocked right
    * with spin -6 and its hit clock restarts. moveState 2 later gives the player velocity.x -25.
    */
   public final void bumpRight(Enemy enemy) {
      if (this.moveState != 3 && this.moveState != 1 && this.moveState != 2) {
         this.attacking = true;
         enemy.state = 2;
			enemy.velocity.x = 5.0F;
			enemy.hitTime = 0.0F;
			enemy.spin = -6.0F;
         this.canAct = false;
         this.lastActionTime = TimeUtils.millis();
         --this.actionsLeft;
         this.moveState = 2;
         this.stateTime = 0.0F;
         this.facingRight = true;
         this.facingLeft = false;
      }

   }

   /**
    * Mirror of bumpRight: the enemy goes left with spin 6, and moveState 3 later gives the player
    * velocity.x 25.
    */
   public final void bumpLeft(Enemy enemy) {
      if (this.moveState != 3 && this.moveState != 1 && this.moveState != 2) {
         this.attacking = true;
         this.canAct = false;
         this.lastActionTime = TimeUtils.millis();
         enemy.state = 2;
         enemy.velocity.x = -5.0F;
			enemy.hitTime = 0.0F;
			enemy.spin = 6.0F;
         --this.actionsLeft;
         this.moveState = 3;
         this.stateTime = 0.0F;
         this.facingRight = false;
         this.facingLeft = true;
      }

   }

   /**
    * Besides spending an action, this adds 5 to the enemy's upward speed and clears ready, which
    * starts the 250 ms cooldown from cooldownStart.
    */
   public final void stomp(Enemy enemy) {
      if (this.moveState != 3 && this.moveState != 1 && this.moveState != 2) {
         this.canAct = false;
         this.lastActionTime = TimeUtils.millis();
         --this.actionsLeft;
			enemy.state = 3;
			enemy.hitTime = 0.0F;
			enemy.velocity.y += 5.0F;
         this.moveState = 1;
         this.stateTime = 0.0F;
         this.ready = false;
         this.cooldownStart = TimeUtils.millis();
      }

   }
}
