/*
 * Builds one level of a vertically scrolling run and advances it each frame. Layout places towers,
 * rows of enemies, a sequence of block sections, one Coin and one Brick. After that, towers,
 * enemies, blocks, Coins and Bricks are never made again: any that drop below the camera or player
 * are moved to a higher y instead. Each update moves the player, recycles objects, then resolves
 * missile hits, enemy contacts and pickups, which change score, counters and the player's actions.
 * Several steps read game.worldRenderer.camera, so the renderer must exist before the first
 * update.
 */
package com.game.racing.car.app.core.main.world;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.norvotia.assets.GameAssets;
import com.game.entity.Block;
import com.game.entity.Brick;
import com.game.entity.Coin;
import com.game.entity.Enemy;
import com.game.entity.Missile;
import com.game.entity.Player;
import com.game.entity.Tower;
import com.game.screens.GameScreen;
import com.game.screens.SettingsScreen2;
import com.norvotia.assets.utils.RectUtils;
import com.norvotia.assets.utils.SpriteAccessor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.Random;

public final class LevelWorld {
    /**
     * Set each update to three times positionDelta while the player is between the side walls,
     * otherwise 0.
     */
    public float horizontalSpeed;
    final public ArrayList<Tower> ground;
    final public ArrayList<Enemy> monsters;
    final public ArrayList<Block> platforms;
    final public ArrayList<Brick> springs;
    final public ArrayList<Coin> uppers;
    
    /**
     * This class only updates and removes missiles; it never adds to this list.
     */
    final public ArrayList<Missile> flyers;
        
    final public TweenManager tweenManager;
    
    /**
     * Bonus points added on top of the height score: +50 or +100 for pickups, passes and hits, and
     * -10 for each enemy bump.
     */
    public int score;
    /**
     * Recomputed each update as the player's y times 3 plus score.
     */
    public int heightScore;    
    public int trackIndex;
    
    /**
     * Counts blocks picked up by the player.
     */
    public int hits;
    Sprite sparkle;
    /**
     * While the layout runs, this is the y where the next section starts. Afterwards it is the
     * distance a block is lifted when it is recycled or picked up.
     */
    private int sectionY;
    /**
     * Start y of the single Coin, and the distance it is lifted when recycled or picked up.
     */
    private int uppersY;
    /**
     * Start y of the single Brick (320). After layout it becomes the lift distance, 521 to 529.
     */
    private int springY;
    public Player player;
    public int truckIndex;
    
    public String scoreText;
    
    /**
     * One count per Brick variant, 0 to 3. Each Brick pickup adds 3 to its variant's slot.
     */
    public int[] counters;
    /**
     * Starts below 180 so the first update enters the speedometer branch.
     */
    public float speedoMaskAngle;
    public boolean vibrationEnabled;
    public float needleAngle;
    
    Random random;
    
    public GameScreen game;
    
    ArrayList<Sprite> sparkles;
    
    public LevelWorld(int truckIndex, int trackIndex, GameScreen game) {
        this.sectionY = 410;
        this.uppersY = 450;
        this.springY = 320;
        
        this.counters = new int[4];                                        
        this.speedoMaskAngle = -0.1f;
        this.random = new Random();                
        
        // Registration is global to the tween engine and must come before any Sprite tween,
        // including the sparkle tweens in handlePlatformPickup.
        Tween.registerAccessor(Sprite.class, new SpriteAccessor());
        this.tweenManager = new TweenManager();
        
        this.ground = new ArrayList<Tower>();
        this.monsters = new ArrayList<Enemy>();
        this.platforms = new ArrayList<Block>();
        this.springs = new ArrayList<Brick>();
        this.uppers = new ArrayList<Coin>();        
        this.flyers = new ArrayList<Missile>();    
        
        this.sparkles = new ArrayList<Sprite>();
        
        this.trackIndex = trackIndex;
        this.truckIndex = truckIndex;
        
        this.player = new Player(truckIndex);       
        this.game = game;
        // Copied once, so a settings change after construction does not reach this world.
        this.vibrationEnabled = SettingsScreen2.vibrationEnabled;
        
        // Runs after the lists, random and trackIndex are set, because the layout uses all of
        // them.
        this.createInitialLayout();
        this.needleAngle = 90f;
    }
    
