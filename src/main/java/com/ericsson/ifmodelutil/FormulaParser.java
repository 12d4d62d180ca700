package com.ericsson.ifmodelutil;

import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CodePointCharStream;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.Token;

/**
 * A fresh lexer, parser and visitor are built on every call, so calls share no state.
 */
public class FormulaParser {
    private FormulaParser() {
    }

    public static Double parseFormula(final String input) {
        final CodePointCharStream inputStream = CharStreams.fromString(input);
        final CalculatorLexer lexer = new CalculatorLexer(inputStream);
        final CommonTokenStream tokens = new CommonTokenStream(lexer);
        final CalculatorParser formulaParser = new CalculatorParser(tokens);
        // ANTLR's default error handling reports syntax errors and recovers rather than throwing
        // from here; a formula with a syntax error or input left over gives null.
        final CalculatorParser.ExpressionContext expressionContext = formulaParser.expression();
        if (formulaParser.getNumberOfSyntaxErrors() > 0 || tokens.LA(1) != Token.EOF)
            return null;
        return new CalculatorVisitorImpl().visit(expressionContext);
    }
}
