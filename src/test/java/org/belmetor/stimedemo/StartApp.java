package org.belmetor.stimedemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.preference.PreferenceScreen;

import org.belmetor.stimedemo.service.EQSTimeService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric, which stands in for the Android device, and does the host's part:
 * Android would create the service for the activity's startService and hand its binder to
 * bindService; Robolectric does neither by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  public static EQSTimeActivity launch() {

    Application app = RuntimeEnvironment.getApplication();
    // The service is created first so that its binder exists before the activity binds.
    EQSTimeService service = Robolectric.setupService(EQSTimeService.class);
    // Robolectric hands this binder to any bindService call for that component.
    shadowOf(app).setComponentNameAndServiceForBindService(
        new ComponentName(app, EQSTimeService.class), service.onBind(null));
    // setup runs create, start and resume; the idle then delivers the bind callback that sets
    // activity.service.
    EQSTimeActivity activity = Robolectric.buildActivity(EQSTimeActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  @Test
  public void start() {

    EQSTimeActivity activity = launch();
    PreferenceScreen screen = activity.getPreferenceScreen();
    System.out.println(activity.getTitle());
    for (int i = 0; i < screen.getPreferenceCount(); i++)
      System.out.println("  " + screen.getPreference(i).getTitle());
    System.out.println("Service bound: " + (activity.service != null));
  }
}