    private void createInitialLayout() {
        // Three towers 20 apart. This matches the 20 step recycleGround uses when it moves the
        // lowest tower above the highest.
        this.ground.add(new Tower(-20, trackIndex));        
        this.ground.add(new Tower(0, trackIndex));
        this.ground.add(new Tower(20, trackIndex));
        
        int count = 0;
        // Enemy rows start one screen up and step by LevelRenderer.viewHeight + 9.6. Only rows below 1000
        // get enemies, so some of the ten iterations may add nothing.
        float y = LevelRenderer.viewHeight;
        
        while (count < 10) {
            count++;
            if(y < 1000){
                if(this.random.nextInt(3) < 2) {
                    // Lanes are 2.4 + 2.16k for k 0 to 3, giving 2.4, 4.56, 6.72 or 8.88. Two
                    // times in three the variant is 0 to 6; otherwise randomRange(12, 7) gives 8
                    // to 11.
                    this.monsters.add(new Enemy(2.4f + (2.16f * this.random.nextInt(4)), y, this.random.nextInt(7)));
                } else {
                    this.monsters.add(new Enemy(2.4f + (2.16f * this.random.nextInt(4)), y, this.randomRange(12, 7)));
                }
                                
                if(this.random.nextInt(3) < 2) {
                  // Each row gets a second enemy 17 above the first, with its own lane and
                  // variant.
                  this.monsters.add(new Enemy(2.4f + (2.16f * this.random.nextInt(4)), 17 + y, this.random.nextInt(7)));
                } else {
                  this.monsters.add(new Enemy(2.4f + (2.16f * this.random.nextInt(4)), 17 + y, this.randomRange(12, 7)));
                }
            }
            y+=LevelRenderer.viewHeight+9.6f;
        }
        
        // Pick one of several fixed sequences of platform sections
        switch (random.nextInt(5)) {
            // Every case lays sections 400 apart starting at 410. Case 0 lays five sections and
            // leaves sectionY at 2410. Cases 1, 2, 3 and the default lay six, seven, eight and
            // seven, ending at 2810, 3210, 3610 and 3210.
            case 0:
                spawnSectionA(sectionY);
                this.sectionY += 400;

                spawnSectionE(sectionY);
                this.sectionY += 400;

                spawnSectionD(sectionY);
                this.sectionY += 400;

                spawnPyramid(sectionY);
                this.sectionY += 400;
                
                spawnSectionB(sectionY);
                this.sectionY += 400;                
                break;
                
            case 1:             
                spawnSectionD(sectionY);
                this.sectionY += 400;

                spawnPyramid(sectionY);
                this.sectionY += 400;

                spawnSectionF(sectionY);
                this.sectionY += 400;

                spawnSectionE(sectionY);
                this.sectionY += 400;
            
                spawnSectionB(sectionY);
                this.sectionY += 400;  
                
                spawnSectionA(sectionY);
                this.sectionY += 400;
                break;
                
            case 2: 
                
                spawnSectionB(sectionY);
                this.sectionY += 400;
                
                spawnSectionE(sectionY);
                this.sectionY += 400;

                spawnPyramid(sectionY);
                this.sectionY += 400;

                spawnSectionA(sectionY);
                this.sectionY += 400;
                                                
                spawnSectionB(sectionY);
                this.sectionY += 400;

                spawnSectionD(sectionY);
                this.sectionY += 400;
                
                
                spawnSectionA(sectionY);
                this.sectionY += 400;
                break;
                
            case 3: 
               
                spawnSectionA(sectionY);
                this.sectionY += 400;

                spawnPyramid(sectionY);
                this.sectionY += 400;
                
                spawnSectionF(sectionY);
                this.sectionY += 400;
                
                spawnSectionE(sectionY);
                this.sectionY += 400;
                
                spawnSectionA(sectionY);
                this.sectionY += 400;
               
                spawnPyramid(sectionY);
                this.sectionY += 400;
                
                spawnSectionD(sectionY);
                this.sectionY += 400;
                
                spawnSectionB(sectionY);
                this.sectionY += 400;
                break;
                
            default:
                
                spawnSectionE(sectionY);
                this.sectionY += 400;

                spawnPyramid(sectionY);
                this.sectionY += 400;

                spawnSectionA(sectionY);
                this.sectionY += 400;

                spawnSectionB(sectionY);
                this.sectionY += 400;
                
                spawnSectionF(sectionY);
                this.sectionY += 400;
                
                spawnSectionD(sectionY);
                this.sectionY += 400;
                
                spawnSectionA(sectionY);
                this.sectionY += 400;
                break;                                
        }        
        
        y = this.uppersY;
        // Coin lanes are 3.2 + 2k, so 3.2 to 9.2.
        this.uppers.add(new Coin(3.2f + (2f * this.random.nextInt(4)), y));
        
        y = this.springY;
        this.springs.add(new Brick(3.2f + (2f * this.random.nextInt(4)), y, this.random.nextInt(4)));
        // randomRange(30, 20) gives 21 to 29, so later Brick lifts are 521 to 529.
        this.springY = 500 + this.randomRange(30, 20);
        
    }
    
