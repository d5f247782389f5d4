/*
 * Adapts the platform's application callbacks to the shared GameApi instance. onCreate fetches
 * that instance and registers this application with it. Every later layout, resize, drawing,
 * touch, motion, key, pause and script callback is forwarded to it with its arguments unchanged.
 * onCreate must therefore run before any other callback, and after onDestroy clears the field any
 * further callback throws NullPointerException.
 */
package com.talvebex.matrix.game;

import com.talvebex.matrix.engine.GameApi;
import com.talvebex.queues.entry.Application;
import com.talvebex.platform.graphics.Graphics;
import com.talvebex.framework.scripting.ScriptFailure;

public class Game extends Application
{
    private GameApi controller;

    @Override
    public final void onCreate()
    {
        controller = GameApi.getInstance();
        controller.setApplication(this);
    }

    @Override
    public final void onLayout(int width, int height, int offsetX, int offsetY)
    {
        // The superclass records the layout first; the controller is then initialized with the
        // same size and offsets.
        super.onLayout(width, height, offsetX, offsetY);
        controller.initialize(width, height, offsetX, offsetY);
    }

    @Override
    public final void onResize(int width, int height)
    {
        super.onResize(width, height);
        controller.setScreenSize(width, height);
    }

    @Override
    public final void onDraw(Graphics g)
    {
        controller.drawFrame(g);
    }

    @Override
    public final void onTouchDown(int x, int y, int index)
    {
        controller.pointerDown(x, y, index);
    }
    
    @Override
    public final void onTouchMove(int x, int y, int index)
    {
        controller.pointerMove(x, y, index);
    }
    
    @Override
    public final void onTouchUp(int x, int y, int index)
    {
        controller.pointerUp(x, y, index);
    }
    
    @Override
    public final void onMotion(float x, float y, float tiltX, float tiltY)
    {
        controller.sendRectEvent(x, y, tiltX, tiltY);
    }
    
    @Override
    public final void onKeyDown(int keyCode)
    {
        controller.keyPressed(keyCode);
    }
    
    @Override
    public final void onKeyUp(int keyCode)
    {
        controller.keyReleased(keyCode);
    }

    @Override
    public final boolean onBackKey()
    {
        // The controller's boolean is returned to the platform unchanged.
        return controller.backKeyPressed();
    }

    @Override
    public void onDestroy()
    {
        // Superclass teardown runs before the controller is released and dropped.
        super.onDestroy();
        controller.release();
        controller = null;
    }
    
    @Override
    public final Object invokeFunctionForThirdparty(String name, Object... args) throws ScriptFailure, NoSuchMethodException
    {
        // Outside calls go straight to the controller's script engine; ScriptFailure and
        // NoSuchMethodException propagate to the caller.
        return controller.getJsEngine().callFunction(name, args);
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        controller.gamePause();
    }
}
