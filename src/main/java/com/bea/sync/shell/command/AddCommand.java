/*
 * Interactive ADD command that defines a new named connection. getNextArgument asks, one answer
 * per call, for the connection name, an endpoint descriptor chosen from the registry, a classpath,
 * and then one value per property definition the chosen descriptor declares, keeping its progress
 * in the shared argument map under private keys. process then types the answers, has the registry
 * validate them against the descriptor, and stores the connection in the environment. process
 * relies on the definitions and descriptor that the property stage put into the map, so it only
 * works once getNextArgument has reached that stage.
 */
package com.bea.sync.shell.command;

import com.bea.sync.api.EndpointDescriptor;
import com.bea.sync.api.props.PropertyDefinition;
import com.bea.sync.api.props.ValueAdapter;
import com.bea.sync.common.report.ReportPrinter;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.common.util.PropertiesUtil;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.shell.api.Argument;
import com.bea.sync.shell.api.Command;
import com.bea.sync.shell.api.MultiValuedArgument;
import com.bea.sync.shell.base.BaseCommand;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class AddCommand extends BaseCommand
{
    public static final String COMMAND_NAME = "ADD";
    static final String ENDPOINT_DESCRIPTOR = "endpointDescriptorClass";
    static final String CLASSPATH = "classpath";

    /**
     * Working set of definitions still to be asked; one is removed per prompt.
     */
    private static final String PROP_DEFINITIONS = "propDefinitions";
    /**
     * Untouched copy of all definitions, which process needs after the working set has been
     * emptied.
     */
    private static final String ORIGINAL_DEFINITIONS = "originalDefinitions";
    /**
     * The chosen registered descriptor, handed to the registry's validation in process.
     */
    private static final String DESCRIPTOR = "descriptor";
    
    public String getName()
    {
        return COMMAND_NAME;
    }

    public String getShortHelp()
    {
        return "Add new connection to the known connections";
    }


    @SuppressWarnings({"unchecked"})
    @Override
    public Argument getNextArgument(Map<String, Object> argVals) throws InternalFailureException
    {
        // An empty map means nothing has been answered yet, so the name is asked first.
        if(argVals.size() == 0)
        {
            return new Argument(CONNECTION_NAME, "Connection name?");
        }
        else if(!argVals.containsKey(ENDPOINT_DESCRIPTOR))
        {
            MultiValuedArgument arg = new MultiValuedArgument(ENDPOINT_DESCRIPTOR, "Endpoint?");

            Map<String, EndpointDescriptor> descriptors = getEnvironment().getRegistry().getRegisteredEndpoints();
            for(EndpointDescriptor descriptor : descriptors.values())
            {
                // The stored value is the descriptor class name, later used to find the registered
                // descriptor.
                arg.addOption(descriptor.getDisplayName(), descriptor.getClass().getName());
            }

            return arg;
        }
        else if(!argVals.containsKey(CLASSPATH))
        {
            return new Argument(CLASSPATH, "Descriptor classpath?");
        }
        else
        {
            Set<PropertyDefinition> defs =
                    (Set<PropertyDefinition>) ObjectUtil.unsafeCast(argVals.get(PROP_DEFINITIONS));
            // First pass through the property stage: the definitions are looked up once and cached
            // in the map, and later calls keep working on the same shrinking set.
            if(defs == null)
            {
                String descriptorClass = (String)argVals.get(ENDPOINT_DESCRIPTOR);
                // The registry keys descriptors by descriptor name, which a descriptor may override,
                // so the registered one is found by its class.
                EndpointDescriptor descriptor = null;
                for(EndpointDescriptor registered : getEnvironment().getRegistry().getRegisteredEndpoints().values())
                    if(registered.getClass().getName().equals(descriptorClass))
                        descriptor = registered;
                if(descriptor == null)
                {
                    getEnvironment().print("Unknown endpoint descriptor class name: " + descriptorClass);
                    throw new InternalFailureException("Unknown descriptor class name: " + descriptorClass);
                }

                defs = descriptor.getPropertyDefinitions();
                argVals.put(PROP_DEFINITIONS, defs);
                argVals.put(DESCRIPTOR, descriptor);
                argVals.put(ORIGINAL_DEFINITIONS, new HashSet<PropertyDefinition>(defs));
            }


            Iterator<PropertyDefinition> iter = defs.iterator();
            if(iter.hasNext())
            {
                PropertyDefinition def = iter.next();
                // Removing each definition as it is asked is what moves the questions forward;
                // with definitions host and port, one call asks one of them, the next call the
                // other, and the third returns NO_MORE_ARGUMENTS.
                iter.remove();

                ValueAdapter valueAdapter = def.getValueAdapter();
                // A value adapter with a fixed list of allowed values turns the question into a
                // choice, each value shown and stored as itself; otherwise the answer is free
                // text.
                if(valueAdapter != null && valueAdapter.allowedValues() != null)
                {
                    String[] allowedValues = valueAdapter.allowedValues();
                    MultiValuedArgument arg = new MultiValuedArgument(def.getName(), "  Property " +
                            def.getName() + "?");
                    for(String value : allowedValues)
                    {
                        arg.addOption(value, value);
                    }
                    return arg;
                }
                return new Argument(def.getName(), "  Property " + def.getName() + "?");
            }

            return NO_MORE_ARGUMENTS;
        }
    }

    @SuppressWarnings({"unchecked"})
    public Flow process(Map<String, Object> argVals) throws InternalFailureException
    {
        String connName = (String)argVals.get(CONNECTION_NAME);

        // The name is checked only now, after every question, so a blank or duplicate name fails
        // at the end of the dialog; the trimmed form is what gets stored.
        connName = validateConnectionName(connName);

        String descriptorClass = (String)argVals.get(ENDPOINT_DESCRIPTOR);
        String classpath = (String)argVals.get(CLASSPATH);

        Properties answers = new Properties();
        Map<String, Class<?>> types = new HashMap<String, Class<?>>();

        Set<PropertyDefinition> defs =
                (Set<PropertyDefinition>) ObjectUtil.unsafeCast(argVals.get(ORIGINAL_DEFINITIONS));

        for(PropertyDefinition def : defs)
        {
            Object val = argVals.get(def.getName());
            // Properties is a Hashtable and rejects null values, so unanswered properties are left
            // out while their type is still recorded.
            if(val != null)
            {
                answers.put(def.getName(), val);
            }
            types.put(def.getName(), def.getType());
        }
        // The answers are typed as they are when the connections file is read back.
        Map<String, Object> props = PropertiesUtil.transformProps(answers, types);

        // The descriptor's configuration checks the answers before the connection is kept.
        StatusReport report = getEnvironment().getRegistry().validateProperties(
                (EndpointDescriptor)argVals.get(DESCRIPTOR), props);
        // A null report counts as valid; errors abort before anything is stored, with the whole
        // report in the exception message.
        if(report != null && report.hasErrors())
            throw new InternalFailureException(ReportPrinter.printToString(report, "Connection properties are not valid:", null));

        getEnvironment().addConnection(connName, descriptorClass, classpath, props);

        getEnvironment().print("Added connection: " + connName + "\n");
        
        return Flow.CONTINUE;
    }

    private String validateConnectionName(String connName) throws InternalFailureException
    {
         if(connName == null)
            throw new InternalFailureException("Connection name cannot be null.");

        // Surrounding spaces are dropped first, so "  prod " is stored as "prod" and a name made
        // only of spaces is rejected as blank.
        connName = connName.trim();
         if(connName.equals(""))
            throw new InternalFailureException("Connection name cannot be blank or empty.");

        // With BaseEnvironment the match is exact, so with "prod" present, "Prod" is still
        // accepted.
        if(getEnvironment().getConnectionNames().contains(connName))
            throw new InternalFailureException("Connection named '" + connName + "' already exists.");

        return connName;
    }

}
