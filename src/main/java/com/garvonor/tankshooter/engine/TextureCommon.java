/*
 * Loads one image asset into its own bitmap atlas and slices it into a grid of tiles. Callers read
 * the atlas to load it and take copies of the tiled region for sprites.
 */
package com.garvonor.tankshooter.engine;

import android.content.Context;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TextureCommon {
	private TiledTextureRegion tr_spr_animate;	
	private BitmapTextureAtlas tt_face;
	
	//constructor
	public TextureCommon(
			Context context,			
			int pWidth,
			int pHeight,
			String assetImg,
			int pTexturePositionX,
			int pTexturePositionY,
			int pTileColumns,
			int pTileRows) {		
		// Bilinear filtering with premultiplied alpha smooths scaled sprite edges.
		tt_face = new BitmapTextureAtlas(pWidth,pHeight, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The image is split into pTileColumns by pTileRows equal tiles; for example, an image
		// 1024 pixels wide with 4 columns gives 256-pixel-wide tiles.
		tr_spr_animate = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(tt_face, context, assetImg, pTexturePositionX, pTexturePositionY, pTileColumns, pTileRows);
	}
	
	public Texture getFaceTexture() {
		return tt_face;
	}
	
	public TiledTextureRegion getFaceTiledTextureRegion() {
		// Returns a fresh copy on each call, so each sprite can step through its own current tile
		// without changing the others that share the atlas.
		return tr_spr_animate.deepCopy();
	}
}
