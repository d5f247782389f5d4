/*
 * Moves an item with the pointer taken from GameApi's event dispatcher, in one of two modes read
 * from the stream. In mode 0 a press plans a straight path at the item's speed, taking one step
 * per call, and a later drag snaps the item to the pointer once no steps remain. In mode 1 the
 * item moves by the pointer's change since the previous event. dragging, lastX, lastY and
 * dragBudget carry state from one call to the next.
 */
package com.talvebex.matrix.actions;

import com.talvebex.zwo.ui.MouseEventData;
import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.core.math.MathUtil;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.world.tilemap.TileMap;
import java.io.DataInputStream;
import java.io.IOException;

public class DragAction extends TargetedAction implements ResettableSaveable
{
	private byte mode;
	private boolean dragging;
	/**
	 * In mode 0 this holds the per-step x delta; in mode 1 it holds the last pointer x.
	 */
	private int lastX;
	private int lastY;
	private int dragBudget;
	
	@Override
	public final void read(DataInputStream in) throws IOException
	{
		targetId=in.readShort();
		mode=in.readByte();
	}

	@Override
	protected final void applyTo(GameActor owner, GameActor item) 
	{
		MouseEventData mouse=GameApi.getInstance().getEventDispatcher();
		if(mouse==null) 
			return;
		switch(mode){
			// mode 0: a press moves the item toward the pointer in steps, a drag places it at the pointer
			case 0:
				// The pointer is shifted by the map origin into map coordinates and truncated to
				// short.
				short x=(short)(TileMap.getOriginX()+mouse.getX());
				short y=(short)(TileMap.getOriginY()+mouse.getY());
				switch(mouse.getMouseType())
				{
					case 0:
					{
						dragging=true;
						// While steps from an earlier press remain, a new press only advances one
						// step instead of planning a new path.
						if(tryStep(item))
							break;
						short itemX=item.stateArray[7];
						short itemY=item.stateArray[8];
						int dx=x-itemX;
						int dy=y-itemY;
						int angle=MathUtil.direction(dx,dy);
						int distance=MathUtil.distance(dx,dy);
						final short speed=item.stateArray[15];
						lastX=MathUtil.deltaX(speed, angle);
						lastY=MathUtil.deltaY(speed, angle);
						if(speed!=0)
							dragBudget=(int)(distance/speed);
						else
							dragBudget=0;
					}
					break;
					case 1:
					{
						dragBudget=0;
						dragging=false;
					}
					break;
					case 2:
					{
						// Drag events keep consuming planned steps; only after none remain does
						// the item jump straight to the pointer.
						if(!dragging||tryStep(item))
							break; 
						item.stateArray[7]=x;
						item.stateArray[8]=y;
					}
					break;
				}
			break;
			// mode 1: the item follows the pointer's movement while dragged
			case 1:
			switch(mouse.getMouseType())
			{
				case 0:
				{
					lastX=mouse.getX();
					lastY=mouse.getY();
					dragging=true;
				}
				break;
				case 1:
				{
					dragging=false;
				}
				break;
				case 2:
				{
					if(!dragging)
						break;
					int dx=mouse.getX()-lastX;
					int dy=mouse.getY()-lastY;
					item.stateArray[7]+=dx;
					item.stateArray[8]+=dy;
					lastX=mouse.getX();
					lastY=mouse.getY();
				}
				break;
			}
			break;
		}
	}
	// advances one pending step toward the pointer; false when no steps remain
	private boolean tryStep(GameActor item) 
	{
		if(dragBudget==0)
			return false;
		--dragBudget;
		item.stateArray[7]+=lastX;
		item.stateArray[8]+=lastY;
		return true;
	}
	
	@Override
	public String toString()
	{
		return super.toString();
	}
}