    /**
     * Ten rows one block high. Rows 0-2 and 7-9 hold three blocks at x 4.7, 6.0 and 7.3. Rows 3-6
     * hold seven blocks from 2.1 to 9.9, 1.3 apart.
     */
    private void spawnSectionA(int yOffset) {               
        for (int i = 0; i < 10; i++) {
            if(i < 3 || i > 6) {                        
                float x = 4.7f;
                for (float z = 0; z < 3; z++) {
                    this.platforms.add(new Block(x, yOffset + (Block.height * i)));
                    x += 1.3f;
                }
            } else {
                float x = 2.1000001f;
                for (float z = 0; z < 7; z++) {
                    this.platforms.add(new Block(x, yOffset + (Block.height * i)));                
                    x += 1.3f;
                }
            }
        }
    }
    
    /**
     * Same block spacing as section A. Rows 0-6 are the narrow three-block rows and rows 7-9 the
     * wide seven-block rows.
     */
    private void spawnSectionB(int yOffset) {
        for (int i = 0; i < 10; i++) {
            if(i <= 6) {                       
                float x = 4.7f;
                for (float z = 0; z < 3; z++) {
                    this.platforms.add(new Block(x, yOffset + (Block.height * i)));
                    x += 1.3f;
                }
            } else {
                float x = 2.1000001f;
                for (float z = 0; z < 7; z++) {
                    this.platforms.add(new Block(x, yOffset + (Block.height * i)));                
                    x += 1.3f;
                }
            }
        }
    }
    
    /**
     * A diamond centred on x 6 with blocks 1.6 apart. Row i (0 to 5) holds i+1 blocks starting at
     * 6 - 0.8i; for example, row 1 has blocks at 5.2 and 6.8. That makes 21 blocks in the lower
     * half.
     */
    private void spawnPyramid(int yOffset) {
        float y = yOffset;
        for (int i = 0; i < 6; i++) {
            float x = 6f - (0.8f * i);
            float w = 0;
            while (w <= i) {
                this.platforms.add(new Block(x, y + (Block.height * i)));
                x += 1.6f;
                w++;
            }
        }
        // The upper half starts 7 rows up. Row offset 3 - i maps i = 4 to row 6 (five blocks) and
        // i = 0 to row 10 (one block), adding 15 blocks.
        y += Block.height * 7;
        for (int i = 4; i >= 0; i--) {
            float x = 6f - (0.8f * i);
            float w = 0;
            while (w <= i) {
                this.platforms.add(new Block(x, y + (Block.height * (3 - i))));
                x += 1.6f;
                w++;
            }
        }
    }
    
