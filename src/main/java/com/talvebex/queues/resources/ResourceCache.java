/*
 * Keeps one TextureRef per file path in a lazily created singleton. TextureRef.acquire asks obtain
 * for the ref, and a ref's dispose calls release once its count reaches zero.
 */
package com.talvebex.queues.resources;

import java.util.Enumeration;
import java.util.Hashtable;

import com.talvebex.lifecycle.RefreshListener;

public final class ResourceCache implements RefreshListener
{
  private static ResourceCache instance;
  private Hashtable textures = new Hashtable();

  private ResourceCache() {}

  /**
   * Scans the table linearly, with refs as keys and paths as values. A miss builds a new ref,
   * which loads the file right away.
   */
  protected final TextureRef obtain(String filePath)
  {
    for (Enumeration enumeration = this.textures.keys(); enumeration.hasMoreElements(); )
    {
      TextureRef textureRef = (TextureRef)enumeration.nextElement();
      if (((String)this.textures.get(textureRef)).equals(filePath)) {
        return textureRef;
      }
    }
    TextureRef textureRef = new TextureRef(filePath);

    this.textures.put(textureRef, filePath);

    return textureRef;
  }

  public final void release(TextureRef textureRef)
  {
    this.textures.remove(textureRef);
  }

  @Override
  public final void dispose()
  {
    this.textures.clear();
    this.textures = null;
    // After dispose, the next getInstance builds a fresh, empty cache.
    instance = null;
  }

  public static ResourceCache getInstance()
  {
    if (instance == null) {
      instance = new ResourceCache();
    }
    return instance;
  }
}
