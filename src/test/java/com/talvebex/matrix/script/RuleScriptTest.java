package com.talvebex.matrix.script;

import com.evrero.Flash;
import com.evrero.Start;
import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.game.player.equipment.GameActor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class RuleScriptTest {
	@Test
	public void probe() throws Exception {
		ShadowLog.stream = System.out;
		Flash flash = Robolectric.buildActivity(Flash.class).setup().get();
		Start.frames(30);
		Start.tap(flash, 400, 307);
		for (int i = 0; i < 100; i++) {
			Start.frames(1);
			Thread.sleep(10);
			GameActor c = MapLayer.getCurrentObject();
			GameActor ff = c == null ? null : GameApi.getInstance().getSceneAddin().getSceneActor(1);
			System.out.println("PROBE i=" + i + " c=" + c + (c == null ? "" : " pos " + c.getX() + "," + c.getY() + " hf=" + ff.checkHighFlag(256) + " at=" + MapLayer.isAtCurrent(ff) + " m=" + ff.isMatched()+ " first=" + GameApi.getInstance().isOnFirstScene()));
			if (c != null && i > 40) break;
		}
		Start.frames(10);
		GameApi api = GameApi.getInstance();
		com.talvebex.matrix.components.ComponentFactory cf = new com.talvebex.matrix.components.ComponentFactory();
		com.talvebex.matrix.components.ClassRegistry cr = new com.talvebex.matrix.components.ClassRegistry();
		for (int k = 0; k < 29; k++) System.out.println("PROBE c" + k + " " + cf.createCondition(k));
		for (int k = 0; k < 54; k++) System.out.println("PROBE a" + k + " " + cf.createAction(k));
		for (int k = 0; k < 15; k++) System.out.println("PROBE rc" + k + " " + cr.createCondition(k));
		for (int k = 0; k < 50; k++) System.out.println("PROBE ra" + k + " " + cr.createAction(k));
		GameActor p = MapLayer.getCurrentObject();
		GameActor f = api.getSceneAddin().getSceneActor(1);
		System.out.println("PROBE p=" + p + " f=" + f + " rules=" + f.getRules() + " area=" + f.getArea() + " idx=" + f.getIndex() + " matched=" + f.isMatched());
		System.out.println("PROBE flags f 8=" + f.checkFlag(8) + " 16=" + f.checkFlag(16));
		for (int k = 0; k < 14; k++) {
			Start.holdKey(flash, 22, 2);
		}
		System.out.println("PROBE p " + p.getX() + " at=" + MapLayer.isAtCurrent(f) + " hf=" + f.checkHighFlag(1 << 8) + " obj1=" + (f.getMapLayer().getObject(1) == f) + " timer=" + f.getTimer() + " f32768=" + f.checkFlag(32768));
		RuleGroup g = f.getRules();
		System.out.println("PROBE rules " + g.getRules().length + " kind=" + g.getRules()[0].kind + " cond=" + f.getConditions());
		api.getScriptAddin().runRules(f);
		System.out.println("PROBE after runRules matched=" + f.isMatched() + " idx=" + f.getIndex() + " first=" + api.isOnFirstScene());
		for (int k = 0; k < 0; k++) {
			Start.holdKey(flash, 22, 2);
			System.out.println("PROBE p " + p.getX() + "," + p.getY() + " at=" + MapLayer.isAtCurrent(f) + " matched=" + f.isMatched() + " first=" + api.isOnFirstScene() + " last=" + api.lastScene);
		}
	}
}
