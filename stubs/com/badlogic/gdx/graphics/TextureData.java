// Stand-in for libGDX's TextureData: gives the image a Texture is made from.
package com.badlogic.gdx.graphics;

public interface TextureData {
	Pixmap consumePixmap();
}
