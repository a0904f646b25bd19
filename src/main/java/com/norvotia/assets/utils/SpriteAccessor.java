/*
 * Tween-engine accessor reading and writing Sprite properties chosen by tween type: 1 position, 2
 * centre, 3 scale, 4 rotation, 5 alpha, 6 RGB tint. getValues fills the array and returns how many
 * values the type uses, and setValues reads the same count back.
 */
package com.norvotia.assets.utils;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class SpriteAccessor implements TweenAccessor<Sprite> {

	@Override
	public final int getValues(Sprite target, int tweenType, float[] returnValues) {
		
		// Two covers types 1 to 3; rotation and alpha set 1 and tint sets 3.
		int returnValue = 2;
		
		switch(tweenType){
		
			// position
			case 1: returnValues[0] = target.getX(); returnValues[1] = target.getY(); break;
			
			// center position
			case 2: returnValues[0] = target.getX() + target.getWidth()/2f; returnValues[1] = target.getY() + target.getHeight()/2f; break;
			
			// scale
			case 3: returnValues[0] = target.getScaleX(); returnValues[1] = target.getScaleY(); break;
			
			// rotation
			case 4: returnValues[0] = target.getRotation(); returnValue = 1; break;
			
			// opacity
			case 5: returnValues[0] = target.getColor().a; returnValue = 1; break;
			
			// tint colour
			case 6: returnValues[0] = target.getColor().r; returnValues[1] = target.getColor().g; returnValues[2] = target.getColor().b; returnValue = 3; break;
			
			// Unknown types return -1 and fail the assertion when assertions are enabled.
			default: assert(false); returnValue = -1; break;
		}
		
		return returnValue;
	}

	@Override
	public final void setValues(Sprite target, int tweenType, float[] newValues) {
		
		switch(tweenType){
		
		case 1: target.setPosition(newValues[0], newValues[1]); break;
		
		case 2: 
		// Converts the centre back to the corner: a 40 by 20 sprite centred at (100,50) is placed
		// at (80,40).
		target.setPosition(newValues[0]-target.getWidth()/2f, 
				newValues[1]-target.getHeight()/2f); 
		break;
		
		case 3: target.setScale(newValues[0], newValues[1]); break;
		
		case 4: target.setRotation(newValues[0]); break;
		
		case 5: 
			Color col = target.getColor(); col.set(col.r, col.g, col.b, newValues[0]); target.setColor(col);
			break;
			
		case 6: 
			Color c = target.getColor(); c.set(newValues[0], newValues[1], newValues[2], c.a); target.setColor(c);
			break;
			
		default: assert(false); break;
		}
		
	}

}
