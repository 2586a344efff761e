package com.bea.sync.exception;

/**
 * The connection to a repository or other endpoint could not be made or was lost.
 */
public class ConnectionException
  extends Exception
{
  private static final long serialVersionUID = 1L;


  public ConnectionException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public ConnectionException(String message)
  {
    super(message);
  }
}
