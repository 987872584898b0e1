/*
 * Drives a PrefetchStream subclass, with a fixed thread name and a timeout of 200, over in-memory
 * streams. The tests expect it to read ahead from its connected input, to pass raw bytes and
 * serialized objects straight to the output, and to end its thread once the input ends, on close,
 * or after a while without a connection. After that it reports -1 available and gives empty reads.
 */
package app.stream.threaded.prefetch;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;

import org.junit.Test;

import static org.junit.Assert.*;

public class PrefetchStreamTest
  {
  static class Prefetch extends PrefetchStream
    {
    Prefetch()
      {
      // The subclass calls init() itself; the tests then expect a thread named by getThreadName.
      init();
      }

    protected String getThreadName()
      {
      return( "prefetch-test" );
      }

    /**
     * Short timeout; the unconnected test relies on the thread giving up well within its
     * five-second join.
     */
    public long getTimeout()
      {
      return( 200 );
      }
    }

  @Test
  public void readsAndWritesThroughItsConnectionUntilTheInputEnds() throws Exception
    {
    Prefetch s = new Prefetch();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    s.connect( new ByteArrayInputStream( "hello".getBytes() ), out );

    // 1 signals that bytes are ready, not how many.
    assertEquals( 1, s.available() );
    assertEquals( "hel", new String( s.readBytes( 3 ) ) );

    // Writes are expected to reach the output at once, so out holds them below without any flush
    // or close here.
    s.writeBytes( "x".getBytes() );
    s.writeObject( "note" );

    byte[] sent = out.toByteArray();
    assertEquals( 'x', sent[0] );
    // Skips the raw 'x' byte; the rest must be one Java serialization stream holding the string.
    ObjectInputStream objects = new ObjectInputStream( new ByteArrayInputStream( sent, 1, sent.length - 1 ) );
    assertEquals( "note", objects.readObject() );

    // Only two of the five bytes remain, so a ten-byte read returns just those.
    assertEquals( "lo", new String( s.readBytes( 10 ) ) );
    assertEquals( 0, s.readBytes( 10 ).length );

    // The end of the input is expected to stop the thread; the join bounds the wait.
    s.join( 5000 );
    assertFalse( s.isAlive() );
    assertEquals( "prefetch-test", s.getName() );
    assertEquals( -1, s.available() );
    }

  @Test
  public void closeEndsTheConnectionAndTheThread() throws Exception
    {
    Prefetch s = new Prefetch();
    s.connect( new ByteArrayInputStream( "abc".getBytes() ), new ByteArrayOutputStream() );
    // A short pause so the close comes after the thread has run.
    Thread.sleep( 50 );
    s.close();

    s.join( 5000 );
    assertFalse( s.isAlive() );
    assertEquals( -1, s.available() );
    assertEquals( 0, s.readBytes( 3 ).length );
    }

  @Test
  public void withoutConnectionReadsNothingDropsWritesAndGivesUp() throws Exception
    {
    Prefetch s = new Prefetch();

    // With nothing connected, a read returns no bytes instead of blocking or failing, and the
    // write is dropped without an exception.
    assertEquals( 0, s.readBytes( 4 ).length );
    s.writeBytes( "x".getBytes() );

    s.join( 5000 );
    assertFalse( s.isAlive() );
    assertEquals( -1, s.available() );
    }
  }
