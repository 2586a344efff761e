package com.bea.sync.shell;

import com.bea.sync.common.util.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;

import junit.framework.TestCase;

/**
 * Each default command run as a user runs it: typed into the shell or from a script, on the
 * shell's own connections file, environment and commands.
 */
public class SyncShellTest extends TestCase
{
  private static final String DESCRIPTOR = "com.bea.sync.example.endpoint.ExampleEndpointDescriptor";
  private static final String CONNECT = "register " + DESCRIPTOR + " classpath=\"\";\n"
    + "add example " + DESCRIPTOR + " \"\";\n";

  private File dir;
  private File connections;
  private ByteArrayOutputStream out = new ByteArrayOutputStream();
  private PrintStream stdout = System.out;
  private PrintStream stderr = System.err;
  private InputStream stdin = System.in;

  protected void setUp() throws Exception
  {
    dir = FileUtils.createTempDir("shelltest" + System.nanoTime());
    connections = new File(dir, "connections.txt");
    connections.createNewFile();
    System.setOut(new PrintStream(out, true));
    System.setErr(new PrintStream(out, true));
  }

  protected void tearDown() throws Exception
  {
    System.setOut(stdout);
    System.setErr(stderr);
    System.setIn(stdin);
    FileUtils.deleteRecursive(dir);
  }

  /** Runs the commands as the block "main" of a script file; returns what the shell printed. */
  private String run(String commands) throws Exception
  {
    File script = new File(dir, "test.sync");
    FileUtils.writeFile(script, "other { echo wrong; }\nmain {\n" + commands + "}\n");
    out.reset();
    new SyncShell(connections.getPath()).process(script.getPath(), "main");
    return out.toString();
  }

  /** Types the lines into the interactive shell; returns what it printed. */
  private String type(String lines) throws Exception
  {
    System.setIn(new ByteArrayInputStream(lines.getBytes()));
    out.reset();
    new SyncShell(connections.getPath()).process();
    return out.toString();
  }

  /**
   * REGISTER, ADD, SET and LIST; the connection and variable are kept for the next shell. A used
   * connection name and an unknown connection are refused and the script goes on.
   */
  public void testConnectionsAndVariablesAreKept() throws Exception
  {
    String printed = run(CONNECT + "set name \"a b\";\nadd example " + DESCRIPTOR + " \"\";\n"
      + "read nosuch myProductModel m1;\nlist endpoints;\n");
    assertTrue(printed, printed.contains("Added connection: example"));
    assertTrue(printed, printed.contains("Connection named 'example' already exists."));
    assertTrue(printed, printed.contains("Unknown connection: nosuch"));
    assertTrue(printed, printed.contains("Example 1.0"));

    printed = run("list connections;\nlist variables;\n");
    assertTrue(printed, printed.matches("(?s).*example +- " + DESCRIPTOR + ".*"));
    assertTrue(printed, printed.contains("name = a b"));
  }

  /** A connection whose descriptor can't be loaded is left out, and stays in the file. */
  public void testUnloadableConnectionStaysInFile() throws Exception
  {
    FileUtils.writeFile(connections, "gone.descriptor=no.such.Descriptor\nexample.descriptor=" + DESCRIPTOR + "\n");
    String printed = run("list connections;\n");
    assertTrue(printed, printed.matches("(?s).*example +- " + DESCRIPTOR + ".*"));
    assertFalse(printed, printed.contains("gone"));
    assertTrue(FileUtils.slurp(connections).contains("gone.descriptor=no.such.Descriptor"));
  }

