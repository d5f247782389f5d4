/*
 * Holds the model parts loaded from the asset stream and a growing pool of MoveController
 * instances that play them. initialize reads a part count and then the parts; each part holds
 * MeshGroup entries, and each group holds Primitive entries. spawnModel picks one group by part
 * and group index, resolves a destination, and hands every primitive of that group to a pooled or
 * new controller. applyLayer, drawInstances, stopAll and removeByMode walk the same pool and act
 * only on active controllers, and idle ones stay in the list for reuse. onNotify has to deliver
 * the renderer before initialize reads primitives with track bindings, and the context before new
 * controllers are made.
 */
package com.talvebex.matrix.mesh;

import com.talvebex.core.geometry.shape.Rect;
import com.talvebex.matrix.animation.AnimationBase;
import com.talvebex.matrix.animation.data.LayeredAnimation;
import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.ui.animation.AnimationSet;
import com.talvebex.matrix.ui.animation.Glyph;
import com.talvebex.matrix.engine.GameEngine;
import com.talvebex.platform.graphics.Graphics;
import com.talvebex.queues.resources.AssetLoader;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * model parts and the pool of controllers spawned from them
 */
public class ModelSet extends AnimationBase {
	/**
	 * Indexed by the entryIndex of spawnModel; null until initialize fills it and again after
	 * dispose.
	 */
	private ModelPart[] parts;
	
	/**
	 * Handed to every MoveController that spawnPrimitives creates; set only through onNotify.
	 */
	private AnimationSet context;
	/**
	 * Read by Primitive.load through getRenderer to resolve track bindings, so it has to be set
	 * before initialize reaches them.
	 */
	private LayeredAnimation renderer;
	
	/**
	 * Pool of MoveController; within this class, entries are appended by spawnPrimitives and
	 * removed only by clearInstances and dispose.
	 */
	private ArrayList instances;

	
	/**
	 * initialize new object
	 */
	public ModelSet() {
		this.instances = new ArrayList();
	}
	
	
	/* EXECUTING */

	public final int spawnModel(
			final int entryIndex, 
			final int parameter, 
			final int targetX, 
			final int targetY, 
			final GameActor caster, 
			GameActor target, 
			final byte mode, 
			final short duration, 
			final short callback,
			final boolean translated,
			final boolean scaled,
			final boolean transparency,
			final boolean lightening,
			final boolean pitched,
			final boolean type,
			final boolean half,
			final boolean orientation,
			final boolean depth,
			final boolean shape,
			final boolean options,
			final boolean delta,
			final boolean dynamics,
			final boolean inflate,
			final boolean page,
			final boolean triggerSync,
			final int index) {
		
		// Neither index is checked here; an out-of-range part or group index throws
		// ArrayIndexOutOfBoundsException.
		final MeshGroup entry = this.parts[entryIndex].getGroup(parameter);
		int successes = 0;
		
		// raw offsets are passed on unchanged and zero is reported
		if (page) {
			// AttachPoint always takes this branch, since it passes page as true.
			this.spawnPrimitives(
				entry, caster, target, 
				targetX, targetY, 
				mode, duration, callback, 
				translated, scaled, transparency, lightening, 
				pitched, type, half, orientation, 
				depth, shape, options, delta, 
				dynamics, inflate, triggerSync, index);
			successes = 0;
		
		} else {
			short destX;
			short destY;

			// With both offsets given, the destination is the caster position plus the offset,
			// truncated to short; e.g. a caster at (100, 40) with offsets (-8, 12) gives (92, 52).
			// If either offset is Integer.MIN_VALUE, the glyph center is used instead.
			if (targetX != Integer.MIN_VALUE && targetY != Integer.MIN_VALUE) {
				destX = (short) (caster.getX() + targetX);
				destY = (short) (caster.getY() + targetY);
			} else {
				final Glyph drawable = caster.getGlyph();
				
				// Without a loaded glyph there is no center to aim at, so nothing is spawned and 0
				// is returned.
				if(drawable == null || !drawable.isLoaded()) {
					return 0;
				} else {
					
					final Rect rect = caster.getGlyphRect(drawable);
					
					if (rect.isEmpty()) {
						return 0;
					} else {
						// Center of the glyph rectangle; e.g. x 10 with width 31 gives 10 + 15 =
						// 25, because the shift rounds odd widths down.
						destX = (short) (rect.x + (rect.width >> 1));
						destY = (short) (rect.y + (rect.height >> 1));
					}
				}
			}
			
			// Reports the number of primitives in the group, which is also the number of
			// controllers configured.
			successes =
			
			this.spawnPrimitives(
					entry, caster, target, 
					destX, destY, 
					mode, duration, callback, 
					translated, scaled, transparency, lightening, 
					pitched, type, half, orientation, 
					depth, shape, options, delta, 
					dynamics, inflate, triggerSync, 
					index);
		}
		
		return successes;
	}
	
