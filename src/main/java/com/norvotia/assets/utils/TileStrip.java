/*
 * Draws a texture region as a strip revealed left to right by a progress fraction, optionally
 * centred over a background region. The constructor splits the region into one-pixel-wide,
 * full-height tiles, and draw paints the leading share of them one pixel apart.
 */
package com.norvotia.assets.utils;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class TileStrip {
	
	int columns, tileSize, row, length, visibleCount, offsetY, offsetX, regionHeight, regionWidth;
	TextureRegion region, background;
	TextureRegion[][] tiles;
	boolean horizontal;
	
	public TileStrip(TextureRegion bg, TextureRegion reg){
		
		this.region = reg;
		this.background = bg;
		this.horizontal = true;
		this.regionWidth = region.getRegionWidth();
		this.regionHeight = region.getRegionHeight();
		
		if(bg != null) {
			// Centres the region on the background: a 100-wide background and 60-wide region give
			// offsetX 20.
			this.offsetX = background.getRegionWidth()/2 - this.regionWidth/2;
			this.offsetY = background.getRegionHeight()/2 - this.regionHeight/2;
		}
		
		this.columns = 1;
		this.tileSize = regionHeight;
		this.row = 0;
		
		tiles = region.split(this.columns, tileSize);
		this.length = horizontal ? this.regionWidth : this.regionHeight;
	}
	
	public final void draw(SpriteBatch batch, float x, float y, float progress){
		
		if(background != null)
			batch.draw(background, x, y);
		
		if(horizontal) {
			
			// With a 60-pixel region and progress 0.5, 30 columns are drawn; progress above 1 is
			// capped at the full width and zero or below draws none.
			visibleCount = Math.min(length, (int) (length * progress));
			for(int i = 0; i < visibleCount; i++){
				batch.draw(tiles[row][i], x + i + offsetX, y + offsetY);
			}
			
		} else {
			
			visibleCount = indexAt(progress);
			for(int i = 0; i < this.row; i++){
				batch.draw(tiles[i][visibleCount], x + offsetX, y + i + offsetY);
			}
		}
		
	}
	
	/**
	 * Get the tile index at the given t, where t is between zero and one, e.g. 0.75f equals 75%.
	 * @param t Where we want the index.
	 * @return The index.
	 */
	private int indexAt(final float t) {
		final int index = (int) (length * t);
		return Math.min(length-1, index);
	}
	
}
