/*
 * Builds the sample file names for the current local time: a beep, then the hour and the minute as
 * number files, each followed by a unit word. The last digit picks the unit word: the 1 form after
 * 1, the 2 form after 2 to 4, and the 3 form after 0, 5 to 9 and teens.
 */
package org.belmetor.stimedemo.speech;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class EnglishTimeAnnouncer {

  private static String beep = "Beep";
  private static String hour1 = "Hour1";
  private static String hour2 = "Hour2";
  private static String hour3 = "Hour3";
  private static String minute1 = "Minute1";
  private static String minute2 = "Minute2";
  private static String minute3 = "Minute3";
  private static String zeroMinutes = "00";

  private static String numberFile(int number) {
    
    return String.valueOf(number) + ".wav";
  }

  private static String wordFile(String word) {
    
    return word + ".wav";
  }

  public static List buildSoundList() {
    
    List sounds = new ArrayList();
    Date currTime = new Date();

    int hours = currTime.getHours();
    int minutes = currTime.getMinutes();

    sounds.add(wordFile(beep));
    addTimeWords(hours, true, sounds);
    addTimeWords(minutes, false, sounds);

    return sounds;
  }

  /**
   * Hour 21 gives 20.wav, 1.wav, Hour1.wav; minute 2 gives 02.wav, Minute2.wav, the 0 prefix
   * picking separate files for minutes 1 and 2; minute 45 gives 40.wav, 5.wav, Minute3.wav; minute
   * 0 gives only 00.wav.
   */
  private static void addTimeWords(int value, boolean isClock, List sounds) {

    // Split the value into its tens and units digits
    StringBuilder firstDigit = new StringBuilder(1).append(value > 9 ? String.valueOf(value).charAt(0) : '0');
    // For 7 the digits are 0 and 7; for 23 they are 2 and 3.
    StringBuilder secondDigit = new StringBuilder(1).append(String.valueOf(value).charAt(value > 9 ? 1 : 0));
    int firstChunk = Integer.valueOf(firstDigit.toString());
    int secondChunk = Integer.valueOf(secondDigit.toString());

    // Special case for zero hours or zero minutes
    if (value == 0) {
      
      if (isClock) {
       
        sounds.add(wordFile("0"));
        sounds.add(wordFile(hour3));
      }
      else
        sounds.add(wordFile(zeroMinutes));

    }
    // Teens are another special case
    else if (firstChunk == 1) {
      
      sounds.add(numberFile(value));
      sounds.add(wordFile(isClock ? hour3 : minute3));
    }
    else {

      if (firstChunk > 1)
        sounds.add(numberFile(firstChunk * 10));

      if (secondChunk > 0 && secondChunk <= 4) {

        sounds.add(wordFile((isClock ? "" : (secondChunk <= 2 ? "0" : "")) + String.valueOf(secondChunk)));
        sounds.add(wordFile((isClock ? "Hour" : "Minute") + (secondChunk == 1 ? "1" : "2")));
      }
      else {

        if (secondChunk != 0)
          sounds.add(numberFile(secondChunk));

        sounds.add(wordFile(isClock ? hour3 : minute3));
      }
    }
  }
}
