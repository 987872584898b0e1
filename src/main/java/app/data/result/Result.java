/*
 * Base answer object; each instance starts with its own empty Listeners list.
 */
package app.data.result;

import app.event.listener.Listeners;

public class Result
  {
  private Listeners listeners = new Listeners();

  public Listeners getListeners()
    {
    return( listeners );
    }
  }
