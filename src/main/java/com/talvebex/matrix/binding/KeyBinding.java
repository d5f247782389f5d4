/*
 * Keeps a primary and a secondary value, both -1 until set, writes them to a Graphics object in
 * apply and sets them back to -1 in release; a primary of -1 is never touched on g.
 */
package com.talvebex.matrix.binding;

import com.talvebex.platform.graphics.Graphics;

public final class KeyBinding
{
    private int primary = -1, secondary = -1;
    
    /**
     * По-умолчанию -1.
     */
    public KeyBinding()
    {
        
    }
    
    public final void setSecondary(int button)
    {
        secondary = button;
    }
    
    public final void setPrimary(int key)
    {
        primary = key;
    }
    
    public final void apply(Graphics g)
    {
        if (primary != -1)
        {
            g.setPrimary(primary);
        }
        // The secondary is written even when still -1, so apply always overwrites whatever
        // secondary g held before.
        g.setSecondary(secondary);
    }
    
    public final void release(Graphics g)
    {
        if (primary != -1)
        {
            g.setPrimary(-1);
        }
        g.setSecondary(-1);
    }
}
