package org.anddev.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's Texture: the size and options of a texture; nothing reaches a GPU.
 */
public class Texture {
	private final int mWidth;
	private final int mHeight;
	private final TextureOptions mTextureOptions;

	public Texture(int pWidth, int pHeight, TextureOptions pTextureOptions) {
		mWidth = pWidth;
		mHeight = pHeight;
		mTextureOptions = pTextureOptions;
	}
}
