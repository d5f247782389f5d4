/*
 * The static create() reflectively instantiates whatever class implClass holds, by default this
 * one, and the instance method create(scene, id) maps a short id to a new GameActor bound to that
 * scene.
 */
package com.talvebex.matrix.components;

import com.talvebex.matrix.game.player.equipment.ActorFactory;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.game.player.equipment.GuardedSkillTask;
import com.talvebex.matrix.game.player.equipment.ImmediateSkillTask;
import com.talvebex.matrix.game.player.equipment.NoOpActorState;
import com.talvebex.matrix.game.player.equipment.PlainActorState;
import com.talvebex.matrix.game.player.equipment.PlayerCharacter;
import com.talvebex.matrix.game.player.equipment.SpriteActorState;
import com.talvebex.matrix.PoUV.scene.Scene;

public class ClassIdFactory implements ActorFactory {
	/**
	 * Public and non-final, so it can point at another ActorFactory class with a no-arg
	 * constructor before create() runs; the static block only sets the default.
	 */
	public static Class implClass;
	static {
		ClassIdFactory.implClass = ClassIdFactory.class;
	}

	/**
	 * Returns null, after printing the stack trace, when implClass cannot be instantiated or its
	 * constructor is not accessible.
	 */
	public static ActorFactory create() {
		ActorFactory actorFactory = null;
		try {
			actorFactory = (ActorFactory) ClassIdFactory.implClass.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e2) {
			e2.printStackTrace();
		}
		return actorFactory;
	}

	@Override
	public final GameActor create(final Scene scene, final short sClassId) {
		GameActor object;
		// Ids 0, 1, 2, 6, 7 and 8 each build a fresh actor. Ids 3 to 5 throw a
		// NullPointerException without a message, and any other id throws one whose message
		// includes the id, so the method never returns null.
		switch (sClassId) {
			case 1:
				object = new ImmediateSkillTask(scene);
				break;
			case 2:
				object = new GuardedSkillTask(scene);
				break;
			case 0:
				object = new PlayerCharacter(scene);
				break;
			case 6:
				object = new PlainActorState(scene);
				break;
			case 7:
				object = new SpriteActorState(scene);
				break;
			case 8:
				object = new NoOpActorState(scene);
				break;
			case 3:
				throw new NullPointerException();
			case 4:
				throw new NullPointerException();
			case 5:
				throw new NullPointerException();
			default:
				throw new NullPointerException("classID = " + sClassId + "的对象不存在！");
		}
		return object;
	}
}
