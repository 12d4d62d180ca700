package com.ericsson.ifmodelutil;

import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CodePointCharStream;
import org.antlr.v4.runtime.CommonTokenStream;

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
        // from here.
        final CalculatorParser.ExpressionContext expressionContext = formulaParser.expression();
        final CalculatorVisitorImpl visitor = new CalculatorVisitorImpl();

        return visitor.visit(expressionContext);
    }
}
