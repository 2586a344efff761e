/*
 * Parses a script that has comments, a command spread over two lines, a quoted block name and an
 * empty block, then checks that a command without its ';' is refused.
 */
package com.bea.sync.shell.script;

import com.bea.sync.common.util.FileUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

/**
 * Parsing a script with the generated lexer and parser and the committed walker.
 */
public class ScriptInfoTest extends TestCase
{
  public void testParse() throws Exception
  {
    File file = File.createTempFile("script", ".sync");
    try
    {
      FileUtils.writeFile(file, "# comment\nfirst {\n  load \"/tmp/a b\" modelName=m1 # why\n"
        + "    ;\n  exit;\n}\n\"second block\" { }\n");
      ScriptInfo script = ScriptInfo.parse(file.getPath());
      assertEquals(Arrays.asList("first", "second block"), script.getBlockNames());

      List<CommandInfo> commands = script.getBlock("first").getCommands();
      // The quotes and the trailing '#' comment are dropped, and the command is rejoined on one
      // line ending with ';'.
      assertEquals("load /tmp/a b modelName=m1;", commands.get(0).toString());
      assertEquals(3, commands.get(0).lineNumber);
      assertEquals("exit;", commands.get(1).toString());
      assertEquals(5, commands.get(1).lineNumber);
      assertTrue(script.getBlock("second block").getCommands().isEmpty());

      FileUtils.writeFile(file, "main { load a\n");
      try
      {
        ScriptInfo.parse(file.getPath());
        fail("a command without ';' is refused");
      }
      catch(com.bea.sync.exception.InternalFailureException e)
      {
      }
    }
    finally
    {
      file.delete();
    }
  }
}
