/*
 * Owns one ThreadGroup named "services", created with the service and never replaced.
 */
package app.services;

public class ThreadService
  {
  private ThreadGroup group = new ThreadGroup( "services" );

  public ThreadGroup getThreadGroup()
    {
    return( group );
    }
  }
