/*
 * Holds one parsed script command: its name, its source line, its positional values in order and
 * its keyed values by name.
 */
package com.bea.sync.shell.script;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandInfo {
	public final String command;
	/**
	 * Keyed values; adding the same key twice keeps only the last value.
	 */
	public final Map<String,String> props = new HashMap<String,String>();
	public final List<String> noKeyProps = new ArrayList<String>();
	public final int lineNumber;
	
	public CommandInfo(String command, int lineNumber) {
		this.command = command;
		this.lineNumber = lineNumber;
	}
	
	public CommandInfo(String command, int lineNumber, String...propValues) {
		this(command, lineNumber);
		noKeyProps.addAll(Arrays.asList(propValues));
	}
	
	public void addProp(String value) {
		noKeyProps.add(value);
	}
	
	public void addProp(String prop, String value) {
		props.put(prop, value);
	}
	
	@Override
	public String toString() {
		// Renders the name, then the positional values, then key=value pairs and a closing
		// semicolon, e.g. copy a b x=1; the keyed pairs follow HashMap order, not input order.
		StringBuffer str = new StringBuffer(command);
		
		for (String prop : noKeyProps) {
			str.append(" ");
			str.append(prop);
		}
		
		for (Map.Entry<String, String> entry : props.entrySet()) {
			str.append(" ");
			str.append(entry.getKey());
			str.append("=");
			str.append(entry.getValue());
		}
		
		str.append(";");
		return str.toString();
	}
}