    /**
     * Rows every three block heights: yOffset plus 0, 3, ... 18 heights, so seven rows. In each
     * row, x runs from 6 up to at most 10 in steps of Block.width + 0.5.
     */
    private void spawnSectionD(int yOffset) {
        float y = yOffset;
        while (y < (Block.height * 3 * 7) + yOffset) {
            float x = 6.0f;
            while (x <= 10.0f) {
                this.platforms.add(new Block(x, y));
                x += Block.width + 0.5f;
            }
            y += (Block.height * 3);
        }
    }
    
    /**
     * Same rows as section D, with x from 2 up to at most 6.
     */
    private void spawnSectionE(int yOffset) {
        float y = yOffset;
        while (y < (Block.height * 3 * 7) + yOffset) {
            float x = 2.0f;
            while (x <= 6.0f) {                
                this.platforms.add(new Block(x, y));
                x += Block.width + 0.5f;
            }
            y += (Block.height * 3);
        }
    }
                
    /**
     * Ten rows three heights apart, with x from 2 up to at most 10.
     */
    private void spawnSectionF(int yOffset) {
        float y = yOffset;
        while (y < (Block.height * 3 * 10) + yOffset) {
            float x = 2.0f;
            while (x <= 10.0f) {
                this.platforms.add(new Block(x, y));
                x += Block.width + 0.5f;
            }
            y += (Block.height * 3);
        }
    }
    
    /**
     * Called once per frame. The player moves first, so all recycling and collision checks that
     * follow use the new position.
     */
    public final void update(final float deltaTime, final float positionDelta) {
        // The tweens advance by the frame time from Gdx, not by deltaTime.
        this.tweenManager.update(Gdx.graphics.getDeltaTime());
         
        // Horizontal speed only while the player is inside the side limits
        if (player.position.x > 1.5f + (Player.widths[truckIndex] / 2f) 
                && player.position.x < 10.5f - (Player.widths[truckIndex] / 2f)) {
            // The walls sit at 1.5 and 10.5, each brought in by half the truck's width, so
            // truckIndex must be a valid index into Player.widths.
            horizontalSpeed = positionDelta * 3;
        } else {
            horizontalSpeed = 0;
        }
        
        // The sideways velocity is set from positionDelta even when horizontalSpeed is 0 at a
        // wall.
        player.velocity.x = -positionDelta * 3;
        player.update(deltaTime);
        
        // Example: player y 100 and score 250 give "550".
        scoreText = String.valueOf((int) (player.position.y * 3) + score);
        heightScore = (int) (player.position.y * 3) + score;
        
        // After an action, the player can act again once more than 1000 ms have passed since
        // lastActionTime.
        if (player.canAct != true) {
            if (player.lastActionTime + 1000 < System.currentTimeMillis()) {
                player.attacking = false;
                player.canAct = true;
            }
        }
        
        // Recycling runs before the collision and pickup checks, so moved objects are tested at
        // their new y.
        recycleGround();
        updateMonsters(deltaTime);
        recyclePlatforms();
        updateMovingPlatforms(deltaTime);
        recycleSprings();
        
        // For example, vy -45 makes the mask angle 180, and from then on this branch and
        // game.speed are no longer updated.
        if (speedoMaskAngle < 180) {
            // Both angles follow vertical speed: vy 10 gives mask angle -40 and needle angle 50.
            speedoMaskAngle = -player.velocity.y * 4;
            needleAngle = 90 - player.velocity.y * 4;
            
            // Truncated toward zero: vy 2.6 gives 10.
            game.speed = (int) (player.velocity.y * 4);
        }
         
        // Missiles move before hits are checked, and handleFlyerHits runs before handleCollisions,
        // so an enemy hit this frame (state 1) is skipped by the contact test.
        updateFlyers(deltaTime);
        removeOffscreenSparkles();
        handleFlyerHits();
        handleCollisions();
        handlePlatformPickup();
        handleMovingPlatformPickup();        
        handleSpringPickup();
    }
    
