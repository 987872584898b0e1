/*
 * A stream thread whose run, on its own thread, waits up to the timeout for a connection, polling
 * every pollInterval ms. It then blocks on its own monitor while connected and not stopped. close
 * and writeObject interrupt the worker so it wakes and checks its state again. The finished flag
 * is true before run starts and after it ends, and available uses it to tell a stream that is
 * still waiting from one that is done.
 */
package app.stream.threaded;

import app.services.ServiceLocator;
import app.stream.PooledStream;

import java.io.IOException;

import org.toolkit.logging.Logger;
import org.toolkit.util.thread.StreamThread;

public abstract class BackgroundStream
  extends StreamThread
    implements PooledStream
  {
  /**
   * Shared across instances; the first constructor to run creates it.
   */
  private static Logger logger = null;

  public BackgroundStream()
    {
    if( logger == null )
      {
      logger = ServiceLocator.getInstance().getLoggerFactory().getLogger( getClass().getName() );
      }
    }

  public BackgroundStream( ThreadGroup group )
    {
    // This constructor's thread name is replaced by getThreadName() once run starts.
    super( group, strings[1] );

    if( logger == null )
      {
      logger = ServiceLocator.getInstance().getLoggerFactory().getLogger( getClass().getName() );
      }
    }

  protected abstract String getThreadName();

  /**
   * Milliseconds to wait for a connection; a negative value waits with no limit, because expires
   * then stays -1.
   */
  private long timeout = 5000;
  private boolean stopped = false;

  public long getTimeout()
    {
    return( this.timeout );
    }

  private long pollInterval = 25;
  public long getPollInterval()
    {
    return( this.pollInterval );
    }

  /**
   * 1 while connected; otherwise 0 while run is still active and -1 before it starts or after it
   * finishes.
   */
  public int available()
    {
    if( isConnected() )
      {
      return( 1 );
      }

    return( finished ? -1 : 0 );
    }

  /**
   * count must be non-negative; the bytes actually read are copied into an exact-length array, and
   * end of stream gives an empty array.
   */
  public byte[] readBytes( int count ) throws IOException
    {
    byte[] b = new byte[ count ];
    int length = read( b );

    if( length < 0 )
      {
      length = 0;
      }

    byte[] d = new byte[ length ];
    System.arraycopy( b, 0, d, 0, length );

    return( d );
    }

  public void writeBytes( byte[] bytes ) throws IOException
    {
    write( bytes );
    }

  @Override
  public void close() throws IOException
    {
    super.close();
    // Interrupting the worker ends its sleep or wait so the loops check the connection and stop
    // state again.
    if( worker != null )
      {
      worker.interrupt();
      }
    }

  @Override
  public void writeObject( Object o ) throws IOException
    {
    super.writeObject( o );
    if( worker != null )
      {
      worker.interrupt();
      }
    }

  private Thread worker = null;
  private boolean finished = true;

  protected void setFinished( boolean finished )
    {
    this.finished = finished;
    }

  public void run()
    {
    try
      {
      // If run is called on a thread that is not a BackgroundStream, the cast fails and run
      // returns without changing finished.
      BackgroundStream s = ((BackgroundStream)Thread.currentThread());
      s.setName( getThreadName() );
      this.worker = s;

      setFinished( false );

      long expires = -1;
      boolean expired = false;

      if( getTimeout() >= 0 )
        {
        expires = System.currentTimeMillis() + getTimeout();
        }

      // wait for a connection until the timeout expires or the thread is stopped
      while( !s.isConnected() && !expired && !s.isStopped() )
        {
        if( expires >= 0 )
          {
          // Checked before sleeping, so one more poll interval can pass after the deadline before
          // the loop exits.
          expired = (System.currentTimeMillis() > expires);
          }

        if( !s.isStopped() && !s.isConnected() && !expired )
          {
          try
            {
            Thread.sleep( getPollInterval() );
            }
          catch( InterruptedException noise ) {}
          }
        }

      // stay alive while connected; close() and writeObject() wake the thread up
      while( s.isConnected() && !s.isStopped() )
        {
        logger.debug( strings[0] );

        // wait needs the monitor of s; the interrupts from close and writeObject end each wait,
        // and the loop then checks again.
        synchronized( s )
          {
          try
            {
            s.wait();
            }
          catch( InterruptedException ee ) {}
          }
        }

      setFinished( true );
      }
    catch( ClassCastException cce )
      {
      // not running on a BackgroundStream thread
      }
    }

  private static final String[] strings = new String[] {
    "",
    "",
    };
  }
