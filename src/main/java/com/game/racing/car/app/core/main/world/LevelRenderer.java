/*
 * Draws one frame of a vertically scrolling level through a 12 by 20 unit orthographic camera, and
 * changes some game state as it draws. render first moves the camera, which only ever goes up. It
 * then draws back to front: track tiles and per-track decorations in one batch, then platforms,
 * springs, power-ups, monsters, player effects, the player and missiles in a second batch, then
 * each sparkle in its own batch. While drawing it also updates world objects: it ticks tower
 * timers on track 3, resets or respawns monsters, and clears the player's facing flags. When the
 * game's shapeRenderer is non-null, a single Line pass stays open for the whole frame to outline
 * bounds.
 */
package com.game.racing.car.app.core.main.world;

import com.norvotia.assets.GameAssets;
import com.game.entity.Block;
import com.game.entity.Brick;
import com.game.entity.Coin;
import com.game.entity.Missile;
import com.game.entity.Enemy;
import com.game.entity.Player;
import com.game.entity.Tower;
import com.game.screens.GameScreen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public final class LevelRenderer {
    /**
     * The constructor reads these sizes to build the camera, and render reads them for its
     * visibility windows. Changing them after construction moves the windows but leaves the
     * camera's viewport as it was.
     */
    public static float viewWidth  = 12f; // камера всегда 12 единиц в ширину
    public static float viewHeight = 20f; // камера всегда 20 единиц в высоту

    /**
     * Игровой мир
     */
    public LevelWorld world;

    /**
     * 2D камера
     */
    public OrthographicCamera camera;

    /**
     * Спрайт
     */
    public SpriteBatch batch;

    /**
     * Only debug.game.shapeRenderer is used, for bounds outlines. debug and debug.game must be
     * non-null, because render dereferences them every frame.
     */
    GameScreen debug;

    /**
     * Kept across frames so that a blast sound plays once per explosion, not once per frame.
     */
    private boolean soundPlayed = true;

    /**
     * Инициализирует объект
     *
     * @param world  игровой мир
     * @param batch  спрайт
     * @param debug  отладка
     */
    public LevelRenderer(LevelWorld world, SpriteBatch batch, GameScreen debug) {
        this.world = world;
        this.camera = new OrthographicCamera(viewWidth, viewHeight);
        // Centring the camera at (6, 10) makes world x 0..12 and y 0..20 visible at start, which
        // matches the 12-wide track tiles drawn from x = 0.
        this.camera.position.set(viewWidth / 2, viewHeight / 2, 0);

        this.batch = batch;

        this.debug = debug;
    }

    /**
     * Рендеринг карты, движение "камеры"
     *
     * @param delta время между кадрами
     */
    public final void render(float delta) {
        // The target keeps the player 20/3 - 0.5 ≈ 6.17 units below the camera centre. For player
        // y = 10 the target is 16.17, and the view bottom is 16.17 - 10 = 6.17, so the player sits
        // about 3.83 units above the bottom. If the player falls, the camera does not move down.
        if (world.player.position.y + viewHeight / 3 - 0.5f > camera.position.y)
            camera.position.y = world.player.position.y + viewHeight / 3 - 0.5f;

        // update must run before combined is read. Otherwise the batch and shape renderer would
        // use last frame's matrix.
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        
        if (debug.game.shapeRenderer != null) {
            // The Line pass begun here stays open until the end of render. Every rect call in
            // between, including those in drawEntity, depends on it.
            debug.game.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            debug.game.shapeRenderer.setProjectionMatrix(camera.combined);
        }

        // рендерим задние текстуры -------------------------------------------------------------------------------------------------------
        int len = world.ground.size();

        // Track tiles are drawn opaque. Decoration branches switch blending on and then back off,
        // so the next tile is opaque again.
        batch.disableBlending();
        batch.begin();
        for(int i = 0; i < len; i++) {
            Tower t = world.ground.get(i);
            // Each tower gives a 12 by 20 tile made of two 6-wide halves. The right half is the
            // flipped image drawn at x + 6, and trackIndex picks the image pair.
            batch.draw(GameAssets.trackImages[world.trackIndex],  t.position.x, t.position.y, 6f, 20f);
            batch.draw(GameAssets.trackImagesFlipped[world.trackIndex], t.position.x + 6f, t.position.y, 6f, 20f);

            if (world.trackIndex == 3) {
                // A tower's elapsed timer advances only on track 3, where it drives the side strip
                // animation.
                t.advance(delta);
                // боковые анимации ----------------------------------------------------------------------
                batch.enableBlending();
                TextureAtlas.AtlasSprite r = GameAssets.stripAnim.getKeyFrame(t.elapsed, 0);
                // The left strip starts at -0.5. The right one starts at 12.5 with a negative
                // width, so it is mirrored and reaches back to 11.275. Both straddle the view
                // edges 0 and 12.
                batch.draw(r, -0.5f, t.position.y, 1.225f, 20f);
                batch.draw(r, 12.5f, t.position.y, -1.225f, 20f);

                // украшения, вторая сторона отражена ----------------------------------------------------
                for (int ii = 0; ii < GameAssets.scenerySprites.length; ii++) {
                    // Dividing the sprite's pixel size by 40 gives its world size. For example, an
                    // 80 by 120 px sprite becomes 2 by 3 units.
                    batch.draw(GameAssets.scenerySprites[ii], t.position.x + Tower.points[ii].x, t.position.y + Tower.points[ii].y,
                            GameAssets.scenerySprites[ii].getWidth() / 40f, GameAssets.scenerySprites[ii].getHeight() / 40f);

                    // The mirrored side uses the decoration three places further on, wrapping
                    // around. With 5 sprites, ii = 3 gives iii = 1. Tower.points must be at least
                    // as long as scenerySprites.
                    int iii = (ii + 3) % GameAssets.scenerySprites.length;

                    // x is reflected about 12 as 12 - point.x, and the negative width flips the
                    // sprite. The sprite and x offset come from slot iii, while the y offset comes
                    // from slot ii, lowered by 3.75.
                    batch.draw(GameAssets.scenerySprites[iii], t.position.x - Tower.points[iii].x + 12f, t.position.y + Tower.points[ii].y - 3.75f,
                            -(GameAssets.scenerySprites[iii].getWidth() / 40f), GameAssets.scenerySprites[iii].getHeight() / 40f);
                }
                // Blending goes off again so the next tower's background is drawn opaque.
                batch.disableBlending();
            } else {
                if (world.trackIndex == 5) {
                    batch.enableBlending();
                    for (int ii = 0; ii < GameAssets.houseSprites.length; ii++) {
                        // On track 5, each house is placed 9.375 units right of its point. Its
                        // mirrored copy is drawn at 2.625 - point.x with a negative width, 10
                        // units lower.
                        batch.draw(GameAssets.houseSprites[ii], t.position.x + Tower.points[ii].x + 9.375f, t.position.y + Tower.points[ii].y,
                                GameAssets.houseSprites[ii].getWidth() / 40f, GameAssets.houseSprites[ii].getHeight() / 40f);

                        batch.draw(GameAssets.houseSprites[ii], t.position.x - Tower.points[ii].x + 2.625f, t.position.y + Tower.points[ii].y - 10.0f,
                                -(GameAssets.houseSprites[ii].getWidth() / 40f), GameAssets.houseSprites[ii].getHeight() / 40f);
                    }
                }
            }
        }
        // The background batch is ended before the second batch starts. All entity drawing in that
        // batch uses blending.
        batch.end();
        // рендерим платформы, пружины и т.д. ------------------------------------------------------------------------------------------------
        batch.begin();
        batch.enableBlending();
        int len2 = world.platforms.size();
        for (int i = 0; i < len2; i++) {
            Block b = world.platforms.get(i);
            // если платформа рядом с экраном
            if (b.position.y < world.player.position.y + ((viewHeight * 3) / 2) && b.position.y > world.player.position.y - ((viewHeight * 3) / 2)) {
                // Every platform takes the same coin frame, keyed on the player's stateTime, so
                // all platforms animate in step. Each is drawn centred on its position at its
                // bounds size.
                TextureAtlas.AtlasSprite r = GameAssets.coinAnim.getKeyFrame(world.player.stateTime, 0);
                batch.draw(r, b.position.x - b.bounds.width / 2, b.position.y - b.bounds.height / 2, b.bounds.width, b.bounds.height);

                if (debug.game.shapeRenderer != null)
                    debug.game.shapeRenderer.rect(b.bounds.x, b.bounds.y, b.bounds.width, b.bounds.height);
            }
        }

        // пружины (не больше 10 первых элементов списка)
        len2 = world.springs.size() < 10 ? world.springs.size() : 10;
        for (int i = 0; i < len2; i++) {
            Brick p = world.springs.get(i);
            // на экране?
            if (p.position.y > world.player.position.y - viewHeight / 2 && p.position.y < world.player.position.y + viewHeight) {
                // variant indexes both the frame array and the Brick.widths and Brick.heights
                // tables, so it must be valid for all three. The sprite is centred on the spring's
                // position.
                batch.draw(GameAssets.explosionCollectibleFrames[p.variant], p.position.x - Brick.widths[p.variant] / 2, p.position.y - Brick.heights[p.variant] / 2, Brick.widths[p.variant],
                        Brick.heights[p.variant]);

                if (debug.game.shapeRenderer != null)
                    debug.game.shapeRenderer.rect(p.bounds.x, p.bounds.y, p.bounds.width, p.bounds.height);
            }
        }

        // не больше 10 первых элементов списка
        len2 = world.uppers.size() < 10 ? world.uppers.size() : 10;
        for (int i = 0; i < len2; i++) {
            Coin w = world.uppers.get(i);

            if (w.position.y < world.player.position.y + ((viewHeight * 3) / 2) && w.position.y > world.player.position.y - ((viewHeight * 3) / 2))
                batch.draw(GameAssets.powerUp, w.position.x - Coin.width / 2, w.position.y - Coin.height / 2, Coin.width, Coin.height);

            // This outline sits outside the visibility test, so power-ups beyond ±30 units are
            // still outlined.
            if (debug.game.shapeRenderer != null)
                debug.game.shapeRenderer.rect(w.bounds.x, w.bounds.y, w.bounds.width, w.bounds.height);
        }

        // монстры
        int len3 = world.monsters.size();
        // Monster states handled here: 0 is drawn; 3 is drawn, then returns to 0 once hitTime
        // passes 0.3; 2 is drawn inside the lane and explodes outside it; any other value blinks
        // and explodes according to Missile.mode.
        for (int i = 0; i < len3; i++) {
            Enemy m = world.monsters.get(i);
            // если монстр на экране
            if (m.position.y > world.player.position.y - viewHeight / 2 && m.position.y < world.player.position.y + viewHeight) {
                if (m.state == 0) {
                    drawEntity(m);

                } else
                if (m.state == 3) {
                    drawEntity(m);
                    // по прошествии 0.3 изменить скорость и вернуть состояние 0
                    if (m.hitTime > 0.3f) {
                        // Leaving state 3 lowers vertical velocity by 5. It happens only once,
                        // because the state is set back to 0 in the same step.
                        m.velocity.y -= 5f;
                        m.state = 0;
                    }
                } else if (m.state == 2) {
                    // внутри полосы 2.4..9.6 монстр рисуется как обычно, иначе взрывается
                    if (!(m.position.x > 9.6) && !(m.position.x < 2.4f)) {
                        // hitTime is zeroed each frame inside the lane. Once the monster leaves,
                        // the explosion's hitTime therefore counts from the last frame it was
                        // inside.
                        m.hitTime = 0f;
                        drawEntity(m);
                    } else {
                        // The flag limits the explosion sound to one play per state-2 explosion.
                        // It starts armed and is re-armed when an explosion finishes.
                        if (soundPlayed) {
                            GameAssets.playSound(GameAssets.blastSound);
                            soundPlayed = false;
                        }
                        TextureAtlas.AtlasSprite r = GameAssets.explosionAnims[0].getKeyFrame(m.hitTime, 1);
                        // The explosion is centred on the monster, since 4.105 and 3.655 are half
                        // of 8.21 and 7.31.
                        batch.draw(r, m.position.x - 4.105f, m.position.y - 3.655f, 8.21f, 7.31f);

                        // index belongs to the shared animation object and reflects the
                        // getKeyFrame call just above. Reaching the last frame means this explosion
                        // has finished.
                        if (GameAssets.explosionAnims[0].index == GameAssets.explosionFrames[0].length - 1) {
                            // Removing and re-adding moves the respawned monster to the end of the
                            // list. The size stays the same, so len3 stays valid. Stepping i back
                            // draws the element that slides into slot i; m is reached again at the
                            // end of this loop, at its new place.
                            world.monsters.remove(m);
                            world.respawnMonster(m); // новый монстр
                            world.monsters.add(m);
                            soundPlayed = true;
                            i--;
                        }
                    }
                } else {
                    // мигает
                    if (m.hitTime < 0.05f) drawEntity(m);
                    // Missile.mode is static, so one mode picks the explosion for every monster.
                    // Modes 0 to 2 respawn once the last frame is reached, 3 respawns at once
                    // without drawing, and other values draw nothing more. Here i is not stepped
                    // back, so the entry sliding into slot i is not visited this frame, while m is
                    // reached again at the end.
                    switch (Missile.mode) {
                        case 0: {
                            TextureAtlas.AtlasSprite r = GameAssets.explosionAnims[0].getKeyFrame(m.hitTime, 1);
                            batch.draw(r, m.position.x - 4.105f, m.position.y - 3.655f, 8.21f, 7.31f);

                            if (GameAssets.explosionAnims[0].index == GameAssets.explosionFrames[0].length - 1) {
                                world.monsters.remove(m);
                                world.respawnMonster(m);
                                world.monsters.add(m);
                            }
                            break;
                        }
                        case 1: {
                            TextureAtlas.AtlasSprite r = GameAssets.explosionAnims[1].getKeyFrame(m.hitTime, 1);
                            batch.draw(r, m.position.x - 4.105f, m.position.y - 3.655f, 8.21f, 7.31f);

                            if (GameAssets.explosionAnims[1].index == GameAssets.explosionFrames[1].length - 1) {
                                world.monsters.remove(m);
                                world.respawnMonster(m);
                                world.monsters.add(m);
                            }
                            break;
                        }
                        case 2: {
                            TextureAtlas.AtlasSprite r = GameAssets.explosionAnims[2].getKeyFrame(m.hitTime, 1);
                            // Mode 2 uses its own size, 8.06 by 7.96, still centred with half-size
                            // offsets.
                            batch.draw(r, m.position.x - 4.03f, m.position.y - 3.98f, 8.06f, 7.96f);

                            if (GameAssets.explosionAnims[2].index == GameAssets.explosionFrames[2].length - 1) {
                                world.monsters.remove(m);
                                world.respawnMonster(m);
                                world.monsters.add(m);
                            }
                            break;
                        }
                        case 3: {
                            world.monsters.remove(m);
                            world.respawnMonster(m);
                            world.monsters.add(m);
                            break;
                        }
                    }
                }
            }
        }

        // игрок (анимация над игроком, пока он не готов)
        if (!world.player.ready) {
            // The not-ready animation is drawn from the player's top edge upward. It starts 0.5
            // units left of the left edge and is sized by the /40 pixel rule.
            TextureAtlas.AtlasSprite r = GameAssets.collisionAnim.getKeyFrame(world.player.stateTime, 1);
            batch.draw(r, world.player.position.x - world.player.bounds.width / 2 - 0.5f,
                    world.player.position.y + world.player.bounds.height / 2, r.getWidth() / 40f, r.getHeight() / 40f);
        } else
        // атака
        if (world.player.attacking) {
            // вправо
            if (world.player.facingRight) {
                TextureAtlas.AtlasSprite r = GameAssets.sideCollisionAnim.getKeyFrame(world.player.stateTime, 1);
                // The right-side strip is 0.81 by 5.84 units. It starts 0.35 inside the player's
                // right edge, level with the bottom edge.
                batch.draw(r, world.player.position.x + world.player.bounds.width / 2 - 0.35f, world.player.position.y - world.player.bounds.height / 2,
                        0.81f, 5.84f);
                // остановить анимацию после 1 цикла
                if (GameAssets.sideCollisionAnim.index == GameAssets.sideCollisionAnim.frames.length - 1) {
                    // Clearing both flags stops either attack branch from drawing, even though
                    // attacking stays set, until a facing flag is set again.
                    world.player.facingLeft = false;
                    world.player.facingRight = false;
                }
            } else
            // влево
            if (world.player.facingLeft) {
                TextureAtlas.AtlasSprite r = GameAssets.sideCollisionAnim.getKeyFrame(world.player.stateTime, 1);
                // The left strip is drawn 0.5 outside the left edge and 0.5 higher than the right
                // one.
                batch.draw(r, world.player.position.x - world.player.bounds.width / 2 - 0.5f, world.player.position.y - world.player.bounds.height / 2 + 0.5f,
                        0.81f, 5.84f);
                // остановить анимацию после 1 цикла
                if (GameAssets.sideCollisionAnim.index == GameAssets.sideCollisionAnim.frames.length - 1) {
                    world.player.facingRight = false;
                    world.player.facingLeft = false;
                }
            }
        }

        // дополнительная анимация у ног игрока
        if (world.player.speedMode == 4) {
            // variant must be a valid index into nosAnims. It also chooses the 0.4-unit shift
            // below.
            int v = world.player.variant;
            TextureAtlas.AtlasSprite r = GameAssets.nosAnims[v].getKeyFrame(world.player.stateTime, 0);

            // для вариантов 1 и 4..7 спрайт сдвинут вправо
            if (v != 1 && !(v >= 4 && v < 8))
                batch.draw(r, world.player.bounds.x + (world.player.bounds.width - r.getWidth() / 40f), world.player.position.y - world.player.bounds.height / 2 - 2f,
                        r.getWidth() / 40f, r.getHeight() / 40f);
            else
                batch.draw(r, world.player.bounds.x + (world.player.bounds.width - r.getWidth() / 40f) + 0.4f, world.player.position.y - world.player.bounds.height / 2 - 2f,
                        r.getWidth() / 40f, r.getHeight() / 40f);
        }

        // игрок (движение и рендер)
        int frame = world.truckIndex;
        // truckIndex indexes truckFrames, Player.widths and Player.heights together. The player is
        // centred on its position and rotated about its centre by world.horizontalSpeed.
        batch.draw(GameAssets.truckFrames[frame], world.player.position.x - Player.widths[frame] / 2, world.player.position.y - Player.heights[frame] / 2,
                Player.widths[frame] / 2, Player.heights[frame] / 2, Player.widths[frame], Player.heights[frame],
                1.0f, 1.0f, world.horizontalSpeed);

        if (debug.game.shapeRenderer != null)
            debug.game.shapeRenderer.rect(world.player.bounds.x, world.player.bounds.y, world.player.bounds.width, world.player.bounds.height);

        // снаряды ------------------------------------------------------------------------------------------------

        int len4 = world.flyers.size();
        for (int i = 0; i < len4; i++) {
            Missile f = world.flyers.get(i);
            // если на экране
            if (f.position.y > world.player.position.y - viewHeight / 2 && f.position.y < world.player.position.y + viewHeight) {
                // The static Missile.mode picks one look for every missile. Modes 0 to 2 are still
                // sprites centred on the missile, and mode 3 is a 4.4 by 14.75 animation keyed on
                // each missile's phase, drawn from 1.5 units above it.
                switch (Missile.mode) {
                    case 0: {
                        batch.draw(GameAssets.missileFrames[0],   f.position.x - 0.935f, f.position.y - 1.23f,
                                1.87f, 2.46f);
                        break;
                    }
                    case 1: {
                        batch.draw(GameAssets.missileFrames[1],   f.position.x - 0.935f, f.position.y - 1.23f,
                                1.87f, 2.46f);
                        break;
                    }
                    case 2: {
                        batch.draw(GameAssets.missileFrames[2],    f.position.x - 1.03f, f.position.y - 1.31f,
                                2.06f, 2.62f);
                        break;
                    }
                    case 3: {
                        TextureAtlas.AtlasSprite r = GameAssets.explosion3Anim.getKeyFrame(f.phase, 1);
                        batch.draw(r, f.position.x - (4.40f / 2) + 0.35f, f.position.y + 1.5f,
                                4.4f, 14.75f);
                        break;
                    }
                }
            }

            // Like the power-up outline, this one is drawn whether or not the missile passed the
            // visibility test.
            if (debug.game.shapeRenderer != null)
                debug.game.shapeRenderer.rect(f.bounds.x, f.bounds.y, f.bounds.width, f.bounds.height);
        }
        batch.end();
        // каждый элемент рисуется в отдельном begin/end
        len3 = world.sparkles.size();
        for (int i = 0; i < len3; i++) {
            batch.begin();
            // draw is called inside its own begin/end pair, so each sparkle gets a started batch
            // with this frame's projection.
            world.sparkles.get(i).draw(batch);
            batch.end();
        }

        // This closes the Line pass opened at the top of render, after the last outline has been
        // recorded.
        if (debug.game.shapeRenderer != null)
            debug.game.shapeRenderer.end();
    }

    /**
     * Сущность (с поворачиванием)
     *
     * @param e сущность
     */
    private void drawEntity(Enemy e) {
        // The entity is centred on its position, and e.size gives both its draw size and its
        // rotation origin at the centre. spin is the rotation in degrees, and variant must index
        // obstacleFrames.
        batch.draw(GameAssets.obstacleFrames[e.variant], e.position.x - e.size.x / 2, e.position.y - e.size.y / 2,
                e.size.x / 2, e.size.y / 2, e.size.x, e.size.y, 1f, 1f, e.spin);

        // The backlight is added only when spin is exactly -3 or 3, with an offset for each side.
        // Any other spin resets the idle time, so the backlight animation restarts from its start
        // the next time spin reaches ±3.
        if (e.spin == -3f) {
            TextureAtlas.AtlasSprite g = GameAssets.backlightAnim.getKeyFrame(e.getIdleTime(), 0);
            batch.draw(g, e.position.x, e.position.y - 1.1f, 0, 0, .35f, .3f, 1f, 1f, e.spin);
        } else
        if (e.spin == 3f) {
            TextureAtlas.AtlasSprite g = GameAssets.backlightAnim.getKeyFrame(e.getIdleTime(), 0);
            batch.draw(g, e.position.x - 0.5f, e.position.y - 1f, 0, 0, .35f, .3f, 1f, 1f, e.spin);
        } else {
            e.resetIdleTime();
        }

        // Outlining here means every monster branch that calls drawEntity also gets its bounds
        // drawn.
        if (debug.game.shapeRenderer != null)
            debug.game.shapeRenderer.rect(e.bounds.x, e.bounds.y, e.bounds.width, e.bounds.height);
    }
}
