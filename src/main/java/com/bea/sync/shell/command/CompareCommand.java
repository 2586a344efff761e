/*
 * COMPARE checks either two loaded sync models or two directory trees for equality and fails with
 * an AssertionException when they differ. The first answer picks the mode, and getNextArgument
 * then asks only that mode's arguments, one per call, offering defaults for the directory filters.
 * In model mode the two models go to SyncModelProc.compare with the registry's type manager; in
 * directory mode both paths are checked and then handed to FileUtils.compareFileSystems.
 */
package com.bea.sync.shell.command;

import com.bea.sync.common.report.ReportPrinter;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.FileUtils;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.proc.SyncModelProc;
import com.bea.sync.model.types.ModelTypeManager;
import com.bea.sync.shell.api.Argument;
import com.bea.sync.shell.api.Command;
import com.bea.sync.shell.api.MultiValuedArgument;
import com.bea.sync.shell.base.AssertionException;
import com.bea.sync.shell.base.BaseCommand;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Command COMPARE
 */
public class CompareCommand extends BaseCommand
{
    public static final String COMMAND_NAME = "COMPARE";
    static final String TYPE = "type";
    static final String MODEL1 = "model1";
    static final String MODEL2 = "model2";
    static final String DIR1 = "dir1";
    static final String DIR2 = "dir2";
    static final String EXTENSIONS = "extensions";
    static final String IGNORE = "ignore";

    /**
     * Values stored under TYPE by the mode choice, tested both in getNextArgument and in process.
     */
    static final String MODEL = "models";
    static final String DIR= "directories";

    public String getName()
    {
        return COMMAND_NAME;
    }

    public String getShortHelp()
    {
        return "Compare two models or directories for equality";
    }

    public Argument getNextArgument(Map<String, Object> argVals) throws InternalFailureException
    {
        if(argVals.size() == 0)
        {
            MultiValuedArgument arg = new MultiValuedArgument(TYPE, "Compare");
            // Models is preselected.
            arg.addDefaultOption("Models", MODEL);
            arg.addOption("Directories", DIR);
            return arg;
        }
        else if (argVals.get(TYPE).equals(MODEL))
        {
            // Each model is asked through BaseCommand, so a single loaded model is offered as the
            // default, and nothing stops the same model from being chosen twice.
            if(argVals.get(MODEL1) == null)
            {
                return getModelArgument(argVals, MODEL1);
            }
            else if(argVals.get(MODEL2) == null)
            {
                return getModelArgument(argVals, MODEL2);
            }
        }
        else if (argVals.get(TYPE).equals(DIR))
        {
            if(argVals.get(DIR1) == null)
            {
                return new Argument(DIR1, "First directory to compare?");
            }
            else if(argVals.get(DIR2) == null)
            {
                return new Argument(DIR2, "Second directory to compare?");
            }
            else if(argVals.get(EXTENSIONS) == null)
            {
                // The * default means no extension filter.
                return new Argument(EXTENSIONS, "Extensions to consider (comma-delimited or * for all)?", "*");
            }
            else if(argVals.get(IGNORE) == null)
            {
                // The none default means no file is ignored.
                return new Argument(IGNORE, "Files to ignore (command-delimited or \"none\" to consider all)?",
                        "none");
            }
        }
        // Reached once every argument of the chosen mode is answered, or when the type value
        // matches neither mode.
        return NO_MORE_ARGUMENTS;
    }

    public Flow process(Map<String, Object> argVals) throws InternalFailureException
    {
        String type = (String)argVals.get(TYPE);
        if(type == null)
            throw new InternalFailureException("Type cannot be null.");

        if (type.equals(MODEL))
        {
            SyncModel model1 = getChosenModel(argVals, MODEL1);
            SyncModel model2 = getChosenModel(argVals, MODEL2);

            ModelTypeManager typeMgr = getEnvironment().getRegistry().getTypeManager();

            getEnvironment().print("Comparing models...\n");
            StatusReport messages = SyncModelProc.compare(typeMgr, model1, model2);
            // The differences are printed for the user and also carried in the exception message.
            if(messages.hasErrors())
            {
                String report = ReportPrinter.printToString(messages, "  Models are different:\n", null);
                getEnvironment().print(report);
                throw new AssertionException("Models did not compare: " + report);
            }
            getEnvironment().print("  Models are the same!\n");
        }
        else if(type.equals(DIR))
        {

            try
            {
                String dir1Name = (String)argVals.get(DIR1);
                // Validation runs inside the try, so a missing or unreadable directory, like any
                // InternalFailureException from compareFileSystems, surfaces as an
                // AssertionException.
                validateDirectoryArgument(dir1Name, "First directory");

                String dir2Name = (String)argVals.get(DIR2);
                validateDirectoryArgument(dir2Name, "Second directory");

                String[] extensions = null;
                String extensionStr = (String)argVals.get(EXTENSIONS);
                // A null array means every file is compared; any other value is split with
                // StringUtil.split and passed as the filter.
                if(extensionStr != null && !extensionStr.equals("*"))
                {
                    List<String> extList = StringUtil.split(extensionStr, ", ");
                    extensions = extList.toArray(new String[extList.size()]);
                }

                List<String> ignore = new ArrayList<String>();
                String ignoreStr = (String)argVals.get(IGNORE);
                // An empty list means no file is ignored.
                if(ignoreStr != null && !ignoreStr.equals("none"))
                {
                    ignore = StringUtil.split(ignoreStr, ", ");
                }

                getEnvironment().print("Comparing directories...\n");
                FileUtils.compareFileSystems(dir1Name, dir2Name, extensions, ignore);
                getEnvironment().print("  Directories are the same!\n");
            }
            catch(InternalFailureException e)
            {
                throw new AssertionException(e);
            }
            catch(IOException e)
            {
                // I/O errors, including one from getCanonicalPath while building a validation
                // message, are reported as internal failures rather than as a failed comparison.
                throw new InternalFailureException(e.getMessage(), e);
            }
        }
        else
        {
            throw new InternalFailureException("Unknown comparison type value: " + type);
        }

        return Flow.CONTINUE;
    }

    private void validateDirectoryArgument(String dir, String name) throws IOException, InternalFailureException
    {
        if(dir == null)
            throw new InternalFailureException(name + " is null.");

        File dirFile = new File(dir);

        if(!dirFile.exists())
        {
            // The canonical path in the message shows the location that was resolved, for example
            // a relative name resolved against the working directory.
            throw new InternalFailureException(name + " does not exist: " + dirFile.getCanonicalPath());
        }
        else if(!dirFile.canRead())
        {
            throw new InternalFailureException(name + " cannot be read: " + dirFile.getCanonicalPath());
        }
    }
}
