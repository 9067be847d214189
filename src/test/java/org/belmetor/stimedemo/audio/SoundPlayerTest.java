/*
 * Checks SoundPlayer with the English samples loaded into SampleCache. One test swaps samples in
 * the cache's private map to show that, in one announcement, samples whose format differs from the
 * first one played are skipped. The other test fires the playback end listener by hand and checks
 * that the system volume is restored and the track released.
 */
package org.belmetor.stimedemo.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.lang.reflect.Field;
import java.util.Map;

import org.belmetor.stimedemo.speech.SampleCache;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {

  private AudioManager audio;
  private SoundPlayer player;

  @Before
  public void loadEnglish() {
    Context context = RuntimeEnvironment.getApplication();
    SampleCache.load(context.getResources(), "en");
    audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    player = new SoundPlayer(audio);
  }

  @Test
  public void dropsSamplesWhoseFormatDiffersFromTheFirst() throws Exception {
    Field field = SampleCache.class.getDeclaredField("samples");
    field.setAccessible(true);
    // The static map is changed in place, so the announcement is built from these replaced
    // samples.
    Map samples = (Map) field.get(null);
    for (Object name : samples.keySet().toArray())
      if (!name.equals("Beep.wav"))
        samples.put(name, new WaveSample(WaveSampleTest.wave(1, 1, 22050, 16, 2, false)));

    // A one-element array so the lambda can add to a count it cannot reassign.
    final int[] written = new int[1];
    ShadowAudioTrack.addAudioDataListener((track, data, format) -> written[0] += data.length);
    assertTrue(player.playTimeAnnouncement(true));
    // Only Beep.wav's bytes were written, so Beep.wav came first and every replaced sample was
    // skipped.
    assertEquals(SampleCache.getSample("Beep.wav").getData().length, written[0]);
  }

  @Test
  public void endMarkerRestoresVolumeAndFreesTrack() {
    // Starts from volume 2 so the end listener can be seen restoring it.
    audio.setStreamVolume(AudioManager.STREAM_SYSTEM, 2, 0);
    assertTrue(player.playTimeAnnouncement(true));
    AudioTrack track = player.track;
    // Calls the marker callback directly rather than waiting for playback to reach the end.
    new PlaybackEndListener(player).onMarkerReached(track);
    assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_SYSTEM));
    assertNull(player.track);
    assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
  }
}
