/*
 * One-method receiver that is handed a task's Result, possibly null.
 */
package app.data.result;

public interface Callback
  {
  public void deliver( Result result );
  }
