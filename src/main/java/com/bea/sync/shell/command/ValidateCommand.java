/*
 * Implements the VALIDATE shell command: it asks only for a loaded model, checks it against the
 * registry's type manager, and prints whether it is valid.
 */
package com.bea.sync.shell.command;

import com.bea.sync.common.report.ReportPrinter;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.proc.SyncModelProc;
import com.bea.sync.model.types.ModelTypeManager;
import com.bea.sync.shell.api.Argument;
import com.bea.sync.shell.api.Command;
import com.bea.sync.shell.base.AssertionException;
import com.bea.sync.shell.base.BaseCommand;

import java.util.Map;

public class ValidateCommand extends BaseCommand
{
    public String getName()
    {
        return "VALIDATE";
    }

    public String getShortHelp()
    {
        return "Validate a currently loaded model";
    }

    @Override
    public Argument getNextArgument( Map<String, Object> argVals ) throws InternalFailureException
    {
        // Only the model is needed, so any map that already holds a value ends argument
        // collection.
        if( argVals.size() == 0 )
            return getModelArgument( argVals, "modelName" );

        return NO_MORE_ARGUMENTS;
    }

    public Command.Flow process( Map<String, Object> argVals ) throws InternalFailureException
    {
        SyncModel model = getChosenModel( argVals, "modelName" );
        ModelTypeManager typeMgr = getEnvironment().getRegistry().getTypeManager();
        StatusReport problems = SyncModelProc.validate( typeMgr, model );
        // Only errors make the model invalid; a report that holds no errors counts as a pass, and
        // its contents are not printed.
        if( ! problems.hasErrors() )
        {
            getEnvironment().print( "Model is valid.\n" );
            return Command.Flow.CONTINUE;
        }
        else
        {
            String report = ReportPrinter.printToString( problems, "Model is not valid:\n", null );
            getEnvironment().print( report );
            // Throwing after printing ends the command with the same report text instead of
            // returning a flow value, so the failure reaches whatever ran the command.
            throw new AssertionException( report );
        }
    }
}
