/*
 * Starts the sync shell: main finds the connections file and makes sure it exists, and process
 * builds a file-backed environment with the default commands. Commands then come either from the
 * console or from one block of a script, and a CommandProcessor runs them until input ends or a
 * command exits.
 */
package com.bea.sync.shell;

import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.shell.api.CommandProcessor;
import com.bea.sync.shell.api.CommandProvider;
import com.bea.sync.shell.api.Environment;
import com.bea.sync.shell.base.BaseEnvironment;
import com.bea.sync.shell.script.BlockInfo;
import com.bea.sync.shell.script.ScriptInfo;
import com.bea.sync.shell.script.ScriptProvider;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

public class SyncShell
{

  private static Logger log = Logger.getLogger(SyncShell.class);

  private String connectionFile;

  private static final String DEFAULT_CONNECTIONS_FILE = "connections.txt";
  private static final String CONNECTIONS_PROPERTY = "connections";

  public SyncShell(String connectionFile)
  {
    this.connectionFile = connectionFile;
  }

  public void process()
    throws InternalFailureException
  {
    process(null, null);
  }

  /**
   * With a script file, runs its block of the given name, or its first block, instead of reading
   * commands from the user.
   */
  public void process(String scriptFile, String blockName)
    throws InternalFailureException
  {
    Environment env = new ConfigFileEnvironment(connectionFile);
    // Default commands are installed before any provider runs, because the interactive provider
    // looks up help on its first prompt.
    BaseEnvironment.installDefaultCommands(env);

    CommandProvider provider = new InteractiveCommandProvider(env);
    if(scriptFile != null)
    {
      ScriptInfo script = ScriptInfo.parse(scriptFile);
      // For example, a script whose block names list setup before run, given no block name, runs
      // setup.
      if(blockName == null && !script.getBlockNames().isEmpty())
        blockName = script.getBlockNames().get(0);
      BlockInfo block = script.getBlock(blockName);
      if(block == null)
        throw new InternalFailureException("No block '" + blockName + "' in script " + scriptFile);
      provider = new ScriptProvider(scriptFile, script.getBlocks(), block, env);
    }
    CommandProcessor processor = new CommandProcessor(env, provider);
    processor.process();
  }

  /**
   * Arguments: none for the interactive shell, or a script file and optionally the block to run.
   */
  public static void main(String[] args)
    throws InternalFailureException, IOException
  {
    String connFileName =
      loadFile(DEFAULT_CONNECTIONS_FILE, CONNECTIONS_PROPERTY);

    File connFile = new File(connFileName);
    // An empty file is created because ConfigFileEnvironment reads the file at construction and
    // saves only to a file that already exists.
    if(!connFile.exists())
    {
      log.info("Creating empty connection file at " + connFile.getCanonicalPath());
      connFile.createNewFile();
    }

    SyncShell shell = new SyncShell(connFileName);
    shell.process(args.length > 0 ? args[0] : null, args.length > 1 ? args[1] : null);
  }

  private static String loadFile(String fileName, String systemProperty)
    throws IOException
  {
    // Lookup order: the system property value as given, then the file name in the current
    // directory, then the same name inside a syncshell directory under the user's home, which is
    // created if absent.
    String file = System.getProperty(systemProperty);
    if(file != null)
      return file;

    File currentDirFile = new File(fileName);
    if(currentDirFile.exists())
      return fileName;

    String userHome = System.getProperty("user.home");
    File userHomeDir = new File(userHome);
    File syncDir = new File(userHomeDir, "syncshell");
    if(!syncDir.exists())
    {
      log.info("Creating directory for shell files at: "
        + syncDir.getCanonicalPath());
      syncDir.mkdir();
    }

    return new File(syncDir, fileName).getCanonicalPath();
  }
}
