/*
 * Runs a script through SyncShell on an empty connections file in a temp folder, with stdout and
 * stderr captured in one buffer. The script registers the descriptor, tries ADD twice, and then
 * loads, validates and saves the Bank model. The test then checks the printed messages and the
 * saved XML.
 */
package com.bea.sync.plugin.tuxedo;

import com.bea.sync.common.util.FileUtils;
import com.bea.sync.shell.SyncShell;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import junit.framework.TestCase;

/**
 * The tuxedo plug-in in the shell: ADD checks the connection with TuxedoConfiguration, and a model
 * holding a C++ interface, a C++ implementation and an ATMI binding loads, validates and saves.
 */
public class TuxedoEndpointDescriptorTest extends TestCase
{
  private static final String DESCRIPTOR = TuxedoEndpointDescriptor.class.getName();

  public void testConnectionAndModel() throws Exception
  {
    File dir = FileUtils.createTempDir("tuxedotest" + System.nanoTime());
    // LOAD takes a folder, so the parent folder of the Bank.composite resource is used.
    File model = new File(getClass().getResource("model/Bank.composite").toURI()).getParentFile();
    File saved = new File(dir, "saved");
    File script = new File(dir, "test.sync");
    File connections = new File(dir, "connections.txt");
    connections.createNewFile();
    // Both ADD commands use the name tux. The first, with empty wsAddr and password, is expected
    // to be refused, which leaves the name free for the second.
    FileUtils.writeFile(script, "main {\nregister " + DESCRIPTOR + " classpath=\"\";\n"
      + "add tux " + DESCRIPTOR + " \"\" gwwsUrl=\"\" user=u password=\"\" wsAddr=\"\";\n"
      + "add tux " + DESCRIPTOR + " \"\" wsAddr=//localhost:2000 user=u password=p gwwsUrl=\"\";\n"
      + "load \"" + model.getPath() + "\" bank;\nvalidate bank;\n"
      + "save bank \"" + saved.getPath() + "\" FLAT;\n}\n");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    PrintStream stderr = System.err;
    System.setOut(new PrintStream(out, true));
    // This is set after setOut, so it points at the new stream and errors land in the same buffer
    // as normal output.
    System.setErr(System.out);
    try
    {
      new SyncShell(connections.getPath()).process(script.getPath(), "main");
    }
    finally
    {
      System.setOut(stdout);
      System.setErr(stderr);
    }
    String printed = out.toString();
    assertTrue(printed, printed.contains("Property \"wsAddr\" must not be empty."));
    assertTrue(printed, printed.contains("Property \"password\" must not be empty."));
    assertTrue(printed, printed.contains("Added connection: tux"));
    assertTrue(printed, printed.contains("Model is valid."));
    // The FLAT layout puts Bank.composite directly inside the saved folder.
    String xml = FileUtils.readFileAsString(new File(saved, "Bank.composite"));
    assertTrue(xml, xml.contains("implementation.cpp") && xml.contains("interface.cpp"));
    assertTrue(xml, xml.contains("FML32"));
    FileUtils.deleteRecursive(dir);
  }
}
