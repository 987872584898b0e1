/*
 * Adds an EmptySource fallback to a background stream: reads take from the connection when it is
 * up, then ask the fallback for the rest. Writes are dropped while there is no connection. init
 * sets up the logger and fallback and starts the thread, and must run before reads. A class-wide
 * flag lets only one instance's run loop go at a time.
 */
package app.stream.threaded.prefetch;

import app.services.ServiceLocator;
import app.stream.ByteSource;
import app.stream.EmptySource;
import app.stream.StreamSource;
import app.stream.threaded.BackgroundStream;

import java.io.IOException;

import org.toolkit.logging.Logger;

public abstract class PrefetchStream
  extends BackgroundStream
    implements StreamSource
  {
  protected PrefetchStream()
    {
    super();
    }

  protected PrefetchStream( ThreadGroup group )
    {
    super( group );
    }

  private static Logger logger = null;
  protected void init()
    {
    if( logger == null )
      {
      logger = ServiceLocator.getInstance().getLoggerFactory().getLogger(getClass().getName() );
      }

    // Resets the flag shared by every instance before this one's thread starts.
    PrefetchStream.active = false;
    this.primaryCount = 0;
    this.fallback = new EmptySource();

    start();
    }

  protected abstract String getThreadName();
  private static boolean active = false;

  public byte[] readBytes( int count ) throws IOException
    {
    byte[] b = new byte[0];
    byte[] d = new byte[0];

    if( isConnected() )
      {
      // A failed read from the connection is logged and counts as zero bytes.
      try
        {
        b = super.readBytes( count );
        }
      catch( IOException ex )
        {
        logger.warn( strings );
        }
      }

    if( fallback != null )
      {
      // Example: a request for 8 that gets 5 bytes from the connection asks the fallback for 3.
      d = fallback.readBytes( count - b.length );
      }

    byte[] r = new byte[ b.length + d.length ];

    System.arraycopy( b, 0, r, 0, b.length );
    System.arraycopy( d, 0, r, b.length, d.length );

    // Records how many bytes of the last read came from the connection.
    this.primaryCount = b.length;

    return( r );
    }

  public void writeBytes( byte[] bytes ) throws IOException
    {
    if( isConnected() )
      {
      super.writeBytes( bytes );
      }
    }

  /**
   * Same rule as a chained stream: 1 if either side has data, 0 if one reports 0, else -1; the
   * connection counts only while it is connected.
   */
  public int available()
    {
    int i1 = -1;
    int i2 = -1;

    if( isConnected() )
      {
      i1 = super.available();
      }

    if( fallback != null )
      {
      i2 = fallback.available();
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

  private ByteSource fallback = null;
  private int primaryCount = 0;

  public void run()
    {
    boolean r = false;

    // The check and the set happen together under the class lock, so a second instance sees the
    // flag set and returns without waiting for a connection.
    synchronized( PrefetchStream.class )
      {
      r = !active;

      if( r )
        {
        active = true;
        }
      }

    if( r )
      {
      super.run();

      active = false;
      }
    }
  private static final String strings = "";
  }
