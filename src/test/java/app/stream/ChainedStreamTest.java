/*
 * Checks a ChainedStream built from one or two ByteSources. The tests expect it to read the first
 * source to its end and then the second, to report 0 while any source may still deliver and -1
 * once all have ended, to return only delivered bytes past the end, and to throw IOException when
 * a needed second source is null.
 */
package app.stream;

import java.io.IOException;

import org.junit.Test;

import static org.junit.Assert.*;

public class ChainedStreamTest
  {
  // in-memory bytes; once read, it has ended or, if still open, waits for more
  static class Bytes implements ByteSource
    {
    byte[] data;
    boolean open;

    Bytes( String text, boolean open )
      {
      this.data = text.getBytes();
      this.open = open;
      }

    public int available()
      {
      // Any bytes left give their count; when empty it gives 0 while open and -1 once closed.
      return( data.length > 0 ? data.length : ( open ? 0 : -1 ) );
      }

    public byte[] readBytes( int count )
      {
      int n = Math.min( count, data.length );
      byte[] b = java.util.Arrays.copyOf( data, n );
      // Drops the bytes just read, so reading past the end returns an empty array.
      data = java.util.Arrays.copyOfRange( data, n, data.length );
      return( b );
      }
    }

  @Test
  public void readsTheFirstSourceThenTheSecond() throws IOException
    {
    ChainedStream s = new ChainedStream( new Bytes( "abc", false ), new Bytes( "de", false ) );

    // Expected 1 although three bytes are ready, so the chain reports readiness, not a count.
    assertEquals( 1, s.available() );
    // A four-byte read spans both sources: three bytes from the first and one from the second.
    assertEquals( "abcd", new String( s.readBytes( 4 ) ) );
    assertEquals( 1, s.available() );
    assertEquals( "e", new String( s.readBytes( 4 ) ) );
    assertEquals( -1, s.available() );
    }

  @Test
  public void waitsWhileEitherSourceWaits()
    {
    assertEquals( 0, new ChainedStream( new Bytes( "", true ) ).available() );
    // The first source has ended but the second is still open, so the chain still waits.
    assertEquals( 0, new ChainedStream( new Bytes( "", false ), new Bytes( "", true ) ).available() );
    }

  @Test
  public void readingPastTheEndAnswersOnlyDeliveredBytes() throws IOException
    {
    ChainedStream s = new ChainedStream( new Bytes( "ab", false ) );

    assertArrayEquals( "ab".getBytes(), s.readBytes( 5 ) );
    // After the end a read gives an empty array, not an exception.
    assertEquals( 0, s.readBytes( 5 ).length );
    }

  @Test( expected = IOException.class )
  public void nullSecondSourceThatIsNeededFails() throws IOException
    {
    // Three bytes are asked for but the first source has two, so the null second source is needed.
    new ChainedStream( new Bytes( "ab", false ), null ).readBytes( 3 );
    }
  }