  /** READ, SAVE (both layouts), LOAD, LIST model, VALIDATE, COMPARE models and folders, same or not. */
  public void testModelRoundTrip() throws Exception
  {
    String folder = new File(dir, "flat").getPath();
    String printed = run(CONNECT + "read example myProductModel m1;\nset folder \"" + folder + "\";\n"
      + "save m1 %folder% FLAT;\nload %folder% m2;\nload %folder% m2;\nlist model m2;\n"
      + "validate m2;\ncompare models m1 m2;\nsave m2 %folder%2 NAME;\n"
      + "compare directories %folder% %folder%2 * none;\ncompare directories %folder% %folder%3 * none;\n"
      + "echo end;\n");
    assertTrue(printed, printed.contains("Read model with 1 composites"));
    assertTrue(printed, printed.contains("Model name 'm2' is already in use."));
    assertTrue(printed, printed.contains("Component Example-component1"));
    assertTrue(printed, printed.contains("Model is valid."));
    assertTrue(printed, printed.contains("Models are the same!"));
    assertTrue(printed, printed.contains("Directories are the same!"));
    assertTrue(printed, printed.contains("Second directory does not exist"));
    assertTrue(printed, printed.endsWith("end\n"));

    File changed = new File(dir, "changed");
    changed.mkdir();
    String composite = FileUtils.readFileAsString(new File(folder, "Example-composite.composite"));
    FileUtils.writeFile(new File(changed, "Example-composite.composite"),
      composite.replace("Example-component1", "Other-component"));
    printed = run("load %folder% m1;\nload \"" + changed.getPath() + "\" m2;\ncompare models m1 m2;\n");
    assertTrue(printed, printed.contains("Removed: Example-composite/Other-component"));
    assertTrue(printed, printed.contains("AssertionException: Models did not compare"));
  }

  /**
   * DELETE of a connection, a model and a variable, and of a connection that is not there; the
   * deletions are kept for the next shell.
   */
  public void testDelete() throws Exception
  {
    String printed = run(CONNECT + "read example myProductModel m1;\nset v 1;\n"
      + "delete connection example;\ndelete model m1;\ndelete variable v;\n"
      + "delete connection example;\nlist connections;\nlist variables;\nlist model;\n");
    assertTrue(printed, printed.contains("No connections defined.  Use ADD command"));
    assertTrue(printed, printed.contains("No connections defined.\n"));
    assertTrue(printed, printed.contains("No variables defined."));
    assertTrue(printed, printed.contains("No sync model defined."));

    printed = run("list variables;\n");
    assertTrue(printed, printed.contains("No variables defined."));
  }

  /** SUBMIT is offered only connections whose endpoint implements Submit. */
  public void testSubmitNeedsSubmitEndpoint() throws Exception
  {
    String printed = run(CONNECT + "read example myProductModel m1;\nsubmit m1;\n");
    assertTrue(printed, printed.contains("No connections defined."));
  }

  /** COMMAND, ECHO, HELP and EXIT. */
  public void testEchoCommandHelpExit() throws Exception
  {
    String printed = run("command com.bea.sync.shell.command.EchoCommand;\ncommand java.lang.String;\n"
      + "echo \"hello world\";\nhelp;\nexit;\necho after;\n");
    assertTrue(printed, printed.contains("must implement com.bea.sync.shell.api.Command"));
    assertTrue(printed, printed.contains("hello world\n"));
    assertTrue(printed, printed.contains("  ECHO  "));
    assertTrue(printed, printed.contains("  COMMAND  "));
    assertFalse(printed, printed.contains("after"));
    assertFalse(printed, printed.contains("wrong"));
  }

  /** Typed: READ offers the example connection; a used model name is refused and the shell goes on. */
  public void testTyped() throws Exception
  {
    String printed = type("REGISTER\n" + DESCRIPTOR + "\n\nADD\nexample\n1\n\n"
      + "READ\n\nmyProductModel\nm1\nREAD\n1\nmyProductModel\nm1\nLIST\n3\n\nEXIT\n");
    assertTrue(printed, printed.contains("1) example (default)"));
    assertTrue(printed, printed.contains("Model 'm1' already exists."));
    assertTrue(printed, printed.contains("Component Example-component1"));

    printed = type("LOAD\n");
    assertTrue(printed, printed.contains("End of input while reading directory"));
  }
}
