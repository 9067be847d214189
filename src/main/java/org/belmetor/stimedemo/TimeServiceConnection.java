/*
 * Hands the bound service to the activity by unwrapping the WeakBinder the service returns and
 * storing it in the activity's package-private field; a disconnect leaves that field unchanged.
 */
package org.belmetor.stimedemo;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.belmetor.stimedemo.service.EQSTimeService;
import org.belmetor.stimedemo.sys.WeakBinder;

final class TimeServiceConnection implements ServiceConnection {
  
  private EQSTimeActivity activity;
  
  TimeServiceConnection(EQSTimeActivity activity) {
    
    this.activity = activity;
  }

  public final void onServiceConnected(ComponentName unusedName, IBinder service) {
    
    activity.service = (EQSTimeService) ((WeakBinder)service).get();
  }

  public final void onServiceDisconnected(ComponentName unusedName) {
      // No action
  }
}
