/*
 * Turns a parsed script tree into a list of BlockInfo objects. The SCRIPT root holds BLOCK nodes,
 * each a STRING name followed by COMMAND nodes, and each COMMAND is a STRING name followed by
 * PROPERTY nodes. script calls block for each BLOCK, block calls command, and command calls
 * property, passing down the object being filled. Each rule leaves the node after its subtree in
 * the inherited _retTree field, and the caller reads it at once to go on. A RecognitionException
 * is reported, and that rule skips to the next sibling, so the walk continues with partial
 * results.
 */
package com.bea.sync.shell.script.parser;

import antlr.NoViableAltException;
import antlr.RecognitionException;
import antlr.TreeParser;
import antlr.collections.AST;

import com.bea.sync.shell.script.BlockInfo;
import com.bea.sync.shell.script.CommandInfo;

import java.util.ArrayList;
import java.util.List;

public class ScriptWalker extends TreeParser       implements ScriptLexerTokenTypes
 {

	/**
	 * Strips the first and last characters when the text starts with a double quote, so
	 * "\"deploy\"" becomes deploy. Other text, and null, pass through unchanged.
	 */
	private String removeQuotes(String text) {
		if (text == null) {
			return text;
		}
		if (text.startsWith("\"")) {
			return text.substring(1, text.length() - 1);
		}
		return text;
	}
public ScriptWalker() {
	tokenNames = _tokenNames;
}

	public final  List<BlockInfo>  script(AST _t) throws RecognitionException {
		
		AST script_AST_in = (_t == ASTNULL) ? null : (AST)_t;
		
		List<BlockInfo> blocks = new ArrayList<BlockInfo>();
		
		
		try {      // for error handling
			AST __t261 = _t;
			AST tmp1_AST_in = (AST)_t;
			match(_t,SCRIPT);
			_t = _t.getFirstChild();
			{
			_loop263:
			do {
				// An exhausted child list is mapped to ASTNULL so that getType() can still be
				// called and the loop ends cleanly instead of failing on null.
				if (_t==null) _t=ASTNULL;
				if ((_t.getType()==BLOCK)) {
					block(_t,blocks);
					_t = _retTree;
				}
				else {
					break _loop263;
				}
				
			} while (true);
			}
			// Goes back to the SCRIPT node itself before stepping to its sibling, because _t was
			// moved down into its children.
			_t = __t261;
			_t = _t.getNextSibling();
		}
		catch (RecognitionException ex) {
			reportError(ex);
			if (_t!=null) {_t = _t.getNextSibling();}
		}
		_retTree = _t;
		return blocks;
	}
	
	public final  void block(AST _t, List<BlockInfo> blocks ) throws RecognitionException {
		
		AST block_AST_in = (_t == ASTNULL) ? null : (AST)_t;
		AST name = null;
		AST name_AST_in = null;
		BlockInfo block = null;
		
		try {      // for error handling
			AST __t268 = _t;
			AST tmp2_AST_in = (AST)_t;
			match(_t,BLOCK);
			_t = _t.getFirstChild();
			name = (AST)_t;
			AST name_AST_in2 = (AST)_t;
			match(_t,STRING);
			_t = _t.getNextSibling();
			
							  block = new BlockInfo(removeQuotes(name.getText()));
			
			{
			_loop270:
			do {
				if (_t==null) _t=ASTNULL;
				if ((_t.getType()==COMMAND)) {
					command(_t,block);
					_t = _retTree;
				}
				else {
					break _loop270;
				}
				
			} while (true);
			}
			_t = __t268;
			_t = _t.getNextSibling();
			
							  // The block is added only after all of its commands were walked, so
							  // a block whose walk throws partway is left out of the returned
							  // list.
							  blocks.add(block);
			
		}
		catch (RecognitionException ex) {
			reportError(ex);
			if (_t!=null) {_t = _t.getNextSibling();}
		}
		_retTree = _t;
	}
	
	public final  void command(AST _t,BlockInfo block ) throws RecognitionException {
		
		AST command_AST_in = (_t == ASTNULL) ? null : (AST)_t;
		AST name = null;
		AST name_AST_in = null;
		CommandInfo cmd = null;
		
		try {      // for error handling
			AST __t274 = _t;
			AST tmp3_AST_in = (AST)_t;
			match(_t,COMMAND);
			_t = _t.getFirstChild();
			name = (AST)_t;
			AST name_AST_in2 = (AST)_t;
			match(_t,STRING);
			_t = _t.getNextSibling();
			
						// The command keeps the source line of its name token. It is attached to
						// the block before its properties are walked, so it stays even if a
						// property fails.
						cmd = new CommandInfo(removeQuotes(name.getText()), name.getLine());
						block.addCommand(cmd);
			
			{
			_loop276:
			do {
				if (_t==null) _t=ASTNULL;
				if ((_t.getType()==PROPERTY)) {
					property(_t,cmd);
					_t = _retTree;
				}
				else {
					break _loop276;
				}
				
			} while (true);
			}
			_t = __t274;
			_t = _t.getNextSibling();
		}
		catch (RecognitionException ex) {
			reportError(ex);
			if (_t!=null) {_t = _t.getNextSibling();}
		}
		_retTree = _t;
	}
	
	public final  void property(AST _t,CommandInfo cmd) throws RecognitionException {
		
		AST property_AST_in = (_t == ASTNULL) ? null : (AST)_t;
		AST name = null;
		AST name_AST_in = null;
		AST value = null;
		AST value_AST_in = null;
		
		try {      // for error handling
			AST __t280 = _t;
			AST tmp4_AST_in = (AST)_t;
			match(_t,PROPERTY);
			_t = _t.getFirstChild();
			name = (AST)_t;
			AST name_AST_in2 = (AST)_t;
			match(_t,STRING);
			_t = _t.getNextSibling();
			{
			if (_t==null) _t=ASTNULL;
			switch ( _t.getType()) {
			case STRING:
			{
				value = (AST)_t;
				AST value_AST_in2 = (AST)_t;
				match(_t,STRING);
				_t = _t.getNextSibling();
				break;
			}
			// Type 3 is NULL_TREE_LOOKAHEAD, the ASTNULL marker set just above. It means the
			// property has a name but no value, which leads to the one-argument addProp below.
			case 3:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(_t);
			}
			}
			}
			
						if (value == null) {
							  cmd.addProp(removeQuotes(name.getText()));
						}
						else {
							  cmd.addProp(removeQuotes(name.getText()), removeQuotes(value.getText()));
						}
						
			_t = __t280;
			_t = _t.getNextSibling();
		}
		catch (RecognitionException ex) {
			reportError(ex);
			if (_t!=null) {_t = _t.getNextSibling();}
		}
		_retTree = _t;
	}
	
	
	/**
	 * Printable names indexed by token-type code: entry 4 is STRING and entry 11 is SCRIPT, so the
	 * order must match ScriptLexerTokenTypes.
	 */
	public static final String[] _tokenNames = {
		"<0>",
		"EOF",
		"<2>",
		"NULL_TREE_LOOKAHEAD",
		"STRING",
		"WS",
		"LINE_COMMENT",
		"LBRACE",
		"RBRACE",
		"EQUALS",
		"SEMI",
		"SCRIPT",
		"BLOCK",
		"COMMAND",
		"PROPERTY"
	};
	
	}
