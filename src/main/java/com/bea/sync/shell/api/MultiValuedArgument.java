/*
 * Offers a numbered list of options and turns the chosen number back into that option's value.
 * Displays and values are kept in two parallel lists with the same indexes, and a blank response
 * selects the most recently added default.
 */
package com.bea.sync.shell.api;

import com.bea.sync.exception.InternalFailureException;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks a user to choose one option from a series of values.
 *
 */
public class MultiValuedArgument
  extends Argument
{

  private List<String> displays = new ArrayList<String>();
  private List<String> values = new ArrayList<String>();
  private int defaultOption = -1;


  public MultiValuedArgument(String name, String question)
  {
    super(name, question);
  }

  public void addOption(String display, String value)
  {
    displays.add(display);
    values.add(value);
  }

  public void addDefaultOption(String display, String value)
  {
    addOption(display, value);
    defaultOption = displays.size() - 1;
    super.setDefaultValue(value);
  }

  @Override
  public String getPrompt()
  {
    StringBuilder questionMessage = new StringBuilder(super.getQuestion());
    questionMessage.append("\n");
    for(int i = 0; i < displays.size(); i++)
    {
      // Numbers start at 1; with options a and b and b added as the default, this lists "1) a" and
      // "2) b (default)".
      questionMessage.append("  " + (i + 1) + ") " + displays.get(i));
      if(defaultOption == i)
        questionMessage.append(" (default)");
      questionMessage.append("\n");
    }
    return questionMessage.toString();
  }

  @Override
  public String interpretResponse(String read)
    throws InternalFailureException
  {
    if(read == null)
    {
      throw new InternalFailureException("Expected response but got null"
        + " for multi-valued argument.");
    }

    // A blank response with no default falls through to parseInt and is rejected as non-numeric.
    if(read.trim().length() == 0 && this.getDefaultValue() != null)
      return this.getDefaultValue();

    try
    {
      int i = Integer.parseInt(read);
      // With two options, 1 returns the first value, while 0 or 3 is rejected.
      if(i < 1 || i > displays.size())
        throw new InternalFailureException("Invalid selection: " + read);

      return values.get(i - 1);
    }
    catch(NumberFormatException e)
    {
      throw new InternalFailureException("Expected numeric response for multi-valued argument but got: " + read);
    }
  }
}
