/*
 * Collects queued tasks from any thread and answers them in batches on one background
 * DispatchThread, which the constructor creates and starts. Each pass of run takes a snapshot of
 * the Fifo, drops entries that lack a callback or a query, and cuts the rest into batches of at
 * most getBatchSize(). Each batch goes through processBatch to the subclass's dispatch, which also
 * adds the registered TaskQueue listeners to each result. dispatchBatch then hands results to
 * callbacks by position.
 */
package app.dispatch;

import app.data.result.Callback;
import app.data.result.Result;
import app.event.listener.Listeners;
import app.query.Query;
import app.services.ServiceLocator;
import app.task.QueuedTask;
import app.task.Task;
import app.task.TaskHandle;
import app.task.TaskQueue;

import java.util.Vector;

import org.toolkit.logging.Logger;
import org.toolkit.util.Fifo;
import org.toolkit.util.FifoException;

public abstract class QueueProcessor
  implements Runnable, TaskHandle
  {
  /**
   * Shared by all instances; the first constructor to run creates it, named after that instance's
   * runtime class.
   */
  private static Logger logger = null;

  /**
   * Guards run so only the first DispatchThread that enters it loops; it is cleared once that loop
   * ends.
   */
  private boolean running = false;
  private Vector listeners;
  private Fifo queue;
  private DispatchThread thread;

  public QueueProcessor()
    {
    super();

    // When the thread service gives no group, the dispatch thread is created without one.
    ThreadGroup group = ServiceLocator.getInstance().getThreadService().getThreadGroup();

    if( logger == null )
      {
      logger = ServiceLocator.getInstance().getLoggerFactory().getLogger( this.getClass().getName() );
      }

    listeners = new Vector();
    queue = new Fifo();

    if( group != null )
      {
      thread = new DispatchThread( group, this );
      }
      else
    {
    thread = new DispatchThread( this );
    }

    thread.start();
    }

  /**
   * Upper bound on queries per dispatch call: 600 valid queued tasks give batches of 256, 256 and
   * 88.
   */
  public int getBatchSize()
    {
    return( 256 );
    }

  /**
   * Milliseconds slept between drain passes.
   */
  public long getIdleDelay()
    {
    return( 500 );
    }

  /**
   * Returns null for null input or when dispatch returns null; a length mismatch is only logged,
   * and null entries are logged and get no listeners.
   */
  public Result[] processBatch( Query[] queries )
    throws DispatchException
    {
    Result[] r = null;

    if( queries != null )
      {
      r = dispatch( queries );

      if( r == null )
        {
        logger.warn( strings[3] );
        return( null );
        }
        else
      if( r.length != queries.length )
        {
        logger.warn( strings[0]
                  + queries.length
                  + strings[1]
                  + r.length );
        }

      for( int i = 0; i < r.length; ++i )
        {
        if( r[i] == null )
          {
          logger.warn( strings[2]
                    + i );
          }
          else
        {
        attachListeners( r[i] );
        }
        }
      }

    return( r );
    }

  /**
   * dispatchBatch pairs results with callbacks by index, so result i must answer query i.
   */
  protected abstract Result[] dispatch( Query[] queries )
    throws DispatchException;

  /**
   * Null is ignored; the same listener added twice is attached twice.
   */
  public void addListener( TaskQueue listener )
    {
    if( listener != null )
      {
      listeners.addElement( listener );
      }
    }

  /**
   * Adds every registered listener, in registration order, to the result's own Listeners set; a
   * result without a set is left unchanged.
   */
  protected void attachListeners( Result r )
    {
    Listeners set = null;

    if( r != null )
      {
      set = r.getListeners();

      if( set != null )
        {
        for( int i = 0; i < listeners.size(); ++i )
          {
          set.add( (TaskQueue)listeners.elementAt( i ) );
          }
        }
      }
    }

  /**
   * Only QueuedTask instances are queued; any other Task is dropped silently through the caught
   * cast failure.
   */
  public void enqueue( Task task )
    {
    if( task != null )
      {
      try
        {
        queue.put( (QueuedTask)task );
        }
      catch( ClassCastException noise ) {}
      }
    }

  protected void drainQueue()
    {
    QueuedTask task = null;
    // Snapshot of the queue length: tasks enqueued during this pass wait for the next pass.
    int count = queue.size();

    int shift = 0;

    if( count <= 0 ) { return; }

    Callback[] sources = new Callback[ count ];
    Query[] queries = new Query[ count ];

    // incomplete entries are answered with null and skipped
    for( int i = 0; i < count; ++i )
      {
      task = null;

      try
        {
        task = (QueuedTask)queue.get();
        }
      catch( FifoException idle )
        {}
      catch( ClassCastException cce )
        {}

      if( task != null )
        {
        sources[i - shift] = (Callback)task.getSource();
        queries[i - shift] = task.getQuery();
        }

      // shift counts the entries dropped so far, so valid pairs are packed toward the front. With
      // four entries where the second lacks a query, that entry's callback gets null, shift
      // becomes 1, and the third entry is stored at index 1.
      if( sources[i - shift] == null
          || queries[i - shift] == null )
        {
        if( sources[i - shift] != null )
          {
          sources[i - shift].deliver( null );
          sources[i - shift] = null;
          }

        ++shift;

        logger.warn( strings[4] );
        }
      }

    // Trims both arrays to the count - shift valid pairs; when none are left, count becomes 0 and
    // no batch is sent.
    if( shift != 0 )
      {
      int x = count - shift;

      if( x > 0 )
        {
        Callback[] s = new Callback[ x ];
        Query[] q = new Query[ x ];

        for( int i = 0; i < x; ++i )
          {
          s[i] = sources[i];
          q[i] = queries[i];
          }

        sources = s;
        queries = q;
        }

      count = x;
      }

    int size;

    for( int i = 0; i < count; i += size )
      {
      size = Math.min( getBatchSize(), count - i );

      Query[] qb = new Query[ size ];

      for( int x = 0; x < qb.length; ++x )
        {
        qb[x] = queries[x + i];
        }

      Callback[] sb = new Callback[ size ];

      for( int x = 0; x < sb.length; ++x )
        {
        sb[x] = sources[x + i];
        }

      dispatchBatch( qb, sb );
      }
    }

  /**
   * Callback i gets result i. Callbacks past the end of the result array get null, and so do all
   * callbacks when processing fails or returns null, so each callback is answered exactly once.
   */
  protected void dispatchBatch( Query[] q, Callback[] s )
    {
    Result[] r = null;

    try
      {
      r = processBatch( q );
      }
    catch( DispatchException de )
      {
      logger.warn( strings[5], de );
      }

    if( r != null )
      {
      for( int i = 0; i < s.length; ++i )
        {
        if( i < r.length )
          {
          s[i].deliver( r[i] );
          }
          else
        {
        s[i].deliver( null );
        }
        }
      }
      else
    {
    for( int i = 0; i < s.length; ++i )
      {
      s[i].deliver( null );
      }
    }
    }

  /**
   * Acts only on a DispatchThread and only when no loop is running yet. An interrupt only cuts the
   * sleep short; the loop ends once the thread reports stopped.
   */
  public void run()
    {
    DispatchThread s  = null;

    Thread current = Thread.currentThread();

    if( !running
        && current instanceof DispatchThread )
      {
      running = true;

      s = (DispatchThread)current;

      while( !s.isStopped() )
        {
        drainQueue();

        if( !s.isStopped() )
          {
          try
            {
            Thread.sleep( getIdleDelay() );
            }
          catch( InterruptedException ie ) {}
          }
        }

        running = false;
      }
    }
  private static final String[] strings = new String[] {
    "",
    "",
    "",
    "",
    "",
    "",
    };
  }
