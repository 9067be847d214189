/*
 * Builds small WAV streams in memory and checks that WaveSample reads the channel count, sample
 * rate, bit depth and data, skips an unknown chunk that comes before "data", and throws
 * ServiceException for formats it does not support.
 */
package org.belmetor.stimedemo.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.belmetor.stimedemo.sys.ServiceException;
import org.junit.Test;

public class WaveSampleTest {

  /** A 44-byte header, then an optional extra chunk before the data chunk of dataSize bytes. */
  static ByteArrayInputStream wave(int format, int channels, int rate, int bits, int dataSize, boolean extraChunk) {
    // RIFF fields are little-endian. 44 header bytes plus the optional 12-byte LIST chunk fit in
    // 64 bytes, and the unused bytes stay zero, serving as the sample data.
    ByteBuffer b = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
    b.put("RIFF".getBytes()).putInt(56).put("WAVEfmt ".getBytes()).putInt(16);
    // Byte rate is rate × channels × bits / 8, for example 22050 × 2 × 8 / 8 = 44100.
    b.putShort((short) format).putShort((short) channels).putInt(rate).putInt(rate * channels * bits / 8);
    b.putShort((short) (channels * bits / 8)).putShort((short) bits);
    if (extraChunk)
      b.put("LIST".getBytes()).putInt(4).putInt(0);
    b.put("data".getBytes()).putInt(dataSize);
    return new ByteArrayInputStream(b.array());
  }

  @Test
  public void readsHeaderAndData() throws Exception {
    // Needs 56 header bytes, leaving 8 zero bytes, enough for the 6 data bytes declared.
    WaveSample sample = new WaveSample(wave(1, 2, 22050, 8, 6, true));
    assertEquals(2, sample.getChannels());
    assertEquals(22050, sample.getSampleRate());
    assertEquals(8, sample.getBitsPerSample());
    assertEquals(6, sample.getData().length);
  }

  @Test
  public void refusesUnsupportedFormats() throws Exception {
    // Each case changes one field from mono, 11025 Hz, 16-bit, 4 data bytes: format 3, 3 channels,
    // 8000 Hz, 24 bits, or empty data.
    ByteArrayInputStream[] refused = {
        wave(3, 1, 11025, 16, 4, false), wave(1, 3, 11025, 16, 4, false), wave(1, 1, 8000, 16, 4, false),
        wave(1, 1, 11025, 24, 4, false), wave(1, 1, 11025, 16, 0, false) };
    // The failure message names the index of the case that was accepted. Exceptions other than
    // ServiceException are not caught here and also fail the test.
    for (int i = 0; i < refused.length; i++)
      try {
        new WaveSample(refused[i]);
        fail("accepted case " + i);
      }
      catch (ServiceException expected) {
      }
  }
}
