/*
 * Runs when a track reaches its notification marker, which SoundPlayer sets at the last frame of
 * the announcement.
 */
package org.belmetor.stimedemo.audio;

import android.media.AudioManager;
import android.media.AudioTrack;

final class PlaybackEndListener implements AudioTrack.OnPlaybackPositionUpdateListener {
  
  private SoundPlayer player;
          
  PlaybackEndListener(SoundPlayer player) {
    this.player = player;
  }

  public final void onMarkerReached(AudioTrack track) {
   
    if (track != null) {
        
      // Restores the system volume raised for the announcement, then clears track so the next
      // announcement does not see one still playing.
      player.audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, player.savedVolume, 0);
      track.stop();
      track.release();
      player.track = null;
    }
  }

  public final void onPeriodicNotification(AudioTrack track) {
      // No action
  }
}
