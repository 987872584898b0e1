package app.task;

import app.query.Query;

public class QueuedTask
  implements Task
  {
  private Object source;
  /**
   * May be null; such a task is answered null and left out of the batch.
   */
  private Query query;

  // the source is the Callback that receives the task's Result
  public QueuedTask( Object source, Query query )
    {
    this.source = source;
    this.query = query;
    }

  public Object getSource()
    {
    return( source );
    }

  public Query getQuery()
    {
    return( query );
    }
  }
