// Stand-in for an Audience Network rewarded video listener with extra callbacks (only the type is used).
package com.facebook.ads;

public interface hMI2CRN extends RjucKzj {
}
