/*
 * Builds sample file names for the current time on a 12-hour clock: a beep, an opening word, the
 * hour, the minutes and a closing Am or Pm. The static hours field carries the 0 to 23 hour into
 * addTimeWords, because the hour call rewrites its own value to 12-hour form.
 */
package org.belmetor.stimedemo.speech;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class RussianTimeAnnouncer {

  private static String beep = "Beep";
  private static String its = "Its";
  private static String am = "Am";
  private static String pm = "Pm";
  private static String oh = "Oh";
  private static int hours;

  private static String numberFile(int number) {
    
    return String.valueOf(number) + ".wav";
  }

  private static String wordFile(String word) {
    
    return word + ".wav";
  }

  public static List buildSoundList() {
    
    List sounds = new ArrayList();
    Date currTime = new Date();

    hours = currTime.getHours();
    int minutes = currTime.getMinutes();

    sounds.add(wordFile(beep));
    sounds.add(wordFile(its));
    addTimeWords(hours, true, sounds);
    addTimeWords(minutes, false, sounds);
    
    return sounds;
  }

  private static void addTimeWords(int value, boolean isClock, List sounds) {

    // Split the value into its tens and units digits
    StringBuilder firstDigit = new StringBuilder(1).append(value > 9 ? String.valueOf(value).charAt(0) : '0');
    StringBuilder secondDigit = new StringBuilder(1).append(String.valueOf(value).charAt(value > 9 ? 1 : 0));
    int firstChunk = Integer.valueOf(firstDigit.toString());
    int secondChunk = Integer.valueOf(secondDigit.toString());

    if (isClock) {
      
      // Hours 0 and 12 are both spoken as 12, and 13 as 1.
      if(value >= 12)
        value -= 12;

      if(value == 0)
        value = 12;
      
      sounds.add(wordFile(String.valueOf(value)));
    }
    else {

      // Minutes 1 to 9 get Oh before the number, 10 to 19 one number file, and 20 and up a tens
      // file plus a units file unless it is 0. Minute 0 adds only Am or Pm. 14:05 gives Beep, Its,
      // 2, Oh, 5, Pm.
      if(value < 10 && value > 0)
        sounds.add(wordFile(oh));

      if(firstChunk < 2) {
        
        if(value != 0)
          sounds.add(numberFile(value));
      }
      else {

        sounds.add(wordFile(String.valueOf(firstChunk) + "0"));

        if(secondChunk != 0)
          sounds.add(numberFile(secondChunk));
      }

      // Am or Pm follows the hour of the same clock reading as the spoken hour.
      if(hours < 12)
        sounds.add(wordFile(am));
      else
        sounds.add(wordFile(pm));
    }
  }
}
