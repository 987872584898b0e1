/*
 * Small working replacement for the org.toolkit toolkit, which no registry serves:
 * a named logger that writes each message, with its level and name, to System.err.
 */
package org.toolkit.logging;

public class Logger
  {
  private String name;

  public Logger( String name )
    {
    this.name = name;
    }

  public void debug( String message )
    {
    log( "DEBUG", message );
    }

  public void warn( String message )
    {
    log( "WARN", message );
    }

  public void warn( String message, Throwable cause )
    {
    log( "WARN", message + " " + cause );
    }

  public void error( String message )
    {
    log( "ERROR", message );
    }

  private void log( String level, String message )
    {
    System.err.println( level + " " + name + " " + message );
    }
  }
