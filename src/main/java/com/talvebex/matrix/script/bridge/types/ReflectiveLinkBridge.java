/*
 * Handles mouse moves by calling a Java method on a target object when one matches, otherwise the
 * script function of the same name. The constructor decides once: a non-null target is searched
 * for a method with that name taking Object and MouseEventData, and a null target or a failed
 * search leaves every move routed to the script host.
 */
package com.talvebex.matrix.script.bridge.types;

import com.talvebex.matrix.script.bridge.ScriptHost;
import com.talvebex.framework.reflect.ReflectionUtils;
import com.talvebex.zwo.ui.MouseEventData;
import com.talvebex.zwo.ui.MouseMoveHandler;

import java.lang.reflect.Method;

public final class ReflectiveLinkBridge extends MouseMoveHandler {
	private ScriptHost host;
	private String functionName;
	private Method handlerMethod;
	private Object target;

	public ReflectiveLinkBridge(ScriptHost host,
			Object target, String functionName) {
		this.host = host;
		this.functionName = functionName;
		this.target = target;
		if (target != null) {
			this.handlerMethod = ReflectionUtils.findMethod(target, functionName, Object.class,
					MouseEventData.class);
			// setAccessible(true) lets invoke reach the found method even when it is not public.
			if (this.handlerMethod != null)
				this.handlerMethod.setAccessible(true);
		}
	}

	// Calls the matching method on the target when it has one, else the script function.
	@Override
	public final void onMouseMove(final Object sender, final MouseEventData e) {
		try {
			if (this.handlerMethod != null)
				this.handlerMethod.invoke(this.target, sender, e);
			else
				this.host.callFunction(this.functionName, sender, e);
		} catch (Exception ex1) {
			ex1.printStackTrace();
		}
	}

}
