package com.talvebex.matrix.dialog.view;

import com.talvebex.matrix.ui.widget.DialogForm;

/**
 * 监视器主机
 * */
public class ListenerHost extends StepPhase
{
	/**
	 * Closing the form returns to the step phase through CloseHandler.
	 */
	public final void attachListener(DialogForm form)
	{
		form.addCloseListener(new CloseHandler(this));
	}
}
