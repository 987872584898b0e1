/*
 * Small working replacement for the org.toolkit toolkit, which no registry serves:
 * thrown by Fifo.get() when the queue is empty.
 */
package org.toolkit.util;

public class FifoException
  extends Exception
  {
  public FifoException( String message )
    {
    super( message );
    }
  }
