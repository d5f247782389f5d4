package com.talvebex.matrix.PoUV.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.evrero.Flash;
import com.evrero.Start;
import com.talvebex.common.operators.geometry.Hitbox;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.game.player.equipment.PlainActorState;
import com.talvebex.matrix.game.player.equipment.PlayerCharacter;
import com.talvebex.matrix.gamedata.GameDataTest;
import com.talvebex.matrix.world.tilemap.TileMap;
import com.talvebex.queues.resources.AssetLoader;
import com.talvebex.vertex.entry.EntryTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/** Jobs "enter a map" and "actors live", on the shipped game: Start loads map 0. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class EnterMapTest {
	static final int BLUE = 0xFF2850DC, ORANGE = 0xFFF08C14, GRASS = 0xFF5AAA50, PATH = 0xFFC8B478;

	@After
	public void stop() {
		EntryTest.stop();
	}

	/** How many pixels of the frame have the colour, and their mean x (-1 for none). */
	private static int[] find(Bitmap frame, int colour) {
		int n = 0;
		long sx = 0;
		for (int y = 0; y < frame.getHeight(); y++) {
			for (int x = 0; x < frame.getWidth(); x++) {
				if (frame.getPixel(x, y) == colour) {
					n++;
					sx += x;
				}
			}
		}
		return new int[] {n, n == 0 ? -1 : (int) (sx / n)};
	}

	/** The map's actors are made by class id, and the next frames draw the tiles and both actors. */
	@Test
	public void mapDrawsTilesAndActors() throws Exception {
		Flash flash = GameDataTest.startMap();
		MapLayer layer = GameApi.getInstance().getSceneAddin().getSceneController().getCurrentEffect();
		List objects = layer.getObjects();
		assertEquals(2, objects.size());
		assertSame(MapLayer.getCurrentObject(), objects.get(0));
		assertTrue(objects.get(0) instanceof PlayerCharacter);
		assertTrue(objects.get(1) instanceof PlainActorState);
		Bitmap frame = Start.save(flash, new File("target/map0.png"));
		// The 24 x 32 player at 5/3 scale, the friend, grass and the path.
		assertEquals(40 * 53, find(frame, BLUE)[0], 200);
		assertTrue(find(frame, ORANGE)[0] > 0);
		assertTrue(find(frame, GRASS)[0] > 800 * 200);
		assertTrue(find(frame, PATH)[0] > 700 * 40);
	}

	/**
	 * Held direction keys move the player at its speed; the map's edges stop it (flag 1), and the
	 * camera follows it on the map wider than the view.
	 */
	@Test
	public void keysMovePlayerWithinMap() throws Exception {
		Flash flash = GameDataTest.startMap();
		GameActor player = MapLayer.getCurrentObject();
		int x = player.getX(), y = player.getY();
		Start.holdKey(flash, 22, 3);
		Start.frames(2);
		assertTrue(player.getX() > x);
		assertEquals(0, (player.getX() - x) % player.stateArray[15]);
		assertEquals(y, player.getY());
		assertEquals(3, player.stateArray[14]);
		Start.holdKey(flash, 19, 60);
		Start.holdKey(flash, 21, 90);
		Start.frames(2);
		assertEquals(0, player.getX());
		assertEquals(0, TileMap.getCameraX());
		TileMap map = player.getTileMap();
		Start.holdKey(flash, 22, 200);
		Start.frames(2);
		assertEquals(map.getWidth() - player.stateArray[15], player.getX());
		assertEquals(map.getWidth() - 480, TileMap.getCameraX());
		assertTrue(find(Start.save(flash, new File("target/map0-right.png")), BLUE)[1] > 700);
	}

	/**
	 * Each frame advances the actors' animations once: a two-frame player sprite shows both tiles,
	 * each for its 6 updates, also while the camera's view moves.
	 */
	@Test
	public void spriteFramesAdvance() throws Exception {
		GameDataTest.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "anim/sprite0.dat"), out -> {
			// One action of two glyphs, each shown 6 updates: tile 0 (blue), then tile 1 (orange).
			out.writeShort(1);
			out.writeShort(2);
			for (int tile = 0; tile < 2; tile++) {
				out.writeShort(6);
				out.writeShort(-1);
				out.write(new byte[2 + 1 + 8 + 4]);
				out.writeShort(24);
				out.writeShort(32);
				out.writeShort(24);
				out.writeShort(10);
				out.writeShort(1);
				out.writeShort(0);
				out.writeShort(tile);
				out.write(new byte[8 + 2]);
				out.writeByte(-1);
				out.write(new byte[1 + 4 + 1]);
			}
		});
		Flash flash = GameDataTest.startMap();
		GameActor player = MapLayer.getCurrentObject();
		// active (8) and shown (16), as map data marks an actor that also animates outside the view
		player.setFlag(8 | 16);
		Object glyph = player.getGlyph();
		int shown = 0, changes = 0, frame = GameApi.getInstance().frameCount;
		for (int i = 0; i < 12; i++) {
			Start.frames(1);
			shown |= find(Start.save(flash, new File("target/anim.png")), BLUE)[0] > 0 ? 1 : 2;
			changes += player.getGlyph() != glyph ? 1 : 0;
			glyph = player.getGlyph();
		}
		assertEquals(3, shown);
		// one animation tick a frame: a glyph change every 6 frames
		assertEquals((GameApi.getInstance().frameCount - frame) / 6, changes, 1);
	}

	/**
	 * The player's trigger script runs each update: SetFlagAction (action 7) sets the flag bit with
	 * the index it holds, the bit FlagCondition tests.
	 */
	@Test
	public void triggerSetsFlagBitByIndex() throws Exception {
		GameDataTest.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "script/rules0.dat"), out -> {
			// One trigger (type 0, mode 0), no conditions, one action: SetFlagAction(self, 12).
			out.writeShort(1);
			out.writeShort(0);
			out.writeShort(0);
			out.writeShort(1);
			out.writeShort(7);
			out.writeShort(-1);
			out.writeByte(12);
		});
		GameDataTest.startMap();
		GameActor player = MapLayer.getCurrentObject();
		assertTrue(player.checkFlag(1 << 12));
		assertFalse(player.checkFlag(4));
	}

	/** A hitbox narrower than a tile is tested at its far edge: past the map's right edge is wall. */
	@Test
	public void hitboxFarEdgeIsTested() throws Exception {
		GameDataTest.startMap();
		TileMap map = MapLayer.getCurrentObject().getTileMap();
		assertTrue(map.collides(new Hitbox(map.getWidth() - 16, 0, 24, 8)));
		assertFalse(map.collides(new Hitbox(map.getWidth() - 24, 0, 24, 8)));
	}

	/**
	 * switchGameLoad enters map 1: the shared player is carried over with its values, placed at
	 * the given point, and the new map's other actors are made from its file.
	 */
	@Test
	public void switchKeepsSharedPlayer() throws Exception {
		GameDataTest.writeData(false);
		GameDataTest.startMap();
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		byte[] tiles = AssetLoader.readBytes("map/tilemap0.dat");
		GameDataTest.write(new File(dir, "map/tilemap1.dat"), out -> out.write(tiles));
		GameDataTest.write(new File(dir, "map/rules1.dat"), out -> out.writeShort(0));
		GameDataTest.write(new File(dir, "map/objects1.dat"), out -> {
			out.writeShort(2);
			GameDataTest.actor(out, 0, 0, 0, -1, 10, 10, 0, 1 | 8 | 16, new int[0]);
			GameDataTest.actor(out, 6, 1, -1, -1, 200, 100, 1, 8 | 16, new int[0]);
		});
		PlayerCharacter player = MapLayer.getCurrentObject();
		player.setProperty(0, 40);
		MapLayer old = GameApi.getInstance().getSceneAddin().getSceneController().getCurrentEffect();
		GameApi.getInstance().switchGameLoad(1, (short) 100, (short) 150, (byte) 3);
		GameDataTest.awaitLoad(old);
		List objects = GameApi.getInstance().getSceneAddin().getSceneController().getCurrentEffect().getObjects();
		assertSame(player, objects.get(0));
		assertSame(player, MapLayer.getCurrentObject());
		assertEquals(40, player.properties[0]);
		assertEquals(100, player.getX());
		assertEquals(150, player.getY());
		assertEquals(200, ((GameActor) objects.get(1)).getX());
	}
}
