package com.bea.sync.shell.base;

/**
 * Thrown by a command when a check it makes fails, such as an invalid model or two models that
 * differ. Unchecked, and kept apart from InternalFailureException, which reports failures of the
 * command itself.
 */
public class AssertionException
  extends RuntimeException
{
  private static final long serialVersionUID = 1L;


  public AssertionException(String message)
  {
    super(message);
  }

  public AssertionException(Throwable cause)
  {
    super(cause);
  }
}