    /**
     * Drops sparkle sprites whose y is below the player. Stepping i and s back keeps the scan on
     * the element that shifted into the freed slot.
     */
    private void removeOffscreenSparkles() {
        int s = this.sparkles.size();
        for (int i = 0; i < s; i++) {
            final Sprite obj = this.sparkles.get(i);
            if (obj.getY() < player.position.y) {
                this.sparkles.remove(i);
                s--;
                i--;
            }
        }
    }
    
    /**
     * Towers stay in ascending y. One more than LevelRenderer.viewHeight + 8 below the player is placed 20
     * above the last tower and moved to the end. The scan stops at the first tower still in range.
     */
    private void recycleGround() {
        int n = this.ground.size();
        for (int i = 0; i < n; i++) {
            final Tower obj = this.ground.get(i);
            if (obj.position.y < player.position.y - (LevelRenderer.viewHeight + 8)) {
                obj.placeAt(this.ground.get(this.ground.size() - 1).position.y + 20);
                this.ground.remove(i);
                this.ground.add(obj);
                n--;
            } else {
                break;
            }
        }
    }
    
    /**
     * Scans at most the first 70 blocks. A block below the camera's bottom edge (camera y minus
     * half the view height) is moved to the end of the list and raised by sectionY, keeping its x.
     */
    private void recyclePlatforms() {
        int n = this.platforms.size() < 70 ? this.platforms.size() : 70;
        for (int i = 0; i < n; i++) {
            final Block obj = this.platforms.get(i);
            if (obj.position.y < this.game.worldRenderer.camera.position.y - (LevelRenderer.viewHeight / 2f)) {
                this.platforms.remove(i);
                obj.moveTo(obj.position.x, obj.position.y + this.sectionY);
                this.platforms.add(obj);
                n = this.platforms.size();
            }
        }
    }
    
    /**
     * Ticks every Coin. One below the camera's bottom edge goes to the end of the list, raised by
     * uppersY, in a new lane 3.2 + 2.16k.
     */
    private void updateMovingPlatforms(final float deltaTime) {
        int n = this.uppers.size();
        for (int i = 0; i < n; i++) {
            final Coin obj = this.uppers.get(i);
            obj.tick(deltaTime);
            if (obj.position.y < this.game.worldRenderer.camera.position.y - (LevelRenderer.viewHeight / 2f)) {
                this.uppers.remove(i);
                obj.moveTo(3.2f + (2.16f * this.random.nextInt(4)), obj.position.y + this.uppersY);
                this.uppers.add(obj);
                n--;
                i--;
            }
        }
    }
    
    /**
     * A Brick below the camera's bottom edge goes to the end of the list, raised by springY, with
     * a new lane and a new variant 0 to 3.
     */
    private void recycleSprings() {
        int n = this.springs.size();
        for (int i = 0; i < n; i++) {
            final Brick obj = this.springs.get(i);
            if (obj.position.y < this.game.worldRenderer.camera.position.y - (LevelRenderer.viewHeight / 2f)) {
                this.springs.remove(i);                
                obj.moveTo(3.2f + (2f * this.random.nextInt(4)), obj.position.y + this.springY, this.random.nextInt(4));
                this.springs.add(obj);
                n = this.springs.size();
            }
        }
    }
    
