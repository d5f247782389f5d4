package com.talvebex.matrix.PoUV.scene;

import static com.talvebex.matrix.script.ScriptGame.block;
import static com.talvebex.matrix.script.ScriptGame.bytes;
import static com.talvebex.matrix.script.ScriptGame.list;
import static com.talvebex.matrix.script.ScriptGame.player;
import static com.talvebex.matrix.script.ScriptGame.start;
import static com.talvebex.matrix.script.ScriptGame.when;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.evrero.Flash;
import com.evrero.Start;
import com.talvebex.matrix.script.ScriptGame;
import com.talvebex.vertex.entry.EntryTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** Job "scene effects": a map rule's fade and screen shake (FadeEffect in the board phase) show in the frames. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class SceneEffectTest {
	static final int GRASS = 0xFF5AAA50, BLUE = 0xFF2850DC;

	@After
	public void stop() {
		EntryTest.stop();
	}

	/** The frame's grass pixels, the mean y of the player's blue pixels, the phase and the pixel at the centre. */
	private static int[] look(Flash flash) throws Exception {
		Bitmap frame = Start.save(flash, new File("target/effect.png"));
		int grass = 0, n = 0;
		long sy = 0;
		for (int y = 0; y < frame.getHeight(); y++) {
			for (int x = 0; x < frame.getWidth(); x++) {
				int c = frame.getPixel(x, y);
				grass += c == GRASS ? 1 : 0;
				if (c == BLUE) {
					n++;
					sy += y;
				}
			}
		}
		return new int[] {grass, n == 0 ? -1 : (int) (sy / n), ScriptGame.phase(), frame.getPixel(400, 240)};
	}

	private static int brightness(int colour) {
		return (colour >> 16 & 0xFF) + (colour >> 8 & 0xFF) + (colour & 0xFF);
	}

	@Test
	public void fadeAndShakeShowInFrames() throws Exception {
		// A map rule while the friend's flag 40 is clear: fade in (mode 6, alpha 255 less 60 a
		// frame), shake (mode 1, 6 px, 8 steps), then set the flag.
		Flash flash = start(null, list(list(block(new byte[] {0, 0, 0}, when(bytes((short) 4, (short) 1, (byte) 40, false)),
				bytes((short) 16, (byte) 6, (short) 60, (short) 5),
				bytes((short) 16, (byte) 1, (short) 6, (short) 8),
				bytes((short) 30, (short) 1, (byte) 40, true)))));
		player().setPosition((short) 320, (short) 184);
		int[][] f = new int[16][];
		for (int i = 0; i < f.length; i++) {
			Start.frames(1);
			f[i] = look(flash);
		}
		int rest = f[15][1];
		assertEquals(0, f[15][2]);
		// The fade covers every pixel for its first frames, then the shake moves the whole view
		// up and down by 6 virtual px (10 device px).
		assertEquals(4, f[0][2]);
		assertEquals(0, f[0][0]);
		assertEquals(0, f[1][0]);
		// the fade layer is black: the centre is darker under it than after it
		assertTrue(Integer.toHexString(f[0][3]), brightness(f[0][3]) < brightness(f[15][3]));
		int up = 0, down = 0;
		for (int i = 2; i < f.length && f[i][2] == 4; i++) {
			assertTrue(f[i][0] > 0);
			up += f[i][1] == rest - 10 ? 1 : 0;
			down += f[i][1] == rest + 10 ? 1 : 0;
		}
		assertTrue(up >= 3 && down >= 3);
	}
}
