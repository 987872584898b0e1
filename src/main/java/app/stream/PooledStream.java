/*
 * ByteSource subtype that declares no methods of its own.
 */
package app.stream;

public interface PooledStream
  extends ByteSource
  {
  }