	/**
	 * Configures one controller per primitive of the group, in array order, with the same
	 * destination and flags, and returns the primitive count.
	 */
	private int spawnPrimitives(
			final MeshGroup entry,
			final GameActor caster,
			final GameActor target,
			final int coordO,
			final int byO,
			final byte mode,
			final short duration,
			final short callback,
			final boolean translated,
			final boolean scaled,
			final boolean transparency,
			final boolean lightening,
			final boolean pitched,
			final boolean type,
			final boolean half,
			final boolean orientation,
			final boolean depth,
			final boolean shape,
			final boolean options,
			final boolean delta,
			final boolean dynamics,
			final boolean inflate,
			final boolean triggerSync,
			final int dynamicsID) {
		
		MoveController freeInstance;
		int index = 0;
		boolean required = false;

		final Primitive[] parts = entry.getPrimitives();

		for (index = 0; index < parts.length; index++) {
			
			freeInstance = null;
			
			// reuse idle controllers until none is left, then allocate new ones
			if (!required) {
				// The search for primitive i starts at pool position i. Once a search fails, the
				// remaining primitives skip searching: e.g. with two active controllers and a
				// group of three primitives, the search fails at i = 0 and three new controllers
				// are appended, so the pool grows to five.
				freeInstance = getInstanceFrom(index);
				if (freeInstance == null) {
					required = true;
				}
			}
			
			if (required) {
				// A controller created before onNotify has delivered the context receives null
				// here.
				freeInstance = new MoveController(this.context);
				this.instances.add(freeInstance);
			}
			
			freeInstance.configure(
					(short) coordO, 
					(short) byO, 
					parts[index], 
					caster, target, 
					mode, 
					duration, 
					callback, 
					translated, scaled, transparency, lightening, 
					pitched, type, half, orientation, 
					depth, shape, options, delta, 
					dynamics, inflate, triggerSync, 
					dynamicsID);
		}
		
		return parts.length;
	}
	
	/**
	 * deactivate the actor's effects by type
	 * 
	 * @param actor
	 *            owner actor
	 * @param iFilter
	 *            0: delayed only, 1: not delayed only, 2: all
	 */
	public final void removeByMode(final GameActor actor, final byte iFilter) {
		int instanceID = Integer.MIN_VALUE;
		MoveController controller;
		
		// Only active controllers whose stopMusic() returns this same actor instance are switched
		// idle, and the filter then selects them by isDelayed. Any other filter value changes
		// nothing. Deactivated controllers stay in the pool.
		switch (iFilter) {
			case 0: {
				final int size = this.instances.size();
				
				for (instanceID = 0; instanceID < size; instanceID++) {
					controller = (MoveController) this.instances.get(instanceID);
					
					if (controller.stopMusic() == actor && controller.isActive() && controller.isDelayed()) {
						controller.setActive(false);
					}
				}
				
				break;
			}
				
			case 1: {
				final int size = this.instances.size();
				
				for (instanceID = 0; instanceID < size; instanceID++) {
					controller = (MoveController) this.instances.get(instanceID);
					
					if (controller.stopMusic() == actor && controller.isActive() && !controller.isDelayed()) {
						controller.setActive(false);
					}
				}
				
				break;
			}
				
			case 2: {
				final int size = this.instances.size();
				
				for (instanceID = 0; instanceID < size; instanceID++) {
					controller = (MoveController) this.instances.get(instanceID);
					
					if (controller.stopMusic() == actor && 
							controller.isActive()) {
						controller.setActive(false);
					}
				}
				
				break;
			}
				
			default:
				break;
		}
	}

	/**
	 * Updates each active controller and hands it the pool. The size is read once, so controllers
	 * appended while this loop runs are first updated on the next call.
	 */
	public final void applyLayer(
			final MapLayer iActorsManager) {
		final int size = this.instances.size();
		MoveController instance;
		int id = 0;
		boolean active = false;
		
		for (id = 0; id < size; id++) {
			instance = (MoveController) this.instances.get(id);
			
			active = instance.isActive();
			if (active) {
				instance.update(iActorsManager, this.instances);
			}
		}
	}

