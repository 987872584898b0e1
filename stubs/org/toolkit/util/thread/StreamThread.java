/*
 * Small working replacement for the org.toolkit toolkit, which no registry serves:
 * a Thread with a byte connection, handed in with connect().
 */
package org.toolkit.util.thread;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class StreamThread
  extends Thread
  {
  private volatile InputStream in = null;
  private volatile OutputStream out = null;
  private volatile boolean stopped = false;

  public StreamThread()
    {
    super();
    }

  public StreamThread( ThreadGroup group, String name )
    {
    super( group, name );
    }

  public void connect( InputStream in, OutputStream out )
    {
    this.out = out;
    this.in = in;
    }

  public boolean isConnected()
    {
    return( in != null && !stopped );
    }

  public boolean isStopped()
    {
    return( stopped );
    }

  public int read( byte[] buffer ) throws IOException
    {
    InputStream input = in;

    if( stopped )
      {
      return( -1 );
      }

    if( input == null )
      {
      return( 0 );
      }

    int count = input.read( buffer );

    if( count < 0 )
      {
      close();
      }

    return( count );
    }

  public void write( byte[] bytes ) throws IOException
    {
    OutputStream output = getOutput();
    output.write( bytes );
    output.flush();
    }

  public void writeObject( Object o ) throws IOException
    {
    ObjectOutputStream objects = new ObjectOutputStream( getOutput() );
    objects.writeObject( o );
    objects.flush();
    }

  private OutputStream getOutput() throws IOException
    {
    OutputStream output = out;

    if( output == null || stopped )
      {
      throw( new IOException( "not connected" ) );
      }

    return( output );
    }

  public void close() throws IOException
    {
    stopped = true;

    InputStream input = in;
    OutputStream output = out;
    in = null;
    out = null;

    try
      {
      if( input != null )
        {
        input.close();
        }
      }
    finally
      {
      if( output != null )
        {
        output.close();
        }
      }
    }
  }
