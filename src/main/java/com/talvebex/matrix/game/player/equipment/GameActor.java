package com.talvebex.matrix.game.player.equipment;

import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.PoUV.scene.Scene;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.gamedata.GameDataBase;
import com.talvebex.matrix.gamedata.TextRenderer;
import com.talvebex.matrix.script.ScriptContext;
import com.talvebex.platform.graphics.Graphics;

import java.util.List;

/**
 * Base of every map actor: the state, property and custom-data arrays read from the map file, the
 * status flags, movement on the tile map, animation, damage popups and combat.
 */
public abstract class GameActor extends ScriptContext implements Cloneable {

	/** Base info: [0] class id, [1] object index, [2] draw layer, [7] x, [8] y, [9] state, [10] type id, ... */
	public short[] stateArray;

	/** 39 property values: [0] HP, [1] max HP, [2] MP, [3] max MP, [13] level, [14] experience, [16] money. */
	public int[] properties;

	/** Custom data of this actor. */
	public int[] customData;

	/** Custom data shared by actors of one kind; may be null. */
	public int[] unifiedCustomData;

	/** stateArray indices saved for actors kept per map (flag 32). */
	protected byte[] mainLayer;

	public short direction;

	/** Ids of linked actors (Short), created on first use. */
	public List links;

	protected GameDataBase gameData;

	private final Scene scene;

	protected GameActor(Scene scene) {
		this.scene = scene;
		this.gameData = GameApi.getInstance().getGameDataAddin();
	}

	public final Scene getScene() {
		return scene;
	}
}
