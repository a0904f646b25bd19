/*
 * Rectangle tests: overlap uses strict bounds, so rectangles only sharing an edge do not overlap,
 * while containment counts points on the border.
 */
package com.norvotia.assets.utils;

import com.badlogic.gdx.math.Rectangle;

public final class RectUtils {

	public static boolean overlaps(final Rectangle r1, final Rectangle r2) {
		
		return r1.x < r2.x + r2.width && 
			   r1.x + r1.width > r2.x && 
			   r1.y < r2.y + r2.height && 
			   r1.y + r1.height > r2.y;
		
	}
	
	public static boolean contains(final Rectangle r, final float x, final float y) {
		return r.x <= x && r.x + r.width >= x
				    && r.y <= y && r.y + r.height >= y;
	}
	
}