	/**
	 * Draws only active controllers whose area intersects the start/end bounds, passing posX and
	 * posY on to each draw; the others keep their state untouched.
	 */
	public final void drawInstances(final Graphics iGraphics, final int posX, final int posY, int startX, int startY, int endX, int endY) {
		final int size = this.instances.size();
		MoveController symbolsControler;
		int id = 0;
		boolean active = false;
		boolean intersects = false;
		
		for (id = 0; id < size; id++) {
			symbolsControler = (MoveController) this.instances.get(id);
			
			active = symbolsControler.isActive();
			if (active) {
				intersects = symbolsControler.intersects(startX, startY, endX, endY);
				if (intersects) {
					symbolsControler.draw(iGraphics, posX, posY);
				}
			}
		}
	}
	
	/**
	 * put all effects to idle
	 * <br/>
	 * <code>MoveController::isActive()</code> => <code>MoveController::setActive(false)</code>
	 */
	public final void stopAll() {
		final int size = this.instances.size();
		MoveController symbolsControler;
		int id = 0;

		for (id = 0; id < size; id++) {
			symbolsControler = (MoveController) this.instances.get(id);
			
			if (symbolsControler.isActive()) {
				// Idle controllers remain in the pool, so later spawns reuse them instead of
				// allocating new ones.
				symbolsControler.setActive(false);
			}
		}
	}
	
	/**
	 * Linear scan from iFrom to the end of the pool. Returns the first idle controller, or null
	 * when none is idle or iFrom is at or beyond the pool size.
	 */
	private MoveController getInstanceFrom(
			final int iFrom) {
		MoveController instance = null;
		int instanceID = iFrom;
		
		while (instanceID < this.instances.size()) {
			instance = (MoveController) this.instances.get(instanceID);
			
			if (!instance.isActive()) {
				return instance;
			}
			
			instanceID++;
		}
		
		return null;
	}
	
	
	public final ArrayList getInstances() {
		return this.instances;
	}
	
	
	
	/* LIFE CYCLE */
	
	/**
	 * load model parts from the asset stream, then register this set
	 */
	@Override
	public final void initialize(GameEngine engine) {
		final DataInputStream in;
		
		final String path = AssetLoader.buildPath(new StringBuilder()).toString();
		
		try {
			InputStream stream = AssetLoader.openStream(path);
			in = new DataInputStream(stream);
			
			// Stream layout: a 4-byte part count, then each ModelPart in turn, and each part reads
			// its own groups and primitives.
			final int parts = in.readInt();
			int index = 0;
				
			this.parts = new ModelPart[parts];
			
			for (index = 0; index < parts; index++) {
				this.parts[index] = new ModelPart(this);
				this.parts[index].load(in);
			}

			in.close();
			stream.close();
			
		} catch (Exception e) {
			// Any failure is printed and swallowed, leaving parts null or partly filled; the
			// registration below runs either way.
			e.printStackTrace();
		}
		
		super.register(this);
	}
	
	@Override
	public final void dispose() {
		// Tears down the parts first, then resets every controller before dropping the pool.
		// Afterwards both parts and instances are null, so spawning is no longer possible.
		for (int i = 0; i < this.parts.length; i++) {
			this.parts[i].dispose();
			this.parts[i] = null;
		}
		
		this.parts = null;

		for (int i = 0; i < this.instances.size(); i++) {
			((MoveController) this.instances.get(i)).reset();
		}
		this.instances.clear();
		this.instances = null;
	}

	/**
	 * Unlike dispose, keeps the emptied list, so later spawns still work and allocate fresh
	 * controllers.
	 */
	public final void clearInstances() {
		for (int i = 0; i < this.instances.size(); i++) {
			((MoveController) this.instances.get(i)).reset();
		}
		this.instances.clear();
	}
	
	
	@Override
	public final void onNotify(
			final Object iObject) {
		// Notifications of any other type are ignored.
		if (iObject instanceof AnimationSet) {
			this.context = (AnimationSet) iObject;
			
		} else if (iObject instanceof LayeredAnimation) {
			this.renderer = (LayeredAnimation) iObject;
		}
	}


	public final LayeredAnimation getRenderer() {
		return this.renderer;
	}
}
