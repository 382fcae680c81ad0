/*
 * Builds every game texture once at construction and keeps it in a map keyed by the TextureName
 * enum. The constructor calls initTextures, which fills the map only while it is empty, so later
 * calls do nothing. Lookups go through getTexture, getFaceTexture and getFaceTiledTexture, and
 * every enum constant has a matching entry.
 */
package com.garvonor.tankshooter.engine;

import android.content.Context;

import java.util.HashMap;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TextureFactory {
	
	/**
	 * Each constant keys exactly one entry built in initTextures. A constant added without a
	 * matching put has no entry, and its lookups return null or throw.
	 */
	public enum TextureName {
		BACKGROUND,
		NONE,
		NONE_TRANS,
		SMOKE,
		GUN,
		BULLET,
		EXPLODE1,
		BULLET_PACK,
		BUTTONS,
		LIFE,
		PAUSE_THEME,
		HIGHSCORE_THEME,
		FB,
		RESULT_BACK, TANK_TIGER, TANK_T34, TANK_SHERMAN, TANK_TINY, TANK_VERHICLE, ITEMS
	}

	private HashMap<TextureName, TextureCommon> textureList;	
			
	public TextureFactory(Context ctx) {
		textureList = new HashMap<TextureFactory.TextureName, TextureCommon>();		
		initTextures(ctx);
	}
	
	public void initTextures(Context context){
		// The emptiness check makes repeated calls do nothing, so textures are never loaded a
		// second time into new atlases.
		if(textureList.isEmpty()) {
			TextureCommon txture;

			// The arguments are atlas width and height, asset path, placement offset within the
			// atlas, and then tile columns and rows.
			txture =  new TextureCommon(context, 1024, 1024,"gfx/background.png", 0, 0, 1, 1);
			textureList.put(TextureName.BACKGROUND, txture);
			
			txture =  new TextureCommon(context, 64, 64,"gfx/tro.png", 0, 0, 1, 1);
			textureList.put(TextureName.SMOKE, txture);
			
			txture =  new TextureCommon(context, 16, 16,"gfx/none.png", 0, 0, 1, 1);
			textureList.put(TextureName.NONE, txture);
			
			txture =  new TextureCommon(context, 128, 128,"gfx/none_trans.png", 0, 0, 1, 1);
			textureList.put(TextureName.NONE_TRANS, txture);

			// A 5-column, 1-row grid gives five tiles side by side, each a fifth of the image
			// width.
			txture =  new TextureCommon(context, 1024, 512,"gfx/gun_color.png", 0, 0, 5, 1);
			textureList.put(TextureName.GUN, txture);
			
			txture =  new TextureCommon(context, 64, 128,"gfx/bullet1.png", 0, 0, 1, 1);
			textureList.put(TextureName.BULLET, txture);
			
			// A 5 by 5 grid gives 25 tiles, each a fifth of the image width and height.
			txture =  new TextureCommon(context, 512, 512,"gfx/eplode1.png", 0, 0, 5, 5);
			textureList.put(TextureName.EXPLODE1, txture);
			
			txture =  new TextureCommon(context, 256, 1024,"gfx/bullet_store.png", 0, 0, 1, 1);
			textureList.put(TextureName.BULLET_PACK, txture);
			
			// A 4-column by 8-row grid gives 32 tiles.
			txture =  new TextureCommon(context, 1024, 1024,"gfx/buttons.png", 0, 0, 4, 8);
			textureList.put(TextureName.BUTTONS, txture);
			
			// A 1-column, 4-row grid stacks four tiles vertically.
			txture =  new TextureCommon(context, 512, 512,"gfx/life.png", 0, 0, 1, 4);
			textureList.put(TextureName.LIFE, txture);
			
			txture =  new TextureCommon(context, 1024, 1024,"gfx/pause_theme_2.png", 0, 0, 1, 1);
			textureList.put(TextureName.PAUSE_THEME, txture);
			
			txture =  new TextureCommon(context, 1024, 512,"gfx/high_score_theme.png", 0, 0, 1, 1);
			textureList.put(TextureName.HIGHSCORE_THEME, txture);
			
			txture =  new TextureCommon(context, 256, 128,"gfx/fb.png", 0, 0, 2, 1);
			textureList.put(TextureName.FB, txture);

			txture =  new TextureCommon(context, 1024, 1024,"gfx/result_theme.png", 0, 0, 1, 1);
			textureList.put(TextureName.RESULT_BACK, txture);
	
			// Each tank sheet uses a 4 by 3 grid, which gives 12 tiles.
			txture =  new TextureCommon(context, 1024, 1024,"gfx/tank_tiger.png", 0, 0, 4, 3);
			textureList.put(TextureName.TANK_TIGER, txture);
			
			txture =  new TextureCommon(context, 1024, 1024,"gfx/tank_t34.png", 0, 0, 4, 3);
			textureList.put(TextureName.TANK_T34, txture);
			
			txture =  new TextureCommon(context, 1024, 1024,"gfx/tank_sherman.png", 0, 0, 4, 3);
			textureList.put(TextureName.TANK_SHERMAN, txture);
			
			txture =  new TextureCommon(context, 1024, 1024,"gfx/tank_tiny.png", 0, 0, 4, 3);
			textureList.put(TextureName.TANK_TINY, txture);
			
			txture =  new TextureCommon(context, 512, 512,"gfx/verhicle.png", 0, 0, 2, 2);
			textureList.put(TextureName.TANK_VERHICLE, txture);
			
			txture =  new TextureCommon(context, 512, 512,"gfx/items.png", 0, 0, 3, 3);
			textureList.put(TextureName.ITEMS, txture);
			
		}
	}

	/**
	 * Returns null for a key with no entry.
	 */
	public TextureCommon getTexture(TextureName key){
		return textureList.get(key);
	}
	
	public Texture getFaceTexture(TextureName key) {
		// This chains straight onto the map result, so a null key throws a NullPointerException.
		return textureList.get(key).getFaceTexture();
	}
	
	public TiledTextureRegion getFaceTiledTexture(TextureName key) {
		// Hands back a deep copy of the region, so callers can change its current tile freely.
		return textureList.get(key).getFaceTiledTextureRegion();
	}
	
}
