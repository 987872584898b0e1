/*
 * Joins two byte sources end to end: a read takes what it can from the first and asks the second
 * only for the shortfall. The one-argument constructor uses an EmptySource as the second.
 */
package app.stream;

import java.io.IOException;

public class ChainedStream implements StreamSource
  {
  private ByteSource first = null;
  private ByteSource second = null;
  private int firstCount = -1;

  public ChainedStream( ByteSource first )
    {
    this( first, new EmptySource() );
    }

  private static final String[] strings = new String[] {
    "",
    "",
    };

  public ChainedStream( ByteSource first, ByteSource second )
    {
    setFirst( first );
    setSecond( second );
    }

  private void setFirst( ByteSource first )
    {
    this.first = first;
    }

  protected ByteSource getFirst()
    {
    return( this.first );
    }

  private void setSecond( ByteSource second )
    {
    this.second = second;
    }

  private ByteSource getSecond()
    {
    return( this.second );
    }

  /**
   * Reports a state, not a byte count: 1 if either source has data, 0 if neither has data but one
   * reports 0, and -1 otherwise, including when both are null.
   */
  public int available()
    {
    int i1 = -1;
    int i2 = -1;

    if( getFirst() != null )
      {
      i1 = getFirst().available();
      }

    if( getSecond() != null )
      {
      i2 = getSecond().available();
      }

    if( i1 > 0 || i2 > 0 )
      {
      return( 1 );
      }
      else
    if( i1 == 0 || i2 == 0 )
      {
      return( 0 );
      }

    return( -1 );
    }

  public byte[] readBytes( int count ) throws IOException
    {
    byte[] b1 = null;
    byte[] b2 = null;
    byte[] d  = null;

    // A negative request is treated as zero, so both sources are asked for nothing.
    if( count < 0 ) { count = 0; }

    if( getFirst() != null )
      {
      b1 = getFirst().readBytes( count );
      }
      else
      {
      b1 = new byte[0];
      }

    // Example: a request for 10 where the first returns 6 asks the second for 4; if the first
    // fills the request, the second is not read.
    int remaining = count - b1.length;

    if( remaining <= 0 )
      {
      b2 = new byte[0];
      }
      else
    if( getSecond() == null )
      {
      // Bytes are still wanted but there is no second source; a failure from the second source is
      // rethrown with its message appended.
      throw( new IOException( strings[0] ) );
      }
      else
      {
      try
        {
        b2 = getSecond().readBytes( remaining );
        }
      catch( IOException ex )
        {
        throw( new IOException( strings[1] + ex.getMessage() ) );
        }
      }

    d = new byte[ b1.length + b2.length ];

    System.arraycopy( b1, 0, d, 0, b1.length );
    System.arraycopy( b2, 0, d, b1.length, b2.length );

    // Records how many bytes of the last read came from the first source.
    firstCount = b1.length;

    return( d  );
    }
  }
