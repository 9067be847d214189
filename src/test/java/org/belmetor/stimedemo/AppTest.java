/*
 * Starts the app through StartApp.launch, then acts as a user or the system would: clicking
 * preference rows, moving the volume seek bar, sending broadcasts and tapping the home-screen
 * widget. It checks the dialogs shown, the values saved in the default shared preferences, the
 * language folder loaded into SampleCache and whether audio reached an AudioTrack. The listener
 * set up in start() records the last track written and the size of that write, and each test reads
 * those two fields. Clicks and broadcasts only take effect once idle() drains the main looper, so
 * each check comes after that call.
 */
package org.belmetor.stimedemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Looper;
import android.preference.DialogPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.ListView;
import android.widget.SeekBar;

import org.belmetor.stimedemo.preference.SeekBarPreference;
import org.belmetor.stimedemo.speech.SampleCache;
import org.belmetor.stimedemo.widget.WidgetProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;

/** The app's jobs, run as Android joins them: the manifest, the broadcasts and the service's receiver. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

  /**
   * Launched again before each test; its service field is set only once the bind to the service
   * has completed.
   */
  private EQSTimeActivity activity;
  private SharedPreferences preferences;
  /**
   * Stays null until some AudioTrack receives data, so a null here after idling means nothing was
   * played.
   */
  private AudioTrack played;
  /**
   * Size of the most recent write only, not a running total.
   */
  private int playedBytes;

  @Before
  public void start() {
    // Registered before launching the app, so any audio written from then on is recorded.
    ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
      played = track;
      playedBytes = data.length;
    });
    activity = StartApp.launch();
    preferences = PreferenceManager.getDefaultSharedPreferences(activity);
  }

  private void idle() {
    // Runs every task queued on the main looper, including broadcast delivery and handlers posted
    // by dialogs.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Clicks the screen's item as a user's tap on its row does. */
  private void click(String key) {
    // Matches the row by preference key and passes its index as the list position; if no key
    // matches, nothing is clicked.
    PreferenceScreen screen = activity.getPreferenceScreen();
    for (int i = 0; i < screen.getPreferenceCount(); i++)
      if (screen.getPreference(i).getKey().equals(key))
        screen.onItemClick(null, null, i, 0);
    idle();
  }

  private void assertAnnounced() {
    // Idles first, so playback that was queued by a broadcast or a click has run before the
    // checks.
    idle();
    assertNotNull(played);
    assertTrue(playedBytes > 0);
    // A track that received data but was not started would fail here.
    assertEquals(AudioTrack.PLAYSTATE_PLAYING, played.getPlayState());
  }

  @Test
  public void startShowsSettingsAndBindsForegroundServiceWithSamples() {
    // Five rows on the settings screen, a bound service that has posted a foreground notification,
    // and English samples loaded by default.
    assertEquals(5, activity.getPreferenceScreen().getPreferenceCount());
    assertNotNull(activity.service);
    assertNotNull(shadowOf(activity.service).getLastForegroundNotification());
    assertEquals("en", SampleCache.folder);
    assertNotNull(SampleCache.getSample("Its.wav"));
  }

  @Test
  public void aboutShowsDialog() {
    click("about");
    ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    assertEquals("EQ STime 1.0 DEMO", dialog.getTitle().toString());
    assertEquals(activity.getText(R.string.aboutInfo).toString(), dialog.getMessage().toString());
  }

  @Test
  public void fullVersionOpensStore() {
    click("fullVersion");
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    // The full-version row opens a market URI for another package.
    assertEquals("market://details?id=org.belmetor.stime", intent.getDataString());
  }

  @Test
  public void languageChangeReloadsSamples() {
    ((ListPreference) activity.findPreference("speakLanguage")).setValue("ru");
    // Setting the value saves it to the preferences; after idling, the cache holds only the new
    // language, so an English-only sample is gone.
    idle();
    assertEquals("ru", SampleCache.folder);
    assertNotNull(SampleCache.getSample("Hour1.wav"));
    assertNull(SampleCache.getSample("Its.wav"));
  }

  @Test
  public void volumeDialogTestsAndPersists() {
    SeekBarPreference volume = (SeekBarPreference) activity.findPreference("volume");
    click("volume");
    AlertDialog dialog = (AlertDialog) volume.getDialog();
    SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.dialog_seekbar);
    // The seek bar runs from 0 to 20 and opens at 14 when no volume has been stored yet.
    assertEquals(20, seekBar.getMax());
    assertEquals(14, seekBar.getProgress());

    // Releasing the bar at 10 of 20 plays a test announcement; the broadcast carries this as 50,
    // and the system stream is set to three quarters of its maximum, using integer division.
    seekBar.setProgress(10);
    volume.onStopTrackingTouch(seekBar);
    assertAnnounced();
    // Index 0 is the first broadcast sent since launch, which here is the test broadcast.
    Intent test = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
    assertEquals(50, test.getIntExtra("EQSTime.demo.extras.volume", -1));
    AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_SYSTEM) * 3 / 4,
        audio.getStreamVolume(AudioManager.STREAM_SYSTEM));

    // Only the positive button saves the value: 10 is stored.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertEquals(10, preferences.getInt("volume", -1));

    // The second opening moves the bar to 3 and cancels, so the stored value stays 10.
    click("volume");
    ((SeekBar) volume.getDialog().findViewById(R.id.dialog_seekbar)).setProgress(3);
    ((AlertDialog) volume.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    idle();
    assertEquals(10, preferences.getInt("volume", -1));
  }

  @Test
  public void volumeZeroPlaysNothing() {
    // A test broadcast with volume 0 writes no audio, so played stays null.
    activity.sendBroadcast(new Intent("EQSTime.demo.speakTest").putExtra("EQSTime.demo.extras.volume", 0));
    idle();
    assertNull(played);
  }

  @Test
  public void hoursDialogTogglesAndStores() {
    DialogPreference hours = (DialogPreference) activity.findPreference("speakHours");
    click("speakHours");
    ListView list = ((AlertDialog) hours.getDialog()).getListView();
    // Hour 0 starts unchecked. Checking it and pressing OK stores '#' followed by one character
    // per item (24 in all); the first character becomes 1 and the rest keep the starting pattern.
    assertFalse(list.isItemChecked(0));
    list.performItemClick(null, 0, 0);
    ((AlertDialog) hours.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertEquals("#100000001111111111111100", preferences.getString("speakHours", null));

    click("speakHours");
    list = ((AlertDialog) hours.getDialog()).getListView();
    // The reopened dialog shows item 0 checked. Toggling item 1 and then cancelling leaves the
    // stored string unchanged.
    assertTrue(list.isItemChecked(0));
    list.performItemClick(null, 1, 1);
    ((AlertDialog) hours.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    idle();
    assertEquals("#100000001111111111111100", preferences.getString("speakHours", null));
  }

  @Test
  public void widgetTapSpeaks() {
    AppWidgetManager widgets = AppWidgetManager.getInstance(activity);
    // Builds the widget's views from its layout, so its image can be clicked like a real widget.
    int id = shadowOf(widgets).createWidget(WidgetProvider.class, R.layout.widget);
    shadowOf(widgets).getViewFor(id).findViewById(R.id.imageView1).performClick();
    assertAnnounced();
  }

  @Test
  public void speakNowBroadcastSpeaks() {
    activity.sendBroadcast(new Intent("EQSTime.demo.speakNow"));
    assertAnnounced();

    // Clears played so that the second check shows only what happens after the service's
    // onDestroy: the same broadcast then plays nothing.
    played = null;
    activity.service.onDestroy();
    activity.sendBroadcast(new Intent("EQSTime.demo.speakNow"));
    idle();
    assertNull(played);
  }
}
