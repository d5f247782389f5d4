/*
 * Shows a dialog built from a resource named after the dialog ID, then hides or closes the game's
 * own dialog according to a mode byte. read must fill both fields before execute runs, and
 * execute's return value depends only on that mode.
 */
package com.talvebex.matrix.actions;

import com.talvebex.matrix.conditions.Action;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.ui.widget.UiManager;
import com.talvebex.common.io.ResettableSaveable;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * 对话框相关Action
 */
public class DialogAction extends Action implements ResettableSaveable {
    /** 对话ID */
    private short dialogId;
    /** 显示对话后对游戏对话框的处理方式: 1 隐藏, 2 关闭 */
    private byte dialogMode;

    @Override
    public final void read(DataInputStream dis) throws IOException {
        // The stream order is the mode byte first, then the dialog ID short; swapping these reads
        // would misparse both values.
        dialogMode = dis.readByte();
        dialogId = dis.readShort();
    }

	@Override
	public final void reset(GameActor actor) {
		super.reset(actor);
	}

	/* (non-Javadoc)
	 * @see Action#execute(GameActor)
	 */
	@Override
	public final int execute(GameActor actor) {
		final UiManager uiManager = UiManager.getInstance();

		// The resource name is the ID followed by ".u"; for example, ID 12 gives "12.u".
		uiManager.createDialog(dialogId + ".u").showDialog();

		final GameApi player = GameApi.getInstance();

		switch (dialogMode) {
		// Mode 1 hides and then falls through to default, so it returns 0 like any unknown mode.
		// Only mode 2 returns 1, after closing.
		case 1:
		    player.getGameDialog().hide();
		default:
			return 0;
		case 2:
            player.getGameDialog().close();
			return 1;
		}
	}

    @Override
    public String toString() {
        return super.toString();
    }
}
