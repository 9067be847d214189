/*
 * Home-screen widget whose image starts a spoken announcement when tapped. onUpdate points the
 * image's click at a broadcast to this provider carrying the click action. onReceive turns that
 * broadcast into a speakNowManual broadcast, which the service's receiver plays at full volume.
 */
package org.belmetor.stimedemo.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import org.belmetor.stimedemo.R;

public class WidgetProvider extends AppWidgetProvider {

	private static String clickAction = "EQSTime.widget.click";
	
	@Override
    public void onReceive(Context context, Intent intent) {  
        String action = intent.getAction();
        if(clickAction.equals(action)) {
        	context.sendBroadcast(new Intent("EQSTime.demo.speakNowManual"));
        } 
        // Passing every intent on lets the base class still handle the widget's update and other
        // system broadcasts.
        super.onReceive(context, intent);
    }

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		RemoteViews remoteViews = new RemoteViews(
			context.getPackageName(),
			R.layout.widget
		);
		// The explicit target sends the click back to this provider, not to other receivers.
		Intent intent = new Intent(context, WidgetProvider.class);
		intent.setAction(clickAction);
		remoteViews.setOnClickPendingIntent(
			R.id.imageView1,
			PendingIntent.getBroadcast(context, 0, intent, 0)
		);
		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
	}

}
