/*
 * Background job that restores a saved game: it resets the scene add-in, reads the record for the
 * engine's archive id and levelIndex, and enters the scene at the indices that loading left in the
 * recorder and MapLayer. Success posts loadRunnable; a failed read or a failed scene entry posts
 * loadFailureRunnable.
 */
package com.talvebex.matrix.engine;

import com.talvebex.matrix.PoUV.scene.GameRecorder;
import com.talvebex.matrix.PoUV.scene.MapLayer;

final class FileCheckTask
implements Runnable
{
	final GameEngine owner;
	final int levelIndex;

  FileCheckTask(GameEngine gameEngine, int levelIndex)
  {
    this.owner = gameEngine;
    this.levelIndex = levelIndex;
  }

  @Override
  public final void run()
  {
    GameRecorder recorder = this.owner.sceneAddin.getSceneController();
    // As for a new game, the players and their bag are dropped before the archive is read into them.
    this.owner.sceneAddin.reset();
    if (this.owner.sceneAddin.getSceneController().loadRecord(this.owner.gameArchiveRecordId, this.levelIndex, ".v0002.rec"))
    {
      this.owner.jsGameLoadHandler.setValue(1);
      if (GameEngine.enterScene(this.owner, recorder.getCurrentIndex(), MapLayer.getCurrentIndex(), false, this.owner.jsGameLoadHandler, 2.0F))
      {
        this.owner.application.post(this.owner.loadRunnable);
        return;
      }
    }
    this.owner.application.post(this.owner.loadFailureRunnable);
  }
}
