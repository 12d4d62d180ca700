/*
 * Checks that ConstantParser resolves named integer constants from XML constant elements, whose
 * values may be literals or formulas over other constants. It also checks that a later node list,
 * the caller hooks and the verbose flag change lookups as expected. Each test builds its DOM from
 * an inline string.
 */
package com.ericsson.ifmodelutil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

class ConstantParserTest {

	/**
	 * Names and values carry stray spaces and must still resolve. SHIFT holds an escaped left
	 * shift, which the formula evaluator does not accept, so looking it up yields null.
	 */
	private static final String CONSTANTS = "<constants>"
			+ "<constant name='BASE' value='0x10'/>"
			+ "<constant name=' COUNT ' value=' BASE * 2 + 1 '/>"
			+ "<constant name='ALIAS' value='COUNT'/>"
			+ "<constant name='NEG' value='-5'/>"
			+ "<constant name='LIMIT' value='1'/>"
			+ "<constant name='SHIFT' value='1 &lt;&lt; 4'/>"
			+ "</constants>";

	private static Document parse(final String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}

	private static NodeList constants(final String xml) throws Exception {
		return parse(xml).getElementsByTagName("constant");
	}

	@Test
	void resolvesNamedConstantsFromXml() throws Exception {
		final ConstantParser parser = new ConstantParser(constants(CONSTANTS));
		assertEquals(16, parser.getIntConstant("BASE"));
		assertEquals(33, parser.getIntConstant("COUNT"));
		assertEquals(33, parser.getIntConstant("ALIAS"));
		// 33 / 2 is 16.5, and the result is expected to be truncated to 16.
		assertEquals(16, parser.getIntConstant("COUNT / 2"));
		// NEG is -5, so 3 - (-5) gives 8.
		assertEquals(8, parser.getIntConstant("3-NEG"));
		assertNull(parser.getIntConstant("MISSING"));
		assertNull(parser.getIntConstant("MISSING+1"));
		assertNull(parser.getIntConstant("SHIFT"));
		assertNull(parser.getIntConstant("BASE+"));
		// An unknown name makes the internal parse throw, while getIntConstant returns null for
		// it.
		assertThrows(NumberFormatException.class, () -> parser.internalParseFormula("MISSING"));
	}

	@Test
	void laterNodeListOverridesEarlier() throws Exception {
		// The second list redefines BASE as 1, so COUNT becomes 1 * 2 + 1 = 3 rather than 33.
		final ConstantParser parser = new ConstantParser(
				List.of(constants(CONSTANTS), constants("<c><constant name='BASE' value='1'/></c>")));
		assertEquals(3, parser.getIntConstant("COUNT"));
	}

	@Test
	void verboseReportsFailures() throws Exception {
		final ConstantParser parser = new ConstantParser(constants(CONSTANTS));
		// System.err is swapped for each phase and restored in finally, so later tests keep the
		// real stream even if an assertion throws.
		final PrintStream err = System.err;
		final ByteArrayOutputStream quiet = new ByteArrayOutputStream();
		final ByteArrayOutputStream verbose = new ByteArrayOutputStream();
		try {
			System.setErr(new PrintStream(quiet, true));
			assertNull(parser.getIntConstant("MISSING"));
			parser.setVerbose(true);
			System.setErr(new PrintStream(verbose, true));
			assertNull(parser.getIntConstant("MISSING"));
		} finally {
			System.setErr(err);
		}
		assertEquals("", quiet.toString());
		assertTrue(verbose.toString().contains("MISSING"));
	}

	@Test
	void evaluatesFormulaOverConstants() throws Exception {
		final ConstantParser parser = new ConstantParser(constants(CONSTANTS));
		// 16 * (33 - 1) = 512.
		assertEquals(512, parser.evaluateFormula("BASE * (COUNT - 1)"));
		assertThrows(NumberFormatException.class, () -> parser.evaluateFormula(" "));
	}

	@Test
	void parsesIntegerLiterals() throws Exception {
		final ConstantParser parser = new ConstantParser(constants(CONSTANTS));
		// A sign, a hex prefix and a u or L suffix are accepted, so -0x1F gives -31.
		assertEquals(-31, parser.parseInteger("-0x1Fu"));
		assertEquals(42, parser.parseInteger("+42L"));
		// A constant name is not a literal, so parseInteger returns null rather than resolving it.
		assertNull(parser.parseInteger("BASE"));
		// 0x80000000 is one past the int maximum, so it throws.
		assertThrows(NumberFormatException.class, () -> parser.parseInteger("0x80000000"));
	}

	@Test
	void callerHooksOverrideAndModify() throws Exception {
		final Document doc = parse(CONSTANTS);
		final int[] modifyCalls = { 0 };
		final IConstantParserInput input = new IConstantParserInput() {
			@Override
			public Element getOverrideElement(final String name) {
				if (!name.equals("LIMIT"))
					return null;
				final Element element = doc.createElement("constant");
				element.setAttribute("value", "BASE");
				return element;
			}

			@Override
			public String modifyFormula(final String name, final String formula) {
				modifyCalls[0]++;
				return name.equals("COUNT") ? formula.replace("2", "3") : formula;
			}
		};
		final ConstantParser parser = new ConstantParser(doc.getElementsByTagName("constant"), input);
		assertEquals(16, parser.getIntConstant("LIMIT"));
		assertEquals(49, parser.getIntConstant("COUNT"));
		// The count stays the same after a second lookup, so the value was cached and not
		// evaluated again.
		final int callsAfterFirstLookup = modifyCalls[0];
		assertEquals(49, parser.getIntConstant("COUNT"));
		assertEquals(callsAfterFirstLookup, modifyCalls[0]);
	}
}
