package app.stream;

import java.io.IOException;

/**
 * A positive available() need not be a byte count; ChainedStream reports 1.
 */
public interface ByteSource
  {
  // more than 0: bytes are ready; 0: none yet; -1: the source has ended
  public int available();

  // at most count bytes
  public byte[] readBytes( int count ) throws IOException;
  }
