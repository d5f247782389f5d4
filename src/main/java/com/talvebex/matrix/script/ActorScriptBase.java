/*
 * Shared base for script actions and conditions. It takes the script and game-data add-ins from
 * GameApi when an object is constructed. It remaps actor IDs through the engine's replacement
 * table. It reads a game value by category, so subclasses get actor stats, system variables, task
 * values or item counts through the one switch in getValue2.
 */
package com.talvebex.matrix.script;

import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.gamedata.GameDataBase;
import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.engine.GameApi;

/**
 * ActorScriptBase
 */
public abstract class ActorScriptBase implements RefreshListener, ResettableSaveable
{
  /**
   * Read at construction, so GameApi must already hold its script add-in before any action or
   * condition is created.
   */
  private ScriptEngine scriptEngine = GameApi.getInstance().getScriptAddin();
  protected GameDataBase gameData = GameApi.getInstance().getGameDataAddin();

  @Override
  public void release()
  {
  }

  protected final int getActorID(int actorID)
  {
    return scriptEngine.getReplaceActorID(actorID);
  }

  protected final GameActor getActor(MapLayer layer, int actorID)
  {
    return layer.getObject(scriptEngine.getReplaceActorID(actorID));
  }

  /**
   * The type picks the value source: 0, 1, 2, 5 and 8 pass type and index to the remapped actor's
   * getStat, 3 reads a system variable, 4 a task value and 6 an item count. Type 7 always gives 0
   * and any other type gives -1. actorID is used only for the stat types.
   */
  public final int getValue2(MapLayer layer, short actorID, byte type, short index)
  {
    int result;
    switch (type)
    {
      case 0:
      case 1:
      case 2:
      case 5:
      case 8:
      result = getActor(layer, actorID).getStat(type, index);
      break;

      case 3:
      result = gameData.getSystemVariate(index).getValue();
      break;

      case 4:
      result = gameData.getTask(index).getValue();
      break;

      case 6:
      result = gameData.getGoods(index).getCount();
      break;

      case 7:
      result = 0;
      break;

      default:
      result = -1;
      new Exception();
    }

    return result;
  }
}
