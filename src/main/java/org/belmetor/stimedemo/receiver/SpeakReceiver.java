/*
 * Turns the app's speak broadcasts into time announcements through a SoundPlayer, and asks the
 * owning service to reload its samples on request. The test action takes its volume from the
 * extras and forces playback. The two speak-now actions play at full volume without forcing.
 */
package org.belmetor.stimedemo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import org.belmetor.stimedemo.audio.SoundPlayer;
import org.belmetor.stimedemo.service.EQSTimeService;

public class SpeakReceiver extends BroadcastReceiver {
	private SoundPlayer speaker;
	private EQSTimeService service;

	public SpeakReceiver(EQSTimeService svc) {
		service = svc;
		speaker = new SoundPlayer((AudioManager) svc.getSystemService(Context.AUDIO_SERVICE));
	}

	private void speak(int volumePercent, boolean force) {
		// A volume of 0 plays nothing at all, not even the announcement.
		if (volumePercent != 0) {
			// The volume is applied only when playTimeAnnouncement returns true.
			if (speaker.playTimeAnnouncement(force)) {
				speaker.playAtVolume(volumePercent);
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("EQSTime.demo.speakTest".equals(action)) {
			Bundle extras = intent.getExtras();
			int volumePercent = extras.getInt("EQSTime.demo.extras.volume");
			speak(volumePercent, true);
		} else if ("EQSTime.demo.speakNowManual".equals(action)) {
			speak(100, false);
		} else if ("EQSTime.demo.speakNow".equals(action)) {
			speak(100, false);
		} else if ("EQSTime.demo.reloadSamples".equals(action)) {
			// A reload request is ignored when the receiver was built without a service.
			if (service != null) {
				service.loadSamples();
			}
		}
	}
}
