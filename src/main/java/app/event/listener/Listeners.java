/*
 * Ordered list of TaskQueues kept in a Vector, so each call is synchronized; duplicates are kept
 * and elementAt indexes from zero.
 */
package app.event.listener;

import app.task.TaskQueue;

import java.util.Vector;

public class Listeners
  {
  private Vector<TaskQueue> queues = new Vector<TaskQueue>();

  public void add( TaskQueue queue )
    {
    queues.addElement( queue );
    }

  public int size()
    {
    return( queues.size() );
    }

  public TaskQueue elementAt( int index )
    {
    return( queues.elementAt( index ) );
    }
  }
