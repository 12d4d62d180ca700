/*
 * Checks that FormulaParser.parseFormula evaluates arithmetic to a Double and returns null for
 * input it cannot fully consume.
 */
package com.ericsson.ifmodelutil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class FormulaParserTest {

	@Test
	void evaluatesWithPrecedenceAndAssociativity() {
		assertEquals(14.0, FormulaParser.parseFormula("2+3*4"));
		assertEquals(20.0, FormulaParser.parseFormula("(2 + 3) * 4"));
		assertEquals(3.0, FormulaParser.parseFormula("10-4-3"));
		// ^ is right-associative, so 2^(3^2) = 512, and it binds tighter than unary minus, so -2^2
		// is -4.
		assertEquals(512.0, FormulaParser.parseFormula("2^3^2"));
		assertEquals(-4.0, FormulaParser.parseFormula("-2^2"));
		assertEquals(8.0, FormulaParser.parseFormula("3--5"));
		// / divides as floating point, so 7/2 is 3.5.
		assertEquals(3.5, FormulaParser.parseFormula("7/2"));
	}

	@Test
	void rejectsUnsupportedOrLeftoverInput() {
		assertNull(FormulaParser.parseFormula("3<"));
		assertNull(FormulaParser.parseFormula("2+3)"));
		assertNull(FormulaParser.parseFormula("2+"));
	}
}