    /**
     * Missile.mode is shared by all missiles. Outside mode 3, a missile is dropped once it is more
     * than 50 above the player. In mode 3 it moves while its phase is at most 0.4 and is dropped
     * after that.
     */
    private void updateFlyers(final float deltaTime) {
        int n = this.flyers.size();
        for (int i = 0; i < n; i++) {
            final Missile obj = this.flyers.get(i);
            if (Missile.mode != 3) {
                obj.update(deltaTime);
                if (obj.position.y > this.player.position.y + 50) {
                    this.flyers.remove(i);
                    n--;
                    i--;
                }
            } else if (obj.phase <= 0.4f) {
                obj.update(deltaTime);
            } else {
                this.flyers.remove(i);
                n--;
                i--;
            }
        }
    }
    
    /**
     * Enemies hit long enough (state 1, hitTime at least 0.65) or below the camera's bottom edge
     * are moved to the end of the list by respawnMonster. The rest may start sliding sideways.
     */
    private void updateMonsters(final float deltaTime) {
        int n = this.monsters.size();
        for (int i = 0; i < n; i++) {
            final Enemy obj = this.monsters.get(i);
            obj.update(deltaTime);
            if(obj.state == 1 && obj.hitTime >= 0.65f) {
                this.monsters.remove(i);
                // The enemy is removed before respawnMonster, so the last element it reads is a
                // different enemy. Without the removal, the enemy would base its new y on itself.
                respawnMonster(obj);
                this.monsters.add(obj);
                n--;
                i--;
            } else if (obj.position.y < this.game.worldRenderer.camera.position.y - (LevelRenderer.viewHeight / 2f))  {
                this.monsters.remove(i);
                respawnMonster(obj);
                this.monsters.add(obj);
                n--;
                i--;
            } else {                
                // Above y 1000, an idle enemy less than 12.8 above the player starts sliding.
                // Variants 2 and 10 move right with spin -3; variants 3 and 11 move left with spin
                // 3. Other variants do not move.
                if(obj.position.y < this.player.position.y + 12.8 && obj.state == 0 && this.player.position.y > 1000) {
                    if (obj.variant == 2) {
                        obj.velocity.x = 2;
                        obj.spin = -3;
                    } else if (obj.variant == 3) {
                        obj.velocity.x = -2;
                        obj.spin = 3;
                    } else if (obj.variant == 10) {
                        obj.velocity.x = 2;
                        obj.spin = -3;
                    } else if (obj.variant == 11) {
                        obj.velocity.x = -2;
                        obj.spin = 3;
                    }
                }
                // Sliding stops outside the lane range 2.4 to 9.6.
                if (obj.position.x > 9.6 || obj.position.x < 2.4f) {
                    obj.velocity.x = 0;
                    obj.spin = 0;
                }
            }
        }
    }
    
    /**
     * Places the enemy above the current last enemy. The gap is 17 below y 1000, 15 strictly
     * between 1000 and 2000, and 13 otherwise, including exactly 1000; for example, 1500 gives
     * 1515. The new variant is randomRange(12, 0), so 1 to 11.
     */
    public final void respawnMonster(final Enemy obj) {        
        // Needs at least one other enemy in the list, or get(-1) throws.
        final float oY = this.monsters.get(this.monsters.size() - 1).position.y;
        float nY;
        if(oY < 1000) {
            nY = oY + 17f;
        } else {
            if(oY > 1000 && oY < 2000) {
                nY = oY + 15f;
            } else {
                nY = oY + 13f;
            }
        }
        obj.hitTime = 0;
        obj.state = 0;
        obj.respawn(2.4f + (2.16f * this.random.nextInt(4)), nY, this.randomRange(12,0));
    }
    
