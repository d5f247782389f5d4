/*
 * Starts the Steiner notification service whenever any broadcast reaches this receiver.
 */
package com.talvebex.vertex.sorting.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Convex extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent){
		try{
			Intent msgIntent = new Intent();
			msgIntent.setClass(context, Steiner.class);
			context.startService(msgIntent);
		} catch (Exception e){
			e.printStackTrace();
		}			
	}
}
