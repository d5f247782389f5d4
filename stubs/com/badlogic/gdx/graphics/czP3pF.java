// Stand-in for libGDX's Texture.TextureFilter (renamed czP3pF in the callers): the filter constants used.
package com.badlogic.gdx.graphics;

public enum czP3pF {
	Linear
}
