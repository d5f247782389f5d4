/*
 * Choice dialog driven by a SelectItemCommand. open stores the command, pauses per its flag, loads
 * the ActionData at its first index and shows the form named by its second value plus ".u". setup
 * is then given that form's label and list: it registers RefreshListener and SelectListener and
 * fills the controls. updateLayout and refreshPageView clear the widget and data references.
 */
package com.talvebex.matrix.dialog.view;

import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.util.ItemFlags;
import com.talvebex.matrix.gamedata.ActionData;
import com.talvebex.matrix.action.SelectItemCommand;
import com.talvebex.matrix.ui.widget.ControlGroup;
import com.talvebex.matrix.ui.widget.DialogForm;
import com.talvebex.matrix.ui.widget.ListItem;
import com.talvebex.matrix.ui.widget.ThemedWidget;
import com.talvebex.matrix.ui.widget.UiManager;

public class ItemDialog extends DialogBase
{
	private SelectItemCommand info;
	ThemedWidget label;
	ControlGroup list;
	ActionData detail;

	public ItemDialog()
	{

	}

	public final void open(SelectItemCommand command)
	{
		this.info = command;
		this.setPaused(command.isFlag());
		// The auxiliary entry at getFirst() is cast to ActionData; setup reads detail, so open has
		// to run before setup.
		this.detail = (ActionData) GameApi.getInstance().getGameDataAddin().getAuxiliaryDatas()[info.getFirst()];
        DialogForm form = UiManager.getInstance().createDialog((int)info.getSecond()+".u");
        form.showDialog();
        attachListener(form);
	}

	/** Form closed (RefreshListener): drops the widgets of the closed form. */
	final void updateLayout()
	{
		this.label = null;
		this.list = null;
	}

	final void refreshPageView()
	{
		this.detail = null;
	}

	public final void setup(DialogForm form,ThemedWidget labelView,ControlGroup listView)
	{
		this.label = labelView;
		this.list = listView;

		form.addCloseListener(new RefreshListener(this));
		list.addListener(new SelectListener(this,listView,form));

		String s = ItemFlags.format(this.detail.getText());

		label.setText(s);

		int[] texts = this.detail.getValues();
		for(int i=0;i<texts.length;i++)
		{
			// Each row is a clone of the list's source item holding the formatted text for one id,
			// in array order; an empty values array adds no rows.
			ListItem item = (ListItem) this.list.getSrcListItem().clone();
			String s1 = ItemFlags.format(GameApi.getInstance().getText(texts[i]));
			item.setText(s1);
			this.list.add(item);
		}
	}
}
