/*
 * Opens a product dialog and fills its goods and equipment slot lists from game data.
 * showItemDialog stores the command and builds the dialog from the command's second value.
 * fillSlots then reads the product table picked by its first value, so it must run after
 * showItemDialog. Each slot gets the item as its tag, painters for the item and for the default
 * effect, and text holding the name and price.
 */
package com.talvebex.matrix.dialog.view;

import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.gamedata.GameDataBase;
import com.talvebex.matrix.gamedata.EffectBase;
import com.talvebex.matrix.gamedata.ItemData;
import com.talvebex.matrix.gamedata.ProductTable;
import com.talvebex.matrix.action.OpenPanelCommand;
import com.talvebex.matrix.ui.widget.ControlGroup;
import com.talvebex.matrix.ui.widget.DialogForm;
import com.talvebex.matrix.ui.widget.ListItem;
import com.talvebex.matrix.ui.widget.UiManager;

import java.util.List;

public class ItemSlotDialog extends ListenerHost {
	private GameDataBase gameData;
	private EffectBase layout;
	private OpenPanelCommand args;

	public ItemSlotDialog() {
		gameData = GameApi.getInstance().getGameDataAddin();
		layout = gameData.getDefaultEffect();
	}

	@Override
	public final void update() {
		controller.updateDirtyObjects();
		controller.rebuildDrawQueue();
	}

	public final void showItemDialog(OpenPanelCommand a) {
		args = a;
		// The dialog resource name is the second value cast to int plus the suffix; a value of 12
		// gives "12.u".
		DialogForm dialog = UiManager.getInstance().createDialog(
				(int) args.getSecond() + ".u");
		dialog.showDialog();

		attachListener(dialog);
	}

	public final void fillSlots(ControlGroup goodsSlots,
			ControlGroup equipmentSlots, int centerX, int centerY) {
		ProductTable table = (ProductTable) gameData.getProductTables()[args.getFirst()];
		fillSlotList((byte) 0, table.getPrimaryIds(), goodsSlots, centerX, centerY);
		fillSlotList((byte) 1, table.getSecondaryIds(), equipmentSlots, centerX, centerY);
	}

	/**
	 * Type 0 reads goods data by id and type 1 reads equipment data; the group must hold at least
	 * as many controls as there are ids, and a null group is skipped.
	 */
	private void fillSlotList(byte type, short ids[], ControlGroup g, int centerX, int centerY) {
		if (g != null) {
			List list = g.getControls();
			for (int i = 0; i < ids.length; i++) {
				ListItem listItem = (ListItem) list.get(i);
				short id = (short) ids[i];
				ItemData sd = null;
				switch (type) {
				case 0:
					sd = (ItemData) gameData.getGoodsDatas()[id];
					break;
				case 1:
					sd = (ItemData) gameData.getEquipments()[id];
					break;
				}

				listItem.setTag(sd);
				listItem.addUIPainter(sd, centerX, centerY);
				// The default effect painter is added after the item painter, on the same centre.
				listItem.addUIPainter(layout, centerX, centerY);
				listItem.setText(sd.getName() + "\n" + sd.getPrice());
			}
		}
	}
}
