package com.talvebex.matrix.game;

import com.talvebex.matrix.engine.GameApi;
import com.talvebex.queues.entry.Application;
import com.talvebex.engine.graphics.Graphics;
import com.talvebex.common.error.InvocationException;

public class Game extends Application
{
    private GameApi controller;

    @Override
    public final void onCreate()
    {
        // Every other callback dereferences controller, so none may run before onCreate or after
        // onDestroy.
        controller = GameApi.getInstance();
        controller.attach(this);
    }

    @Override
    public final void onLayout(int width, int height, int offsetX, int offsetY)
    {
        // The base class updates its layout first, so the controller sees the updated state.
        super.onLayout(width, height, offsetX, offsetY);
        controller.onLayout(width, height, offsetX, offsetY);
    }

    @Override
    public final void onResize(int width, int height)
    {
        super.onResize(width, height);
        controller.onResize(width, height);
    }

    @Override
    public final void onDraw(Graphics g)
    {
        // Unlike layout and resize, super is not called here.
        controller.draw(g);
    }

    @Override
    public final void onTouchDown(int x, int y, int index)
    {
        controller.onTouchDown(x, y, index);
    }
    
    @Override
    public final void onTouchMove(int x, int y, int index)
    {
        controller.onTouchMove(x, y, index);
    }
    
    @Override
    public final void onTouchUp(int x, int y, int index)
    {
        controller.onTouchUp(x, y, index);
    }
    
    @Override
    public final void onMotion(float x, float y, float tiltX, float tiltY)
    {
        controller.onMotion(x, y, tiltX, tiltY);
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
    public final void onDestroy()
    {
        // Released before the reference is dropped. Any callback arriving afterwards throws
        // NullPointerException.
        controller.release();
        controller = null;
    }
    
    @Override
    public final Object invokeFunctionForThirdparty(String name, Object... args) throws InvocationException, NoSuchMethodException
    {
        // Lookup and failure are left to the controller's invoker; its exceptions propagate to the
        // caller.
        return controller.getInvoker().invoke(name, args);
    }
    
    @Override
    public final void onPause()
    {
        controller.onPause();
    }
}
