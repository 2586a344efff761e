// Grammar of shell scripts: blocks of commands, each command with keyless and key=value properties.
//   main { load "/tmp/my model" modelName=m1; save m1 %dir%/out FLAT; }
// The lexer's vocabulary (ScriptLexer, its default) is also the one the parser exports, so both
// implement ScriptLexerTokenTypes: STRING=4 ... SEMI=10 in lexer rule order, then the parser's
// SCRIPT=11 ... PROPERTY=14. ScriptWalker walks the tree the parser builds:
//   SCRIPT( BLOCK( STRING, COMMAND( STRING, PROPERTY( STRING [STRING] )* )* )* )
header {
package com.bea.sync.shell.script.parser;
}

class ScriptLexer extends Lexer;
options {
	charVocabulary = '\u0000'..'\uFFFE';
}

// A word, or a double-quoted text whose quotes the walker removes.
STRING
	:	('"' (~('"' | '\n' | '\r'))* '"')
	|	(~(' ' | '\t' | '\f' | '\n' | '\r' | '{' | '}' | '=' | ';' | '"' | '#'))+
	;

WS
	:	(' ' | '\t' | '\f' | ('\r' ('\n')? | '\n') { newline(); })
		{ $setType(Token.SKIP); }
	;

LINE_COMMENT
	:	'#' (~('\n' | '\r'))*
		{ $setType(Token.SKIP); }
	;

LBRACE	:	'{' ;
RBRACE	:	'}' ;
EQUALS	:	'=' ;
SEMI	:	';' ;


class ScriptParser extends Parser;
options {
	exportVocab = ScriptLexer;
	buildAST = true;
	// A syntax error ends the parse, and ScriptInfo reports it, instead of running a part.
	defaultErrorHandler = false;
}

tokens {
	SCRIPT;
	BLOCK;
	COMMAND;
	PROPERTY;
}

script
	:	(block)* EOF!
		{ #script = #([SCRIPT, "script"], #script); }
	;

block
	:	STRING LBRACE! (command)* RBRACE!
		{ #block = #([BLOCK, "block"], #block); }
	;

command
	:	STRING (property)* SEMI!
		{ #command = #([COMMAND, "command"], #command); }
	;

property
	:	STRING (EQUALS! STRING)?
		{ #property = #([PROPERTY, "property"], #property); }
	;
