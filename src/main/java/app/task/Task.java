/*
 * Marker interface with no methods for anything that can be enqueued.
 */
package app.task;

public interface Task
  {
  }
