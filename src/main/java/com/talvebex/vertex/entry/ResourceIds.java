package com.talvebex.vertex.entry;

public final class ResourceIds {

	public static int resId1;
	public static int resId2;
	public static int resId3;
	public static int resId4;
	public static int resId5;
	public static int resId6;
	public static int resId7;
	public static int resId8;
	public static int resId9;
	public static int resId10;
	
	public static int resId11;
	public static int resId12;
	public static int resId13;
	public static int resId14;
	public static int resId15;
	public static int resId16;
	public static int resId17;
	public static int resId18;
	public static int resId19;
	public static int resId20;
	
	public static int resId21;
	public static int resId22;
	public static int resId23;
	public static int resId24;
	public static int resId25;
	public static int resId26;
	public static int resId27;
	public static int resId28;
}
