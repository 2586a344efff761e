package com.bea.sync.shell;

import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.shell.api.CommandProcessor;
import com.bea.sync.shell.api.CommandProvider;
import com.bea.sync.shell.api.Environment;
import com.bea.sync.shell.base.BaseEnvironment;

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
    Environment env = new ConfigFileEnvironment(connectionFile);
    // Default commands are registered on the same environment after the connections file has been
    // loaded.
    BaseEnvironment.installDefaultCommands(env);

    CommandProvider provider = new InteractiveCommandProvider(env);
    CommandProcessor processor = new CommandProcessor(env, provider);
    processor.process();
  }

  public static void main(String[] args)
    throws InternalFailureException, IOException
  {
    // Lookup order: the "connections" system property, then connections.txt in the current
    // directory, then connections.txt under the syncshell directory in the user's home.
    String connFileName =
      loadFile(DEFAULT_CONNECTIONS_FILE, CONNECTIONS_PROPERTY);

    File connFile = new File(connFileName);
    // Created empty so that ConfigFileEnvironment can read it and, because saving only writes to
    // an existing file, later changes are persisted.
    if(!connFile.exists())
    {
      log.info("Creating empty connection file at " + connFile.getCanonicalPath());
      connFile.createNewFile();
    }

    SyncShell shell = new SyncShell(connFileName);
    shell.process();
  }

  private static String loadFile(String fileName, String systemProperty)
    throws IOException
  {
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
      // Creates only this one level. The result of mkdir is not checked.
      syncDir.mkdir();
    }

    return new File(syncDir, fileName).getCanonicalPath();
  }
}
