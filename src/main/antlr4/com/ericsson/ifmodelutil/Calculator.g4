grammar Calculator;

// Alternatives listed first bind tighter.
expression
    : LPAREN expression RPAREN                      # par
    | <assoc=right> expression POW expression       # pow
    | MINUS expression                              # unaryMinus
    | expression op=(MUL | DIV) expression          # mulDiv
    | expression op=(PLUS | MINUS) expression       # addSub
    | atom                                          # toAtom
    ;

atom
    : NUMBER                                        # number
    ;

LPAREN : '(' ;
RPAREN : ')' ;
POW    : '^' ;
PLUS   : '+' ;
MINUS  : '-' ;
DIV    : '/' ;
MUL    : '*' ;
NUMBER : [0-9]+ ('.' [0-9]+)? ;
WS     : [ \t\r\n]+ -> skip ;
// Any other character becomes a token the parser rejects, so it is not silently dropped.
ERROR  : . ;
