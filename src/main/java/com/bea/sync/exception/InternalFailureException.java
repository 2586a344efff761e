package com.bea.sync.exception;

/**
 * Exceptional condition during the synchronization process that will prevent
 * the process from continuing.
 * <p>
 * Used by implementations of the EndpointRegistry, MetadataEndpoint and SCM
 * interfaces to report problems.
 */
public class InternalFailureException
  extends Exception
{
  private static final long serialVersionUID = -1362095787261156133L;


  public InternalFailureException()
  {
    super();
  }

  public InternalFailureException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public InternalFailureException(String message)
  {
    super(message);
  }

  public InternalFailureException(Throwable cause)
  {
    super(cause);
  }

  /**
   * If this exception has a cause, then that is included in the message.
   */
  @Override
  public String getMessage()
  {
    String thisMessage = super.getMessage();
    Throwable cause = getCause();
    // A cause that is itself an InternalFailureException already adds its own cause to its
    // message, so it is not added twice. Other causes append their message, or "unknown" when that
    // message is null or empty.
    if(cause != null && !(cause instanceof InternalFailureException))
    {
      if(cause.getMessage() != null && cause.getMessage().length() > 0)
      {
        return thisMessage
          + " [cause: "
          + cause.getMessage()
          + "]";
      } 
      else
        return thisMessage + " [cause: unknown]";
    }
    return thisMessage;
  }
}
