// Stand-in for the Audience Network ad adapter listener: every callback does nothing unless overridden.
package com.facebook.ads.internal.adapters;

import android.view.View;

public abstract class J0fmqfwAO {
	/** Loaded. */
	public void zac() {
	}

	public void iG() {
	}

	public void xQu() {
	}

	/** Dismissed. */
	public void f() {
	}

	public void KVa() {
	}

	public void EXW8() {
	}

	/** Completed. */
	public void Htw() {
	}

	public void XK() {
	}

	public void oJpE() {
	}

	public void DD5() {
	}

	public void zac(View view) {
	}

	/** Loaded with this adapter. */
	public void zac(l7D5 adapter) {
	}

	/** Failed with this error. */
	public void zac(com.facebook.ads.internal.mqj.lPQDHNgD69 error) {
	}
}
