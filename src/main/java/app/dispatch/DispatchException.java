/*
 * Checked exception carrying only a message, thrown by a failed dispatch.
 */
package app.dispatch;

public class DispatchException
  extends Exception
  {
  public DispatchException( String message )
    {
    super( message );
    }
  }
