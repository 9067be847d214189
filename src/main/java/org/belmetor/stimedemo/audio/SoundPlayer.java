/*
 * Plays a spoken time announcement by joining cached wave samples into one static AudioTrack.
 * playTimeAnnouncement builds the sample list, joins those sharing the first sample's format,
 * raises the system volume and writes the track without starting it. playAtVolume must follow it
 * to set the level and start playback. PlaybackEndListener shares the track and savedVolume fields
 * and restores the volume at the end marker.
 */
package org.belmetor.stimedemo.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.belmetor.stimedemo.EQSTimeActivity;
import org.belmetor.stimedemo.speech.EnglishTimeAnnouncer;
import org.belmetor.stimedemo.speech.RussianTimeAnnouncer;
import org.belmetor.stimedemo.speech.SampleCache;

public final class SoundPlayer {
  
  AudioTrack track;
  AudioManager audioManager = null;
  int savedVolume = -1;

  public SoundPlayer(AudioManager audioManager) {
        
    this.audioManager = audioManager;
  }

  /**
   * Needs a track from a true playTimeAnnouncement and a volume of at most 100, so that 101 -
   * volume stays positive. The log curve maps 100 to 100, 90 to 100 - round(25.16 / 0.5) = 50, and
   * 0 to 3.
   */
  public final void playAtVolume(int volume) {
    
    int newVolume = (int) (100L - Math.round(Math.log10(101 - volume) / Math.log10(1.1) / 0.5));
    float minLevel = AudioTrack.getMinVolume();
    float maxLevel = AudioTrack.getMaxVolume();
    float soundLevel = minLevel + newVolume * (maxLevel - minLevel) / 100F;

    track.setStereoVolume(soundLevel, soundLevel);
    track.play();
  }

  public final boolean playTimeAnnouncement(boolean interrupt) {
    
    // Get the sample file names for the current time
    List soundStringNames = SampleCache.folder.equals(EQSTimeActivity.LANGUAGES[1]) ? EnglishTimeAnnouncer.buildSoundList() : RussianTimeAnnouncer.buildSoundList();
    List samples = new ArrayList();

    for (Iterator i = soundStringNames.iterator(); i.hasNext();)
      samples.add(SampleCache.getSample((String) i.next()));

    if (samples.size() == 0)
      return false;

    WaveSample currentSample = (WaveSample) samples.get(0);

    int sampleRate = currentSample.getSampleRate();
    int channels = currentSample.getChannels();
    int bitsPerSample = currentSample.getBitsPerSample();
    int size = currentSample.getData().length;

    // Sum the data sizes, dropping samples whose format differs from the first one
    for (int i = samples.size() - 1; i > 0; i--) {
      
      currentSample = (WaveSample) samples.get(i);
      
      if (sampleRate == currentSample.getSampleRate() &&
          channels == currentSample.getChannels() &&
          bitsPerSample == currentSample.getBitsPerSample())
      
        size += currentSample.getData().length;
      else
        samples.remove(i);
    }

    // Copy all of the sound file data into an array
    byte[] soundData = new byte[size];
    int offset = 0;

    for (Iterator i = samples.iterator(); i.hasNext();) {
      
      currentSample = (WaveSample) i.next();
      byte[] sampleData = currentSample.getData();
      
      for (int j = 0; j < sampleData.length; j++)
        soundData[offset + j] = sampleData[j];
      
      offset += sampleData.length;
    }

    // Check if the previous announcement is still playing
    if (track != null && track.getPlaybackHeadPosition() < track.getNotificationMarkerPosition()) {
      
      if (!interrupt)
        return false;
      
      audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, savedVolume, 0);
      track.stop();
    }
    
    if (track != null) {
      
      track.stop();
      track.release();
      track = null;
    }

    savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
    // Integer division gives, for example, 5 of a maximum of 7.
    audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM) * 3 / 4, 0);
    
    // Create and play the sound
    track =
        new AudioTrack(
            AudioManager.STREAM_SYSTEM,
            sampleRate,
            channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO,
            bitsPerSample == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT,
            size + 2048,
            AudioTrack.MODE_STATIC);

    track.write(soundData, 0, soundData.length);
    
    // The marker counts frames, so bytes are halved for stereo and again for 16-bit: 8000 bytes of
    // 16-bit stereo give 2000 frames.
    int audioLength = size;

    if (channels > 1)
      audioLength = size / 2;

    if (bitsPerSample == 16)
      audioLength /= 2;

    track.setNotificationMarkerPosition(audioLength);
    track.setPlaybackPositionUpdateListener(new PlaybackEndListener(this));

    return true;
  }
}
