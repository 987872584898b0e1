/*
 * ByteSource that has already ended: available() is -1, reads give zero bytes.
 */
package app.stream;

public class EmptySource
  implements ByteSource
  {
  public int available()
    {
    return( -1 );
    }

  public byte[] readBytes( int count )
    {
    return( new byte[0] );
    }
  }
