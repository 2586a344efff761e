/*
 * Implements the REGISTER command, which builds an endpoint descriptor from a class name and a
 * classpath and registers it with the environment's registry. It prompts for the class name and
 * then the classpath, and process passes both answers to the registry.
 */
package com.bea.sync.shell.command;

import com.bea.sync.api.EndpointDescriptor;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.shell.api.Argument;
import com.bea.sync.shell.api.Command;
import com.bea.sync.shell.base.BaseCommand;

import java.util.Map;

/**
 * REGISTER command.
 */
public class RegisterCommand extends BaseCommand {
    private static final String DESCRIPTOR_CLASS = "descriptorClass";
    private static final String CLASSPATH = "classpath";    
    public String getName() {
        return "REGISTER";
    }

    public String getShortHelp() {
        return "Dynamically register a new endpoint descriptor";
    }

    @Override
    public Argument getNextArgument(Map<String, Object> argVals)
        throws InternalFailureException {
        if (argVals.size() == 0) {
            return new Argument(DESCRIPTOR_CLASS, 
                "Endpoint descriptor class name?");
        } else if (!argVals.containsKey(CLASSPATH)) {
            return new Argument(CLASSPATH, 
                "Descriptor classpath?");
        }
        return NO_MORE_ARGUMENTS;
    }

    public Command.Flow process(Map<String, Object> argVals) throws InternalFailureException {
        String descriptorClass = (String)argVals.get(DESCRIPTOR_CLASS);
        String classpath = (String)argVals.get(CLASSPATH);
        
        try {
            EndpointDescriptor descriptor =
                getEnvironment().getRegistry().newDescriptor(descriptorClass, classpath);
            getEnvironment().getRegistry().registerEndpoint(descriptor);
        } catch (InternalFailureException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalFailureException(e);
        }
                
        return Command.Flow.CONTINUE;
    }
}
