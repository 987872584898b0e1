/*
 * Exercises a QueueProcessor subclass whose dispatch answers each query with an Answer, or on
 * demand returns null, too few results, or throws. The tests expect that every enqueued task's
 * Callback gets the Result for its own Query with the processor's listeners attached, that a task
 * with a null query gets null without reaching dispatch, that callbacks left unanswered get null,
 * and that batches are cut to getBatchSize in enqueue order. All tests but the first stop the
 * dispatch threads first, so drainQueue runs on the test thread alone.
 */
package app.dispatch;

import app.data.result.Callback;
import app.data.result.Result;
import app.query.Query;
import app.services.ServiceLocator;
import app.task.QueuedTask;
import app.task.TaskQueue;

import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import static org.junit.Assert.*;

public class QueueProcessorTest
  {
  /**
   * Query with no state, so instances differ only by identity, which assertSame relies on.
   */
  static class Word implements Query {}

  /**
   * Result that remembers the query it answers, letting tests match each delivery to its task.
   */
  static class Answer extends Result
    {
    Query query;

    Answer( Query query )
      {
      this.query = query;
      }
    }

  // answers each query, or as told: null, fewer results, or a DispatchException
  static class Echo extends QueueProcessor
    {
    /**
     * Length of each query array dispatch received, in call order; a Vector because dispatch may
     * run on a dispatch thread.
     */
    Vector<Integer> batches = new Vector<Integer>();
    /**
     * Large enough that the three tasks of the first tests are never split.
     */
    int batchSize = 256;
    /**
     * -1 answers every query, 0 returns null, and a positive n returns only the first n results.
     */
    int answered = -1;
    boolean fail = false;

    public int getBatchSize()
      {
      return( batchSize );
      }

    public long getIdleDelay()
      {
      return( 10 );
      }

    protected Result[] dispatch( Query[] queries ) throws DispatchException
      {
      // Recorded before failing or answering, so batches also counts calls that threw or returned
      // null.
      batches.add( queries.length );

      if( fail )
        {
        throw( new DispatchException( "down" ) );
        }

      if( answered == 0 )
        {
        return( null );
        }

      // answered 1 with two queries gives a one-element array, leaving the second callback without
      // a result.
      Result[] r = new Result[ answered < 0 ? queries.length : answered ];

      for( int i = 0; i < r.length; ++i )
        {
        r[i] = new Answer( queries[i] );
        }

      return( r );
      }
    }

  /**
   * Sentinel stored for a null delivery, because LinkedBlockingQueue rejects null elements.
   */
  static final Object NONE = new Object();

  static class Inbox implements Callback
    {
    /**
     * Blocking queue so take() can wait for deliveries made on another thread.
     */
    LinkedBlockingQueue<Object> got = new LinkedBlockingQueue<Object>();

    public void deliver( Result result )
      {
      got.add( result == null ? NONE : result );
      }

    Object take() throws InterruptedException
      {
      // Waits up to five seconds; null means nothing arrived, so the test fails instead of
      // hanging.
      Object o = got.poll( 5, TimeUnit.SECONDS );
      assertNotNull( "nothing delivered", o );
      return( o );
      }
    }

  // stops every dispatch thread through the ThreadService's group, so a test can drain by itself;
  // the threads must be daemons and end once interrupted
  private static void stopDispatchThreads() throws InterruptedException
    {
    ThreadGroup group = ServiceLocator.getInstance().getThreadService().getThreadGroup();
    // Eight spare slots cover threads started between activeCount and enumerate, since enumerate
    // fills at most the array's length.
    Thread[] threads = new Thread[ group.activeCount() + 8 ];
    int count = group.enumerate( threads );

    // Interrupts every thread in the group and its subgroups, including any started after the
    // enumerate.
    group.interrupt();

    // Requires at least one thread in the group to have been running.
    assertTrue( count > 0 );

    for( int i = 0; i < count; ++i )
      {
      assertTrue( threads[i].isDaemon() );
      // Bounded join so a thread that ignores the interrupt fails the next assertion instead of
      // hanging the test.
      threads[i].join( 5000 );
      assertFalse( threads[i].isAlive() );
      }
    }

  @Test
  public void deliversEachTaskItsResultWithTheListeners() throws Exception
    {
    // No threads are stopped here, so delivery depends on background dispatch; take() waits for
    // it.
    Echo p = new Echo();
    TaskQueue first = new TaskQueue() {};
    TaskQueue second = new TaskQueue() {};
    // Two listeners, expected on every Result in the order added.
    p.addListener( first );
    p.addListener( second );

    Inbox[] inboxes = { new Inbox(), new Inbox(), new Inbox() };
    Query[] queries = { new Word(), new Word(), new Word() };

    for( int i = 0; i < inboxes.length; ++i )
      {
      p.enqueue( new QueuedTask( inboxes[i], queries[i] ) );
      }

    for( int i = 0; i < inboxes.length; ++i )
      {
      Answer a = (Answer)inboxes[i].take();
      assertSame( queries[i], a.query );
      assertEquals( 2, a.getListeners().size() );
      assertSame( first, a.getListeners().elementAt( 0 ) );
      assertSame( second, a.getListeners().elementAt( 1 ) );
      }
    }

  @Test
  public void taskWithoutQueryIsAnsweredNullAndOthersGoThrough() throws Exception
    {
    Echo p = new Echo();
    // With the threads stopped, drainQueue on this thread is the only dispatcher, so the batch
    // counts below are deterministic.
    stopDispatchThreads();

    Inbox empty = new Inbox();
    Inbox full = new Inbox();
    Word w = new Word();
    // A null query is expected to be answered with null without being sent to dispatch.
    p.enqueue( new QueuedTask( empty, null ) );
    p.enqueue( new QueuedTask( full, w ) );
    p.drainQueue();

    assertSame( NONE, empty.take() );
    assertSame( w, ((Answer)full.take()).query );
    // Only one query was dispatched, so the null-query task was kept out of the batch.
    assertEquals( 1, (int)p.batches.get( 0 ) );
    }

  @Test
  public void callbacksLeftWithoutResultAreAnsweredNull() throws Exception
    {
    Echo p = new Echo();
    stopDispatchThreads();

    // dispatch answers null, then fewer results than queries, then throws
    int[] answered = { 0, 1, -1 };

    // Round 0: dispatch returns null and both get null; round 1: one result, so a gets an Answer
    // and b null; round 2: dispatch throws and both get null.
    for( int c = 0; c < answered.length; ++c )
      {
      p.answered = answered[c];
      // Only round 2 fails; its answered of -1 would otherwise answer both tasks.
      p.fail = ( c == 2 );

      Inbox a = new Inbox();
      Inbox b = new Inbox();
      p.enqueue( new QueuedTask( a, new Word() ) );
      p.enqueue( new QueuedTask( b, new Word() ) );
      p.drainQueue();

      // True only in round 1, where dispatch returned a single result, for a.
      assertEquals( c == 1, a.take() instanceof Answer );
      assertSame( NONE, b.take() );
      }
    }

  @Test
  public void batchesStayWithinTheBatchSizeInOrder() throws Exception
    {
    Echo p = new Echo();
    stopDispatchThreads();
    // Set after the threads are stopped and before any task is queued.
    p.batchSize = 2;

    Inbox[] inboxes = new Inbox[5];
    Word[] words = new Word[5];

    for( int i = 0; i < inboxes.length; ++i )
      {
      inboxes[i] = new Inbox();
      words[i] = new Word();
      p.enqueue( new QueuedTask( inboxes[i], words[i] ) );
      }

    p.drainQueue();

    // Five tasks with batch size 2 must dispatch as 2, 2, then the remaining 1.
    assertEquals( Arrays.asList( 2, 2, 1 ), p.batches );

    for( int i = 0; i < inboxes.length; ++i )
      {
      // Each inbox gets the answer to its own word, so batching kept enqueue order.
      assertSame( words[i], ((Answer)inboxes[i].take()).query );
      }
    }
  }
