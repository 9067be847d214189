/*
 * Calls each announcer's private static addTimeWords through reflection and compares the sample
 * file names it appends, for a value read either as an hour (isClock true) or as a minute. A last
 * test runs every minute value and every hour value through both announcers and checks that each
 * name is a file in the matching asset folder.
 */
package org.belmetor.stimedemo.speech;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The word lists for chosen times; buildSoundList reads the clock, so addTimeWords is called
 * directly. EnglishTimeAnnouncer builds the Russian forms, RussianTimeAnnouncer the English ones.
 */
public class AnnouncerTest {

  private static List words(Class announcer, int value, boolean isClock) throws Exception {
    // The method is static, so invoke gets a null receiver; the names are appended to the list
    // passed in.
    Method addTimeWords = announcer.getDeclaredMethod("addTimeWords", int.class, boolean.class, List.class);
    addTimeWords.setAccessible(true);
    List sounds = new ArrayList();
    addTimeWords.invoke(null, value, isClock, sounds);
    return sounds;
  }

  @Test
  public void russianForms() throws Exception {
    Class ru = EnglishTimeAnnouncer.class;
    // The hour word follows the count: 1 takes Hour1, 3 takes Hour2, and 0 or 15 take Hour3; 21
    // becomes "20" plus "1" and so takes Hour1.
    assertEquals(asList("0.wav", "Hour3.wav"), words(ru, 0, true));
    assertEquals(asList("1.wav", "Hour1.wav"), words(ru, 1, true));
    assertEquals(asList("3.wav", "Hour2.wav"), words(ru, 3, true));
    assertEquals(asList("15.wav", "Hour3.wav"), words(ru, 15, true));
    assertEquals(asList("20.wav", "1.wav", "Hour1.wav"), words(ru, 21, true));
    // Zero minutes is the single word "00", and 45 becomes "40" plus "5" with Minute3.
    assertEquals(asList("00.wav"), words(ru, 0, false));
    assertEquals(asList("01.wav", "Minute1.wav"), words(ru, 1, false));
    assertEquals(asList("02.wav", "Minute2.wav"), words(ru, 2, false));
    assertEquals(asList("40.wav", "5.wav", "Minute3.wav"), words(ru, 45, false));
  }

  @Test
  public void englishTwelveHourForms() throws Exception {
    Class en = RussianTimeAnnouncer.class;
    Field hours = en.getDeclaredField("hours");
    hours.setAccessible(true);
    // Setting the static hours field to 13 makes minute words end with Pm.wav.
    hours.setInt(null, 13);
    // Hours are read on a 12-hour clock: 0 becomes 12 and 15 becomes 3.
    assertEquals(asList("12.wav"), words(en, 0, true));
    assertEquals(asList("3.wav"), words(en, 15, true));
    assertEquals(asList("Pm.wav"), words(en, 0, false));
    // A single-digit minute is preceded by "Oh"; 42 is split into "40" and "2".
    assertEquals(asList("Oh.wav", "5.wav", "Pm.wav"), words(en, 5, false));
    assertEquals(asList("13.wav", "Pm.wav"), words(en, 13, false));
    assertEquals(asList("40.wav", "2.wav", "Pm.wav"), words(en, 42, false));
  }

  /** Every name that either announcer builds for any time of day has its sample in the assets. */
  @Test
  public void everyTimeHasItsSamples() throws Exception {
    // Pairs each asset folder with the announcer that builds names for it.
    Object[][] folders = { { "ru", EnglishTimeAnnouncer.class }, { "en", RussianTimeAnnouncer.class } };
    for (Object[] folder : folders)
      for (int value = 0; value < 60; value++) {
        List names = words((Class) folder[1], value, false);
        // Minute values run from 0 to 59, and only 0 to 23 are also tried as hours.
        if (value < 24)
          names.addAll(words((Class) folder[1], value, true));
        // The path is relative, so the test must run with the project root as the working
        // directory.
        for (Object name : names)
          assertTrue(folder[0] + " " + name, new File("src/main/assets/wav_" + folder[0], (String) name).isFile());
      }
  }
}
