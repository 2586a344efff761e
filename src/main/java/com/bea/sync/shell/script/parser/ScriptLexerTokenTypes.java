/*
 * Integer token-type codes that ScriptWalker implements to match tree nodes; each code is also the
 * index of its name in ScriptWalker._tokenNames, so the two must change together.
 */
package com.bea.sync.shell.script.parser;

public interface ScriptLexerTokenTypes {
	public final static int EOF = 1;
	public final static int NULL_TREE_LOOKAHEAD = 3;
	public final static int STRING = 4;
	public final static int WS = 5;
	public final static int LINE_COMMENT = 6;
	public final static int LBRACE = 7;
	public final static int RBRACE = 8;
	public final static int EQUALS = 9;
	public final static int SEMI = 10;
	public final static int SCRIPT = 11;
	public final static int BLOCK = 12;
	public final static int COMMAND = 13;
	public final static int PROPERTY = 14;
}
