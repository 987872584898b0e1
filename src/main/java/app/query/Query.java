/*
 * Marker interface with no methods for a request carried by a task.
 */
package app.query;

public interface Query
  {
  }
