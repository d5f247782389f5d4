package com.talvebex.matrix.game.player.equipment;

import com.evrero.Flash;
import com.evrero.Start;
import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.engine.GameApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class WorldProbeTest {
	@Test
	public void probe() throws Exception {
		ShadowLog.stream = System.out;
		Flash flash = Robolectric.buildActivity(Flash.class).setup().get();
		Start.frames(30);
		Start.tap(flash, 400, 307);
		for (int i = 0; i < 100 && MapLayer.getCurrentObject() == null; i++) {
			Start.frames(1);
			Thread.sleep(10);
		}
		Start.frames(30);
		GameActor p = MapLayer.getCurrentObject();
		System.out.println("PROBE player " + p);
		MapLayer layer = GameApi.getInstance().getSceneAddin().getSceneController().getCurrentEffect();
		System.out.println("PROBE layer " + layer + " objects " + (layer == null ? null : layer.getObjects()));
		if (p != null) System.out.println("PROBE pos " + p.getX() + "," + p.getY());
		new File("target/frames").mkdirs();
		Start.save(flash, new File("target/frames/w-map.png"));
		Start.holdKey(flash, 22, 20);
		Start.frames(5);
		if (p != null) System.out.println("PROBE pos after right " + p.getX() + "," + p.getY());
		Start.save(flash, new File("target/frames/w-right.png"));
	}
}
