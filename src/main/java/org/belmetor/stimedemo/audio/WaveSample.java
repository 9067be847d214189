/*
 * Parses a PCM wave stream. It reads the 44-byte canonical header and checks the format, channel
 * count, sample rate and bit depth. It then skips chunks until the data chunk and loads its bytes.
 * Any rejected field raises ServiceException.
 */
package org.belmetor.stimedemo.audio;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.belmetor.stimedemo.sys.ServiceException;

public final class WaveSample {

  private byte[] data;
  private int channels;
  private int bitsPerSample;
  private int sampleRate;

  public WaveSample(InputStream inputStream) throws IOException, ServiceException {
    
    ByteBuffer buffer = ByteBuffer.allocate(44);
    buffer.order(ByteOrder.LITTLE_ENDIAN);

    inputStream.read(buffer.array(), buffer.arrayOffset(), buffer.capacity());
    buffer.rewind();
    // Offset 20 holds the audio format, followed by channels, the sample rate at 24, byte rate and
    // block align (the six bytes skipped later) and bits per sample at 34.
    buffer.position(buffer.position() + 20);

    short format = buffer.getShort();
    
    if (format != 1)
      throw new ServiceException("Unsupported wave format: " + format);

    channels = buffer.getShort();

    if (channels != 1 && channels != 2)
      throw new ServiceException("Unsupported channels: " + channels);

    sampleRate = buffer.getInt();

    if (sampleRate < 11025 || sampleRate > 48000)
      throw new ServiceException("Unsupported sound rate: " + sampleRate);

    buffer.position(buffer.position() + 6);
    bitsPerSample = buffer.getShort();

    if (bitsPerSample != 8 && bitsPerSample != 16)
      throw new ServiceException("Unsupported bit rate: " + bitsPerSample);

    // Skip chunks until the "data" chunk id
    while (buffer.getInt() != 0x61746164) {
      
      inputStream.skip(buffer.getInt());
      buffer.rewind();
      inputStream.read(buffer.array(), buffer.arrayOffset(), 8);
      buffer.rewind();
    }

    int dataSize = buffer.getInt();
    if (dataSize <= 0)
      throw new ServiceException("Invalid data size: " + dataSize);

    data = new byte[dataSize];
    inputStream.read(data, 0, data.length);
  }

  public final byte[] getData() {
                       
    return data;
  }

  public final int getBitsPerSample() {
    
    return bitsPerSample;
  }

  public final int getSampleRate() {
    
    return sampleRate;
  }

  public final int getChannels() {
    
    return channels;
  }
}
