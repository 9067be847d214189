/*
 * Shows a preference screen loaded from XML, binds to and starts the time service, and handles
 * clicks on two entries. The connection object fills in the service field once binding completes,
 * so that field stays null until then. The change listener is registered in onResume and removed
 * in onPause, so language changes are seen only while the screen is in front; a change to
 * "speakLanguage" becomes a broadcast.
 */
package org.belmetor.stimedemo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import java.util.Locale;

import org.belmetor.stimedemo.service.EQSTimeService;

public class EQSTimeActivity
	extends PreferenceActivity
	implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {
                                                                                               
	public static final String[] LANGUAGES = new String[] { "en", "ru" };

  EQSTimeService service;

	private ServiceConnection serviceConnection = new TimeServiceConnection(this);
  
  /**
   * Compares the device's default language with LANGUAGES, ignoring case, and returns its index:
   * "ru" gives 1, while any code not in the array, such as "de", falls back to 0.
   */
  public static int getLanguageIndex() {
    
    String langCode = Locale.getDefault().getLanguage();
    
    for (int i = 0; i < LANGUAGES.length; i++)
      if (LANGUAGES[i].toLowerCase().equals(langCode.toLowerCase()))
        return i;
    
    return 0;
  }
    
  @Override
	public void onCreate(Bundle savedInstanceState) {
		
    super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		findPreference("about").setOnPreferenceClickListener(this);
    findPreference("fullVersion").setOnPreferenceClickListener(this);
		  
    // Binding with BIND_AUTO_CREATE alone would let the service stop once onDestroy unbinds;
    // starting it as well keeps it running after this screen closes.
    Intent serviceIntent = new Intent(EQSTimeActivity.this, EQSTimeService.class);
    bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    startService(serviceIntent);
	}

	@Override
	protected void onDestroy() {
    // The connection is cleared after unbinding so that a later pass cannot unbind it a second
    // time.
    if (serviceConnection != null) {
			unbindService(serviceConnection);
			serviceConnection = null;
		}
		
    super.onDestroy();
	}

	@Override
	protected void onPause() {
		
    super.onPause();
    getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	public boolean onPreferenceClick(Preference preference) {
		
    if (preference.getKey().equals("about")) {

			AlertDialog.Builder aboutDialog = new AlertDialog.Builder(EQSTimeActivity.this);
			aboutDialog.setTitle("EQ STime 1.0 DEMO");
			aboutDialog.setMessage(getText(R.string.aboutInfo));
			aboutDialog.setCancelable(true);
			aboutDialog.setPositiveButton("OK", null);
			aboutDialog.show();
		}
    else if (preference.getKey().equals("fullVersion")) {
      
      Intent browserIntent = new Intent(Intent.ACTION_VIEW);
      browserIntent.setData(Uri.parse("market://details?id=org.belmetor.stime"));
      
      // When no installed app handles the market link, startActivity throws and the exception is
      // dropped, so the click has no effect.
      try {
				startActivity(browserIntent);
			}
      catch (Exception ignore) {
        
        // No action
      }
    }
		
    // Returning false reports the click as not handled, which leaves the default preference
    // behaviour in place.
    return false;
	}

	@Override
	protected void onResume() {
		
    super.onResume();
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if (key.equals("speakLanguage")) {
      Intent intent = new Intent("EQSTime.demo.reloadSamples");
      sendBroadcast(intent);
		}
	}
}
