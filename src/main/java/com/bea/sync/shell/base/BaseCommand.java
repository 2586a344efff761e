/*
 * Shared base for shell commands: it holds the environment a command is bound to and builds the
 * prompts that let a user pick a model or a connection from that environment. A command's
 * getNextArgument can return getModelArgument or getConnectionArgument for a key, and its process
 * later reads the answer back with getChosenModel or getChosenConnection under the same key. When
 * nothing can be offered, the builders store null under the key, so the matching reader throws an
 * InternalFailureException that names the command which creates one. setEnvironment must run
 * before any of these helpers, since each of them reads the environment.
 */
package com.bea.sync.shell.base;

import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.SyncModel;
import com.bea.sync.shell.api.Argument;
import com.bea.sync.shell.api.Command;
import com.bea.sync.shell.api.ConnectionDescriptor;
import com.bea.sync.shell.api.Environment;
import com.bea.sync.shell.api.MultiValuedArgument;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class BaseCommand implements Command
{
    public static final String MODEL_NAME = "modelName";
    public static final String CONNECTION_NAME = "connectionName";

    /**
     * Set through setEnvironment; BaseEnvironment.registerCommand does this when the command is
     * registered.
     */
    private Environment env;

    public void setEnvironment(Environment env)
    {
        this.env = env;
    }

    protected Environment getEnvironment()
    {
        return env;
    }

    public Argument getNextArgument(Map<String, Object> argVals) throws InternalFailureException
    {
        // Default for commands that take no arguments: the very first request already reports that
        // none are needed.
        return NO_MORE_ARGUMENTS;
    }


    protected Argument getModelArgument(Map<String, Object> argVals, String argName)
    {
        Set<String> modelNames = getEnvironment().getModelNames();
        if(modelNames.size() > 0)
        {
            MultiValuedArgument arg = new MultiValuedArgument(argName, "Choose model:");
            // With exactly one model it becomes the default option, so a sole model named main is
            // offered preselected; with several, each becomes a plain option in the order the
            // environment's set iterates, which for BaseEnvironment is sorted.
            if(modelNames.size() == 1)
            {
                String modelName = modelNames.iterator().next();
                arg.addDefaultOption(modelName, modelName);
            }
            else
            {
                for(String name : modelNames)
                {
                    arg.addOption(name,name);
                }
            }
            return arg;
        }
        else
        {
            argVals.put(argName, null);
            return null;
        }
    }

    protected SyncModel getChosenModel(Map<String, Object> argVals, String argName) throws InternalFailureException
    {
        // The cast holds because the options built above store the model name as their value.
        String modelName = (String)argVals.get(argName);
        if(modelName == null)
            throw new InternalFailureException("No sync model defined.  Use READ command to read a model.");

        // A name the environment no longer knows also fails here, so callers never receive a null
        // model.
        SyncModel model = getEnvironment().getModel(modelName);
        if(model == null)
            throw new InternalFailureException("Model '" + modelName + "' is null.");

        return model;
    }


    protected Argument getConnectionArgument(Map<String, Object> argVals, String argName, Class<?> requiredInterface) throws InternalFailureException
    {

        // Copied because names whose endpoint lacks requiredInterface are removed below, and the
        // environment's set must stay untouched.
        Set<String> connectionNames = new HashSet<String>(getEnvironment().getConnectionNames());

        // A null requiredInterface offers every connection.
        if(requiredInterface != null)
        {
            Iterator<String> connIter = connectionNames.iterator();
            while(connIter.hasNext())
            {
                String connName = connIter.next();
                ConnectionDescriptor descriptor = getEnvironment().getConnectionDescriptor(connName);
                // The check runs against the environment's registry, so a connection is offered
                // only when its descriptor reports the required interface.
                if(!descriptor.implementsInterface(requiredInterface, getEnvironment().getRegistry()))
                {
                    connIter.remove();
                }
            }
        }

        // With no connection to offer, null is recorded and no more arguments are asked, so process
        // reports it.
        if(connectionNames.size() == 0)
        {
            argVals.put(argName, null);
            return null;
        }

        MultiValuedArgument arg = new MultiValuedArgument(argName, "Choose a connection:");
        if(connectionNames.size() == 1)
        {
            // A single match is preselected as the default.
            String name = connectionNames.iterator().next();
            arg.addDefaultOption(name, name);
        }
        else
        {
            // Keep the sorted order of the environment, but offer only the matching connections
            for(String name : getEnvironment().getConnectionNames())
            {
                if(connectionNames.contains(name))
                {
                    arg.addOption(name,name);
                }
            }
        }

        return arg;
    }


    protected String getChosenConnection(Map<String, Object> argVals, String argName) throws InternalFailureException
    {
        String connectionName = (String)argVals.get(argName);
        if(connectionName == null)
            throw new InternalFailureException("No connections defined.  Use ADD command to add a connection.");

        return connectionName;
    }


}
