package com.talvebex.vertex.sorting.pageview;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.vertex.entry.DimensionIds;
import com.talvebex.vertex.entry.Entry;
import com.talvebex.vertex.entry.StringIds;
import com.talvebex.vertex.entry.ViewIds;

import java.lang.reflect.Constructor;

/**
 * A full-screen dialog that hosts a MarketAwareWebView and four page handlers built by reflection
 * in array order. The constructor sets the layout, loads the URL and creates the handlers, onStart
 * binds their controls, and release dismisses the dialog and notifies the entry's handler.
 * destroyHandlers runs each handler's cleanup and destroys the web view, after which the dialog
 * cannot rebuild them.
 */
public class WebDialog extends Dialog implements RefreshListener {
	@SuppressWarnings("rawtypes")
	private Class[] handlerClasses = {ControlledPageView.class, WebConfigurer.class, DownloadWebHandler.class, ContextMenuPageView.class};
	private BasePageView[] handlers;
	private WebView webView;
	private Entry entry;
	
	
	public WebDialog(Entry entry, String url) {
		super(entry, android.R.style.Theme);
		super.setOwnerActivity(entry);
		this.entry = entry;
		setContentView(DimensionIds.browserView);
		setTitle(entry.getString(StringIds.appName));
		LinearLayout parent = (LinearLayout)findViewById(ViewIds.webViewContainer);
		webView = new MarketAwareWebView(entry);
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		try {
			// The URL is loaded before any handler exists, so the web view's client and settings
			// come from WebConfigurer only after this first load has begun.
			webView.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		parent.addView(webView);
		// Runs last because handlers need the content view and the web view already in place.
		setupHandlers(entry);
	}

	private void setupHandlers(Entry entry) {
		handlers = new BasePageView[handlerClasses.length];
		for (int i = 0; i < handlerClasses.length; i++) {
			try {
				Constructor constr = handlerClasses[i].getConstructor(
						new Class[]{Entry.class, WebDialog.class, WebView.class});
				handlers[i] = (BasePageView)constr.newInstance(
						new Object[]{entry, this, webView});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onStart() {
		for (int i = 0; i < handlers.length; i++) {
			handlers[i].bindControls();
		}
	}

	@Override
	public final void release() {
		dismiss();
		// Message 3 to the entry's handler follows the dismiss; destroyHandlers is not called
		// here.
		entry.getHandler().sendEmptyMessage(3);
	}

	public final void destroyHandlers() {
		if (handlers != null) {
			for (int i = 0; i < handlers.length; i++) {
				handlers[i].cleanup();
				handlers[i] = null;
			}
		}
		if (webView != null) {
			// Destroying a MarketAwareWebView also runs its stop handler first.
			webView.destroy();
			webView = null;
		}
		handlers = null;
		// With both arrays null, handlers cannot be recreated on this dialog.
		handlerClasses = null;
	}
}
