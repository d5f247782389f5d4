// Stand-in for the Audience Network rewarded video listener: loaded, error, completed.
package com.facebook.ads;

public interface RjucKzj {
	void zac();

	void iG();

	void XK();
}