    // Collision detection for player and enemies
    private void handleCollisions() {
        // Only the first ten enemies are checked. An alive enemy the player has moved above is
        // counted once as passed: +100, plus 50 more in speed mode 4.
        final int mk = this.monsters.size() < 10 ? this.monsters.size() : 10;        
        for (int i = 0; i < mk; i++) {
            final Enemy enemy = this.monsters.get(i);
            if(player.position.y > enemy.position.y && enemy.alive) {
                enemy.alive = false;
                if (enemy.variant == 5 || enemy.variant == 6 
                        || enemy.variant == 7 || enemy.variant == 8) {
                    this.score += 100;
                } else {
                    this.score += 100;
                }                
                if (this.player.speedMode == 4) {
                    score += 50;
                }
            }
            
            // Contacts count only while the player can act, for idle enemies between half a view
            // below and one view above the player.
            if(player.canAct && enemy.position.y < player.position.y + LevelRenderer.viewHeight 
                    && enemy.position.y > player.position.y - (LevelRenderer.viewHeight / 2f) && enemy.state == 0) {
                // Thin strips along the left, bottom and right edges of the enemy
                final Rectangle e = new Rectangle(enemy.bounds.x, enemy.bounds.y + 0.3f, 0.3f, enemy.bounds.height - 0.3f);
                final Rectangle f = new Rectangle(enemy.bounds.x, enemy.bounds.y, enemy.bounds.width, 0.3f);
                final Rectangle g = new Rectangle(enemy.bounds.x + enemy.bounds.width - 0.3f, enemy.bounds.y + 0.3f, 0.3f, enemy.bounds.height - 0.3f);                
                // The strips are tested left, then right, then bottom, and only the first overlap
                // applies. Each bump costs 10 points, but sound and vibration play only while the
                // player has actions left.
                if (RectUtils.overlaps(player.bounds, e)) {
                    if (player.actionsLeft > 0) {
                        GameAssets.playSound(GameAssets.carHitSound);
                        if (this.vibrationEnabled) {
                            Gdx.input.vibrate(100);
                        }
                    }
                    player.bumpRight(enemy); 
                    this.score -= 10;
                } else {
                    if (RectUtils.overlaps(player.bounds, g)) {
                        if (player.actionsLeft > 0) {
                            GameAssets.playSound(GameAssets.carHitSound);
                            if (this.vibrationEnabled) {
                                Gdx.input.vibrate(100);
                            }
                        }
                        player.bumpLeft(enemy);
                        this.score -= 10;
                    } else {
                        if (RectUtils.overlaps(player.bounds, f)) {
                            if (player.actionsLeft > 0) {
                                GameAssets.playSound(GameAssets.carHitSound);
                                if (this.vibrationEnabled) {
                                    Gdx.input.vibrate(100);
                                }
                            }
                            player.stomp(enemy);
                            this.score -= 10;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Outside mode 3 a missile is removed on hitting an enemy; in mode 3 it stays and can hit
     * several, each enemy once. Each hit sets state 1, resets hitTime and scores 100, and
     * updateMonsters recycles the enemy 0.65 later.
     */
    private void handleFlyerHits() {
        // The monster count is read once. That is enough here, because this method never changes
        // the monsters list.
        int n = this.flyers.size();
        int m = this.monsters.size();
        for (int i = 0; i < n; i++) {
            final Missile shot = this.flyers.get(i);
            if (Missile.mode != 3) {
                for (int p = 0; p < m; p++) {
                    final Enemy enemy = this.monsters.get(p);
                    if (RectUtils.overlaps(shot.bounds, enemy.bounds)) {
                        this.flyers.remove(i);
                        enemy.hitTime = 0;
                        n--;
                        enemy.state = 1;
                        this.score += 100;
                        i--;
                        break;
                    }
                }
            } else {
                for (int p = 0; p < m; p++) {
                    final Enemy enemy = this.monsters.get(p);
                    if (enemy.state != 1 && RectUtils.overlaps(shot.bounds, enemy.bounds)) {
                        enemy.state = 1;
                        enemy.hitTime = 0;
                        this.score += 100;
                    }
                }
            }
        }
    }
    
    /**
     * Checks up to the first 70 blocks within the view window. A touched block is raised by
     * sectionY and moved to the end of the list. It adds 50 points and one hit, and shows a
     * floating plus20 sprite.
     */
    private void handlePlatformPickup() {
        final int n = this.platforms.size() < 70 ? this.platforms.size() : 70;
        for (int i = 0; i < n; i++) {
            final Block obj = this.platforms.get(i);
            if (obj.position.y < player.position.y + LevelRenderer.viewHeight 
                    && obj.position.y > player.position.y - (LevelRenderer.viewHeight / 2f)) {
                if (RectUtils.overlaps(player.bounds, obj.bounds)) {
                    GameAssets.playSound(GameAssets.coinCollectSound);
                    this.platforms.remove(obj);
                    obj.moveTo(obj.position.x, obj.position.y + this.sectionY);
                    this.platforms.add(obj);
                    this.sparkle = new Sprite(GameAssets.plus20);
                    sparkles.add(this.sparkle);
                    // The sprite starts 10 above the player and drifts down to 2.5 above over 2 s.
                    // Meanwhile its other tweened value goes from 1 to 0 over 1 s.
                    Timeline.createSequence()
                        .push(Tween.set(this.sparkle, 1).target(player.position.x, player.position.y + 10)) 
                        .push(Tween.set(this.sparkle, 5).target(1))
                        .beginParallel()
                        .push(Tween.to(this.sparkle, 1, 2f).target(player.position.x, player.position.y + 2.5f))
                        .push(Tween.to(this.sparkle, 5, 1f).target(0))
                        .end()
                        .start(tweenManager);
                    this.hits++;
                    score += 50;
                    // The loop breaks here, so at most one block is collected per frame.
                    break;
                }
            }
        }
    }
    
    /**
     * A touched Brick adds 3 to its variant's counter and 50 points. It is then moved up by
     * springY with a new lane and variant. At most one per frame.
     */
    private void handleSpringPickup() {
        final int n = this.springs.size();
        for (int i = 0; i < n; i++) {
            final Brick obj = this.springs.get(i);
            if (obj.position.y < player.position.y + LevelRenderer.viewHeight 
                    && obj.position.y > player.position.y - (LevelRenderer.viewHeight / 2f)) {
                if (RectUtils.overlaps(player.bounds, obj.bounds)) {
                    GameAssets.playSound(GameAssets.weaponCollectSound);
                    // The variant comes from nextInt(4), so it always indexes the four counters.
                    this.counters[obj.variant] += 3;
                    this.springs.remove(obj);                
                    obj.moveTo(3.2f + (2.16f * this.random.nextInt(4)), obj.position.y + this.springY, this.random.nextInt(4));
                    this.springs.add(obj);
                    this.score += 50;
                    break;
                }
            }
        }
    }
    
    /**
     * A touched Coin gives one action, capped at maxActions, and 50 points. At most one Coin is
     * collected per frame.
     */
    private void handleMovingPlatformPickup() {
        final int n = this.uppers.size();
        for (int i = 0; i < n; i++) {
            final Coin obj = this.uppers.get(i);
            if (obj.position.y < player.position.y + LevelRenderer.viewHeight 
                    && obj.position.y > player.position.y - (LevelRenderer.viewHeight / 2f)) {
                if (RectUtils.overlaps(player.bounds, obj.bounds)) {
                    GameAssets.playSound(GameAssets.lifeCollectSound);
                    this.uppers.remove(obj);
                    // Pickup lanes are 4, 6.7 or 9.4, unlike the 3.2 + 2.16k lanes used in
                    // updateMovingPlatforms.
                    obj.moveTo(4 + (2.7f * this.random.nextInt(3)), obj.position.y + this.uppersY);
                    this.uppers.add(obj);
                    if(player.actionsLeft < player.maxActions) {
                        player.actionsLeft++;
                    }
                    this.score += 50;
                    break;
                }
            }
        }
    }
    
    /**
     * Returns min+1 to max-1. For example, (12, 7) gives 8 to 11. max - min must be at least 2, or
     * nextInt throws IllegalArgumentException.
     */
    private int randomRange(final int max, final int min) {
        return this.random.nextInt(max - min - 1) + min + 1;
    }
    
}
