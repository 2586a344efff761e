package com.bea.sync.shell.script;

import java.util.ArrayList;
import java.util.List;

/**
 * Named block of a script, holding its commands in script order.
 */
public class BlockInfo {
	private final String name;
	private final List<CommandInfo> commands = new ArrayList<CommandInfo>();
	
	public BlockInfo(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Returns the live list.
	 */
	public List<CommandInfo> getCommands() {
		return commands;
	}
	
	public void addCommand(CommandInfo command) {
		commands.add(command);
	}
}
