package com.bea.sync.shell.script.parser;

import antlr.CommonAST;
import antlr.Token;
import antlr.collections.AST;

/**
 * AST node that keeps the line of the token it was made from, so that script commands can report
 * it. ScriptInfo sets it as the parser's node class.
 */
public class CommonASTWithLines extends CommonAST {
	private static final long serialVersionUID = 1L;

	private int line;

	@Override
	public void initialize(Token tok) {
		super.initialize(tok);
		line = tok.getLine();
	}

	@Override
	public void initialize(AST ast) {
		super.initialize(ast);
		line = ast.getLine();
	}

	@Override
	public int getLine() {
		return line;
	}
}
