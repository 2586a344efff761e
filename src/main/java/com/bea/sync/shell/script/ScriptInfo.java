/*
 * Parses a script file into named blocks. parse runs the lexer and parser over the file, has the
 * walker turn the resulting tree into a list of BlockInfo, and stores each block by name. The
 * other methods only read that map or add to it.
 */
package com.bea.sync.shell.script;

import antlr.ANTLRException;
import antlr.ASTFactory;
import antlr.CommonAST;

import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.shell.script.parser.CommonASTWithLines;
import com.bea.sync.shell.script.parser.ScriptLexer;
import com.bea.sync.shell.script.parser.ScriptParser;
import com.bea.sync.shell.script.parser.ScriptWalker;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScriptInfo {
	private String file;
	/**
	 * LinkedHashMap keeps the blocks in file order for getBlockNames; a repeated name replaces the
	 * earlier block but keeps its first position.
	 */
	private Map<String, BlockInfo> blocks = new LinkedHashMap<String, BlockInfo>();
	
	
	public ScriptInfo(String fileName) {
		this.file = fileName;
	}
	
	public String getFile() {
		return file;
	}
	
	public void addBlock(BlockInfo block){
		blocks.put(block.getName(), block);
	}
	
	public List<String> getBlockNames(){
		return new ArrayList<String>(blocks.keySet());
	}

	/**
	 * Returns the live map rather than a copy, so changes made through it affect this script.
	 */
	public Map<String, BlockInfo> getBlocks() {
		return blocks;
	}
	
	public BlockInfo getBlock(String name) {
		return blocks.get(name);
	}
	
	
	public static ScriptInfo parse(String file) throws InternalFailureException {
		ScriptInfo script = new ScriptInfo(file);
		try {
			FileReader fileReader = new FileReader(file);
			BufferedReader reader = new BufferedReader( fileReader);

			ScriptLexer lexer = new ScriptLexer(reader);
			ScriptParser parser = new ScriptParser(lexer);
			ASTFactory factory = new ASTFactory();
			// Tree nodes are created as CommonASTWithLines instead of the factory's default node
			// class.
			factory.setASTNodeClass(CommonASTWithLines.class);
			parser.setASTFactory(factory);

			// The reader is closed even when parsing throws, and the tree is walked only after a
			// successful parse.
			try {
				parser.script();
			} finally {
				reader.close();
			}
			
			CommonAST ast = (CommonAST) parser.getAST();

			ScriptWalker walker = new ScriptWalker();
			
			List<BlockInfo> blockList = walker.script(ast);
			
			for (BlockInfo block : blockList) {
				script.addBlock(block);
			}
			
		} catch (IOException e) {
			// Both I/O and grammar errors are rethrown with only their message, dropping the
			// original exception.
			throw new InternalFailureException(e.getMessage());
		} catch (ANTLRException e) {
			throw new InternalFailureException(e.getMessage());
		}
		return script;
		
	}
	
}
