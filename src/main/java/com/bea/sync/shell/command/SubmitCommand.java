/*
 * Implements the SUBMIT shell command, which collects six arguments one at a time and then sends a
 * loaded model to a chosen connection. getNextArgument is asked repeatedly with the values
 * gathered so far and returns the first one still missing, ending with NO_MORE_ARGUMENTS. process
 * then reads those values, builds the SCM and model specs, calls the connection's submit, and
 * saves the returned spec in the environment so that a later submit of the same path reuses it.
 */
package com.bea.sync.shell.command;

import com.bea.sync.common.scm.SCMSpec;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.SyncModel;
import com.bea.sync.shell.api.Argument;
import com.bea.sync.shell.api.Command;
import com.bea.sync.shell.base.BaseCommand;
import com.bea.sync.submit.Submit;
import com.bea.sync.submit.SubmitException;
import com.bea.sync.submit.SyncModelSpec;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Set;

public class SubmitCommand extends BaseCommand
{
    /**
     * Argument names shared by getNextArgument and process; each answer is read back from argVals
     * under the same key it was asked for.
     */
    private static final String METADATA_PATH = "metadataPath";
    private static final String SUBMIT_MODEL_NAME = "submitModelName";
    private static final String SCM_SPEC = "scmSpec";
    private static final String PROJECT_PATH = "projectPath";

    public String getName()
    {
        return "SUBMIT";
    }

    public String getShortHelp()
    {
        return "Submit a model to an endpoint";
    }

    @Override
    public Argument getNextArgument( Map<String, Object> argVals ) throws InternalFailureException
    {
        // An empty map means nothing is chosen yet, so the model is always asked first; each later
        // check looks for its own key, so the order of the checks below is the prompting order.
        if( argVals.size() == 0 )
            return getModelArgument( argVals, "modelName" );

        if( ! argVals.containsKey( "connectionName" ) )
            return getConnectionArgument( argVals, "connectionName", Submit.class );

        if( ! argVals.containsKey( METADATA_PATH ) )
            return new Argument( METADATA_PATH, "Model path in repository?" );

        if( ! argVals.containsKey( SUBMIT_MODEL_NAME ) )
            return new Argument( SUBMIT_MODEL_NAME, "Model name in repository?" );

        if( ! argVals.containsKey( SCM_SPEC ) )
            return new Argument( SCM_SPEC, "SCM URL for externally stored artifacts?" );

        if( ! argVals.containsKey( PROJECT_PATH ) )
            return new Argument( PROJECT_PATH, "Project path to eclipse workspace?" );

        return NO_MORE_ARGUMENTS;
    }


    public Command.Flow process( Map<String, Object> argVals ) throws InternalFailureException
    {
        SyncModel model = getChosenModel( argVals, "modelName" );
        String connName = getChosenConnection( argVals, "connectionName" );

        // A null name means getChosenConnection found no connection, and there is nothing to
        // submit to without one.
        if( connName == null )
            throw new InternalFailureException( "No connection was chosen or available." );

        String metadataPath = (String) argVals.get( METADATA_PATH );
        String modelName = (String) argVals.get( SUBMIT_MODEL_NAME );
        String scmSpecURL = (String) argVals.get( SCM_SPEC );
        String projectPath = (String) argVals.get( PROJECT_PATH );

        // createSCMSpec rejects a null URL with IllegalArgumentException, so a missing scmSpec
        // answer fails here, before anything is submitted.
        SCMSpec sharedSpec = createSCMSpec( scmSpecURL, projectPath );

        SyncModelSpec modelSpec = new SyncModelSpec( modelName, metadataPath );

        // get a default project: the first one known to the environment.
        Set<String> projectNames = getEnvironment().getProjectNames();
        // Project names come from a Set, so which project counts as first depends on that set's
        // iteration order; with no projects the spec gets no business project.
        if( projectNames.size() > 0 )
            modelSpec.setBusinessProject( getEnvironment().getProject( projectNames.iterator().next() ) );

        // use the model spec already saved in the environment for this path, if there is one.

        SyncModelSpec previousSpec = getEnvironment().getModelSpec( modelSpec.getFullPath() );
        // A saved spec replaces the freshly built one entirely, including the business project set
        // above.
        if( previousSpec != null )
            modelSpec = previousSpec;
        
        // The cast throws ClassCastException if the named connection is not a Submit.
        Submit submit = (Submit) getEnvironment().getConnection( connName );

        SyncModelSpec outSpec = null;
        try
        {
            outSpec = submit.submit( model, modelSpec, sharedSpec);
        }
        catch( ConnectionException ex )
        {
            // Both connection and submit failures are wrapped, so callers of process only handle
            // InternalFailureException.
            throw new InternalFailureException( ex );
        }
        catch( SubmitException ex ) {
            throw new InternalFailureException( ex );
        }
        // Saving the returned spec lets the lookup by full path above find it the next time the
        // same model is submitted.
        getEnvironment().saveModelSpec( outSpec );

        return Command.Flow.CONTINUE;
    }

    /**
     * Splits a URL into path, host and protocol; for example, an http URL to host h with path
     * /repo/models yields path /repo/models, host h and protocol http. A string that URL cannot
     * parse, such as one with no protocol, becomes the path as a whole, with no host or protocol
     * set.
     */
    private static SCMSpec createSCMSpec( String scmURL, String projectPath ) throws InternalFailureException
    {
        if( scmURL == null )
        {
            throw new IllegalArgumentException( "SCM spec URL string must not be null." );
        }
        try
        {
            URL url = new URL( scmURL );
            SCMSpec spec = new SCMSpec( url.getPath() );
            spec.setHost( url.getHost() );
            spec.setProtocol( url.getProtocol() );
            spec.setProjectPath( projectPath );

            return spec;
        }
        catch ( MalformedURLException e )
        {
            SCMSpec scmSpec = new SCMSpec( scmURL );
            scmSpec.setProjectPath( projectPath );
            return scmSpec;
        }
    }

}
