/*
 * Small working replacement for the org.toolkit toolkit, which no registry serves:
 * hands out named Loggers.
 */
package org.toolkit.logging;

public class LoggerFactory
  {
  public Logger getLogger( String name )
    {
    return( new Logger( name ) );
    }
  }
