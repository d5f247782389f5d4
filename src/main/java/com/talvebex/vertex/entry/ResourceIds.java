/*
 * Static int slots for colour and background resource ids, grouped here so other code can read
 * them by name; none is final, so any code may assign or overwrite them.
 */
package com.talvebex.vertex.entry;

public final class ResourceIds {

	/**
	 * Read a slot only after it has been set, because an unset slot still holds 0, which Android
	 * never uses as a valid resource id.
	 */
	public static int backgroundColor;
	public static int blackColor;
	public static int blackEnd;
	public static int blackStart;
	public static int blueBadgesMayor;
	public static int blueEnd;
	public static int blueStart;
	public static int browserButtonBackground;
	public static int brightGreen;
	public static int scoreListHighlight;
	
	public static int scoreMayorSectionBackground;
	public static int darkGreyEnd;
	public static int darkGreyStart;
	public static int greyEnd;
	public static int greyStart;
	public static int itemGreyEnd;
	public static int itemGreyStart;
	public static int lightGreyEnd;
	public static int lightGreyStart;
	public static int purpleEnd;
	
	public static int purpleStart;
	public static int tipDetailActionsBackground;
	public static int titleTextColor;
	public static int transparentColor;
	public static int userDetailsActivityGeneral;
	public static int veryLightGrey;
	public static int whiteColor;
	public static int windowBackground;
}
