/*
 * Feeds commands from parsed script blocks to the shell one at a time. A stack of block cursors
 * lets pushBlock put another block on top, which runs to its end before the block below resumes.
 * nextCommand returns the next command name, and readArg then supplies that command's argument
 * values, expanding %name% variables from the environment. printStack reports the command each
 * active block is on.
 */
package com.bea.sync.shell.script;

import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.shell.api.Argument;
import com.bea.sync.shell.api.CommandProvider;
import com.bea.sync.shell.api.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScriptProvider implements CommandProvider {
	private String file;
	private Map<String, BlockInfo> blocks;
	private Stack<BlockContext> blockStack=new Stack<BlockContext>();
	private Environment env;
	private static final Pattern VARIABLE_PATTERN = Pattern.compile( "%(\\w*)%");
	
	/**
	 * The starting block is pushed at once, so nextCommand can be called right after construction.
	 */
	public ScriptProvider(String fileName, Map<String, BlockInfo> blocks, BlockInfo block, Environment env) {
		this.file = fileName;
		this.blocks = blocks;
		pushBlock(block);
		this.env = env;
	}

	public String nextCommand() throws InternalFailureException {
		// A finished block is popped and the loop tries the block beneath, so the block that
		// pushed it continues after its current command; null comes back only once every block is
		// used up.
		while (!blockStack.isEmpty()) {
			BlockContext currentBlock = blockStack.peek();
			
			String nextCommand = currentBlock.nextCommand();
			
			if (nextCommand != null) {
				return nextCommand;
			} else {
				blockStack.pop();
			}
		}
		return null;
	}

	public String readArg(Argument arg) throws InternalFailureException {
		String argName = arg.getName();
		BlockContext currentBlock = blockStack.peek();
		String value = currentBlock.currentCommand.props.get(argName);
		
		// A keyed value with the argument's name wins; otherwise the next unused positional value
		// is taken, so positional values fill arguments in the order they are asked for. For
		// example, copy a b gives a to the first argument read and b to the second.
		if (value == null && currentBlock.nonKeyPropIter.hasNext()) {
			value = currentBlock.nonKeyPropIter.next();
		}
		// Neither a keyed nor a positional value is left, so the command cannot be completed from
		// the script.
		if (value == null) {
			throw new InternalFailureException("Missing property '" + argName + "' for command '" + 
					currentBlock.currentCommand.command + "'");
		}
		value = resolveVariables( value );
		
		return value;
	}
	
	/**
	 * resolve any variable references (written as %name%) in
	 * the original string.
	 * @param value - the original string
	 * @return the original string with variable references replaced by the appropriate value
	 */
	String resolveVariables(String value) {
		// optimize by checking for the percent sign before creating matcher
		if(value == null || value.indexOf('%') < 0)
			return value;
		// Example: with variable HOME set to /u, %HOME%/x becomes /u/x, while a name with no value
		// is left as written.
		StringBuffer expandedString = new StringBuffer();
		Matcher matcher = VARIABLE_PATTERN.matcher( value );

		while ( matcher.find() ) {
			String varName = matcher.group( 1 );
			if ( varName == null ) {
				varName = matcher.group( 2 );
			}
			String varValue = env.getVariable( varName );
			if ( varValue != null ) {
				// quoteReplacement keeps any $ or backslash in the value literal instead of
				// treating them as group references.
				matcher.appendReplacement( expandedString, Matcher.quoteReplacement( varValue ) );
			} else {
				// no expansion, put back the text matched
				matcher.appendReplacement(expandedString, matcher.group(0));
			}
		}
		matcher.appendTail(expandedString);
		return expandedString.toString();
	}
	

	public String printStack() {
		StringBuffer str = new StringBuffer();
		str.append("Script stack:\n");
		// Copying the stack lists it bottom to top, so reversing it puts the innermost block
		// first, as in a Java stack trace.
		List<BlockContext> popOrder = new ArrayList<BlockContext>(blockStack);
		Collections.reverse(popOrder);
		
		for (BlockContext context : popOrder) {
			str.append("\tat ");
			str.append(context.name);
			str.append(":");
			str.append(context.currentCommand.command);
			str.append(" (");
			str.append(new File(file).getAbsolutePath());
			str.append(":");
			str.append(context.currentCommand.lineNumber);
			str.append(")\n");
		}
		return str.toString();
	}
	
	public void pushBlock(String blockName) {
		BlockInfo block = blocks.get(blockName);
		pushBlock(block);
	}
	
	private void pushBlock(BlockInfo block) {
		BlockContext context = new BlockContext(block);
		blockStack.push(context);
	}
	
	/**
	 * Cursor over one block's commands: commandIndex is the next command to hand out and
	 * currentCommand is the one most recently returned.
	 */
	private static class BlockContext {
		String name;
		List<CommandInfo> commands;
		CommandInfo currentCommand;
		int commandIndex = 0;
		Iterator<String> nonKeyPropIter;

		public BlockContext (BlockInfo block) {
			this.name = block.getName();
			commands = block.getCommands();
		}
		
		public String nextCommand() {
			if (commandIndex < commands.size()) {
				currentCommand = commands.get(commandIndex);
				// A fresh iterator for each command makes its positional values start again from
				// the first.
				nonKeyPropIter = currentCommand.noKeyProps.iterator();
				commandIndex++;
				return currentCommand.command;
			} else {
				return null;
			}
		}
	}

}
