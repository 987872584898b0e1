/*
 * Takes Tasks one at a time through a single enqueue call.
 */
package app.task;

public interface TaskHandle
  {
  public void enqueue( Task task );
  }
