/*
 * Builds and shows a UI dialog from a resource named by the dialog id plus ".u", so id 12 gives
 * "12.u", then acts on the action byte. Action 0 attaches the dialog to the listener host at scene
 * 8, switches to scene 10 and returns 1. Action 1 hides the game dialog and action 2 closes it,
 * both returning 2, and any other action returns 0.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.dialog.view.ListenerHost;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import com.talvebex.matrix.ui.widget.DialogForm;
import com.talvebex.matrix.ui.widget.UiManager;
import java.io.DataInputStream;
import java.io.IOException;

public class ShowDialogCommand extends Action {

    private byte action;
    private short dialogId;

    @Override
    public final void load(DataInputStream dis) throws IOException {
        action = dis.readByte();
        dialogId = dis.readShort();
    }

    @Override
    public final byte getResult(final ScriptContext caller) {
        // 2 is the result that actions 1 and 2 keep.
        byte result = 2;
        // The dialog is created and shown for every action, including those that return 0.
        DialogForm dialog = UiManager.getInstance().createDialog(dialogId + ".u");
        dialog.showDialog();
        GameApi runtime = GameApi.getInstance();
        switch (action) {
            case 0:
                ((ListenerHost) GameApi.getInstance().getScene(8)).attachListener(dialog);
                GameApi.getInstance().switchScene(10);
                result = 1;
                break;
            case 1:
                runtime.getGameDialog().hide();
                break;
            case 2:
                runtime.getGameDialog().close();
                break;
            default:
                result = 0;
        }
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
