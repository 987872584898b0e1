/*
 * Small working replacement for the org.toolkit toolkit, which no registry serves:
 * a synchronized first-in, first-out queue.
 */
package org.toolkit.util;

import java.util.LinkedList;

public class Fifo
  {
  private LinkedList<Object> items = new LinkedList<Object>();

  public synchronized void put( Object item )
    {
    items.addLast( item );
    }

  public synchronized Object get()
    throws FifoException
    {
    if( items.isEmpty() )
      {
      throw( new FifoException( "empty" ) );
      }

    return( items.removeFirst() );
    }

  public synchronized int size()
    {
    return( items.size() );
    }
  }
