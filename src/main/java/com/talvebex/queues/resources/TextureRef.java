/*
 * Wraps a libGDX Texture loaded from a file path in a reference count, shared through
 * ResourceCache so that one path yields one ref. Building and freeing the texture happen on the
 * render thread. A call from any other thread posts a task through Gdx.app.postRunnable instead.
 */
package com.talvebex.queues.resources;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.talvebex.framework.assets.SizedResource;
import com.talvebex.queues.entry.GameListener;

public final class TextureRef
  implements SizedResource
{
  private int refCount;
  /**
   * Null until the texture is built, after a load error, and after disposal on the render thread;
   * getWidth and getHeight read it without a check.
   */
  Texture texture;

  protected TextureRef(String filePath)
  {
    try
    {
      Thread currentThread = Thread.currentThread();
      byte[] bytes = AssetLoader.readBytes(filePath);
      TextureData texture = new TextureData(filePath, new Pixmap(bytes, bytes.length));

      // Textures can only be created on the render thread; otherwise defer creation to it.
      if (GameListener.renderThread == currentThread) {
        this.texture = new Texture(texture);
        // Uses linear filtering for both minification and magnification.
        this.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
      }
      else
      {
        Gdx.app.postRunnable(new TextureCreateTask(this, texture));
      }
    }
    catch (Exception e) {
      // A failure is only printed and leaves texture null.
      e.printStackTrace();
    }
  }

  public static TextureRef acquire(String filePath)
  {
    TextureRef textureRef = ResourceCache.getInstance().obtain(filePath);
    // Example: two acquire calls for one path return the same ref with count 2; the first dispose
    // drops it to 1 and frees nothing.
    textureRef.refCount += 1;
    return textureRef;
  }

  @Override
  public final int getWidth()
  {
    return this.texture.getWidth();
  }

  @Override
  public final int getHeight() {
    return this.texture.getHeight();
  }

  public final Texture getTexture() {
    return this.texture;
  }

  @Override
  public final void dispose() {
    this.refCount -= 1;
    if (this.refCount == 0) {
      // The ref is dropped from the cache before the texture is freed, so a later acquire of the
      // same path loads a new ref.
      ResourceCache.getInstance().release(this);
      Thread currentThread = Thread.currentThread();
      if (GameListener.renderThread == currentThread) {
        if (this.texture != null) {
          this.texture.dispose();
          this.texture = null;
        }
      } else
        Gdx.app.postRunnable(new TextureDisposeTask(this));
    }
  }
}
