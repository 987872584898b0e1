/*
 * Daemon thread, so it never keeps the JVM alive, whose interrupt() also sets a flag that
 * isStopped() reports.
 */
package app.dispatch;

public class DispatchThread
  extends Thread
  {
  /**
   * Volatile so a flag set by the interrupting thread is seen by the running thread.
   */
  private volatile boolean stopped = false;

  public DispatchThread( ThreadGroup group, Runnable target )
    {
    super( group, target );
    setDaemon( true );
    }

  public DispatchThread( Runnable target )
    {
    super( target );
    setDaemon( true );
    }

  // the flag outlives the InterruptedException that the dispatch loop swallows
  @Override
  public void interrupt()
    {
    stopped = true;
    super.interrupt();
    }

  public boolean isStopped()
    {
    return( stopped );
    }
  }
