/*
 * Holds the decoded samples of one "wav_" plus language-code asset folder, keyed by file name with
 * its .wav extension, the form the announcers build.
 */
package org.belmetor.stimedemo.speech;

import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.belmetor.stimedemo.audio.WaveSample;

public final class SampleCache {

  private static HashMap samples = new HashMap();
  public static String folder;
  
  public static WaveSample getSample(String sampleKey) {
    
    return (WaveSample) samples.get(sampleKey);
  }

  /**
   * Empties the map first. An unlistable folder leaves it empty, and a file that fails to parse is
   * skipped, so getSample returns null for it.
   */
  public static void load(Resources resources, String folderName) {

    folder = folderName;
    samples.clear();

    String[] samplesToLoad;

    try {
      samplesToLoad = resources.getAssets().list("wav_" + folderName);
    }
    catch (IOException e1) {
      return;
    }

    for (String s : samplesToLoad) {

      try {

        InputStream inputStream = resources.getAssets().open("wav_" + folderName + "/" + s);
        samples.put(s, new WaveSample(inputStream));
      }
      catch (Exception e) {
        
        e.printStackTrace();
      }
    }
  }
}
