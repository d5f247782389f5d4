/*
 * Adds view-relative bounds and a command dispatcher to a positioned actor. getLeftBound and
 * getTopBound turn world coordinates into positions inside the current tile map view, and
 * dispatchMessage uses them to place the effect or capture a glyph's command asks for. Other
 * commands clear the event layer's update flags, insert into the layer, turn off the shared main
 * or capture buffer, or call the subclass's finish.
 */
package com.talvebex.matrix.scene.actor;

import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.ui.animation.Glyph;
import com.talvebex.matrix.world.tilemap.TileMap;
import com.talvebex.matrix.PoUV.scene.MapLayer;

public abstract class MessageActor extends Positioned {
	
	/**
	 * 取得相对视野的左侧坐标。
	 */
    public final short getLeftBound() {
    	// The view's left edge is view x plus its offset minus its base, e.g. 100 + 8 - 20 = 88,
    	// so an actor at x 120 is at 32; the short cast truncates results outside that range.
    	int viewLeft = TileMap.getViewX() + TileMap.getViewOffsetX() - TileMap.getViewBaseX();
    	return (short)(getX() - viewLeft);
    }
    
    /**
     * 取得相对视野的上方坐标。
     */
    public final short getTopBound() {
    	int viewTop = TileMap.getViewY() + TileMap.getViewOffsetY() - TileMap.getViewBaseY();
    	return (short)(getY() - viewTop);
    }

    /**
     * 按指令类型分派消息。
     * @param eventLayer
     * @param glyph
     */
    public final void dispatchMessage(MapLayer eventLayer, Glyph glyph) {
		// Command 2 and any command not listed do nothing.
		switch (glyph.getCommand()) {
			case 1 :
                // Command 1 clears the flags and turns off both buffers, while command 5 only
                // clears the flags.
                eventLayer.clearUpdateFlags();
                stopMusic();
                stopSound();
				break;

			case 3 :
                eventLayer.insertSorted(glyph.getFirstValue(), glyph.getSecondValue(), glyph.getThirdValue(), glyph.getFourthValue());
	        	break;

			case 4 :
                finish();
	        	break;

            case 5 :
                eventLayer.clearUpdateFlags();
                break;
	        	
            case 6 :
                // The glyph's x offset is mirrored when the actor is flipped, e.g. offset 10
                // becomes -10 from the left bound.
                int effectX = getLeftBound() + (short) (isFlipped() ? -glyph.getOffsetX() : glyph.getOffsetX());
                int effectY = getTopBound() + glyph.getOffsetY();
                // Scale is given in tenths: a glyph scale of 15 gives 1.5.
                float scale = glyph.getScale() / 10.0f;
                GameApi.getInstance().getRenderState().activate(effectX, effectY, scale);
	            break;

            case 7 :
                stopMusic();
                break;

            case 8 :
                int x = getLeftBound() + (short) (isFlipped() ? -glyph.getOffsetX() : glyph.getOffsetX());
                int y = getTopBound() + glyph.getOffsetY();
                // The same tenths conversion, passed as the third argument of activateCapture.
                float volume = glyph.getScale() / 10.0f;
                GameApi.getInstance().getRenderState().activateCapture(x, y, volume);
                break;

            case 9 :
                stopSound();
                break;

            default :
                break;
		}
    }

    /**
     * 当消息结束后，执行的收尾工作。
     */
    public abstract void finish();

    /**
     * If the capture buffer is not set, nothing happens; otherwise it is turned off, not released.
     */
    private static void stopMusic() {
        if (GameApi.getInstance().getRenderState().captureBuffer != null) {
            GameApi.getInstance().getRenderState().captureBuffer.setActive(false);
        }
    }

    private static void stopSound() {
        if (GameApi.getInstance().getRenderState().mainBuffer != null) {
            GameApi.getInstance().getRenderState().mainBuffer.setActive(false);
        }
    }

}
