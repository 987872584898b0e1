/*
 * Marker interface with no methods; Listeners holds instances of it.
 */
package app.task;

public interface TaskQueue
  {
  }
