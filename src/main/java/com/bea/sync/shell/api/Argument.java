package com.bea.sync.shell.api;

import com.bea.sync.exception.InternalFailureException;

/**
 * Argument of a command: the name its value is stored under and the question asked for it.
 *
 */
public class Argument
{

  private final String name;
  private final String question;
  /**
   * Returned for a blank answer. Null when there is no default, so a blank answer is stored as
   * null.
   */
  private String defaultValue;


  public Argument(String name, String question)
  {
    this(name, question, null);
  }

  public Argument(String name, String question, String defaultValue)
  {
    this.name = name;
    this.question = question;
    this.defaultValue = defaultValue;
  }

  public String getName()
  {
    return name;
  }

  public String getQuestion()
  {
    return question;
  }

  public String getDefaultValue()
  {
    return defaultValue;
  }

  protected void setDefaultValue(String defaultValue)
  {
    this.defaultValue = defaultValue;
  }

  /**
   * The question, followed by the default value in brackets when there is one.
   */
  public String getPrompt()
  {
    return defaultValue == null ? question : question + " [" + defaultValue + "]";
  }

  /**
   * Returns the answer as typed, or the default value for a blank answer.
   */
  public String interpretResponse(String read)
    throws InternalFailureException
  {
    if(read == null || read.trim().length() == 0)
      return defaultValue;

    return read;
  }
}
