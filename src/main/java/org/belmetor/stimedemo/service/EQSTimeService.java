/*
 * Service that owns the speak receiver for its whole life: onCreate registers it for the four
 * speak and reload actions and then loads samples, and onDestroy unregisters it. loadSamples fills
 * the sample cache for the language in the speakLanguage preference, falling back to the
 * activity's current language entry. The receiver also calls loadSamples on a reload broadcast.
 */
package org.belmetor.stimedemo.service;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.preference.PreferenceManager;

import org.belmetor.stimedemo.EQSTimeActivity;
import org.belmetor.stimedemo.speech.SampleCache;
import org.belmetor.stimedemo.receiver.SpeakReceiver;
import org.belmetor.stimedemo.sys.ServiceForeground;
import org.belmetor.stimedemo.sys.WeakBinder;

public class EQSTimeService extends ServiceForeground {
	private SpeakReceiver speakReceiver;

	public final void loadSamples() {
		String theLanguage = PreferenceManager.getDefaultSharedPreferences(this).getString("speakLanguage", EQSTimeActivity.LANGUAGES[EQSTimeActivity.getLanguageIndex()]);
		SampleCache.load(getResources(), theLanguage);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Clients get this service only through a weak reference.
		return new WeakBinder(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		speakReceiver = new SpeakReceiver(this);
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("EQSTime.demo.speakNow");
		iFilter.addAction("EQSTime.demo.speakTest");
		iFilter.addAction("EQSTime.demo.speakNowManual");
		iFilter.addAction("EQSTime.demo.reloadSamples");
		registerReceiver(speakReceiver, iFilter);
		loadSamples();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(speakReceiver);
		super.onDestroy();
	}
}
