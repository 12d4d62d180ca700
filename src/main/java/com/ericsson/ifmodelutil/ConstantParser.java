/*
 * Resolves named integer constants from DOM elements whose name and value attributes form a
 * name-to-formula table. A lookup first tries an integer literal, then an override element from
 * the IConstantParserInput, then the table. Table formulas are tokenized, each operand is resolved
 * recursively, and the resulting numeric expression is evaluated by FormulaParser. Resolved values
 * replace their formulas in the table, so later lookups reuse them. Failures surface as
 * NumberFormatException, which getIntConstant turns into null.
 */
package com.ericsson.ifmodelutil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ConstantParser {
	private final static String FORMULA_DELIM = "+-/()*<>|&";
	private final static String ATTRIBUTE_NAME = "name";
	private final static String ATTRIBUTE_VALUE = "value";

	/**
	 * Matches an optional sign, then hex digits after 0x or decimal digits, with any run of
	 * u/U/l/L suffixes ignored; the whole string must match.
	 */
	private final static Pattern INT_VALUE = Pattern.compile("([+-]?)(0x([A-Fa-f0-9]+)|([0-9]+))[uUlL]*");

	private final IConstantParserInput constantParserInput; // delegate class

	private boolean verbose = false;

	/**
	 * Key in the map is variable name, value is a String which contains formula expression or an Integer hard number.
	 */
	private final Map<String, Object> constantValues;

	public ConstantParser(final NodeList attributeConstants) {
		this(Arrays.asList(attributeConstants));
	}

	public ConstantParser(final List<NodeList> attributeConstants) {
		this(attributeConstants, new DefaultConstantParserInput());
	}

	public ConstantParser(final NodeList attributeConstants, final IConstantParserInput constantParserInput) {
		this(Arrays.asList(attributeConstants), constantParserInput);
	}

	public ConstantParser(final List<NodeList> attributeConstants, final IConstantParserInput constantParserInput) {
		this.constantValues = parseConstants(attributeConstants);
		this.constantParserInput = constantParserInput;
	}
	
	/**
	 * Later elements with the same trimmed name overwrite earlier ones, across all lists in order;
	 * each node is cast to Element, so every item must be one.
	 */
	private Map<String, Object> parseConstants(final List<NodeList> allAttributeConstants) {
		final Map<String, Object> constants = new HashMap<String, Object>();
		for(final NodeList attributeConstants:allAttributeConstants) {
			for (int i = 0; i < attributeConstants.getLength(); i++) {
				final Element attributeConstant = (Element)attributeConstants.item(i);
				constants.put(attributeConstant.getAttribute(ATTRIBUTE_NAME).trim(), attributeConstant.getAttribute(ATTRIBUTE_VALUE).trim());
			}
		}
		return constants;
	}

	public void setVerbose(final boolean verbose) {
		this.verbose = verbose;
	}

	/**
	 * Spaces are removed before resolving, and any NumberFormatException, including an int
	 * overflow in a literal, yields null.
	 */
	public Integer getIntConstant(String variableName) {
		variableName = variableName.replace(" ", "");
		try {
			return internalParseFormula(variableName);
		} catch (final NumberFormatException e) {
			if (verbose)
				System.err.println(e);
		}
		return null;
	}

	/**
	 * Order matters: a literal returns at once without any lookup, and an override element wins
	 * over a table entry of the same name.
	 */
	public Integer internalParseFormula(final String variableName) {
		final Integer integerValue = parseInteger(variableName);
		if (integerValue!=null)
			return integerValue;

		Element overrideElement = this.constantParserInput.getOverrideElement(variableName);
		if(overrideElement != null) {
			return internalParseFormula(overrideElement.getAttribute(ATTRIBUTE_VALUE));
		}

		Object object = this.constantValues.get(variableName);
		if (object == null) {
			// An unknown name that holds an operator, such as "A+1", is treated as an inline
			// formula rather than as an error.
			if (containsDelimiter(variableName)) {
				return evaluateFormula(variableName);
			} else {
				throw new NumberFormatException("Constant " + variableName + " could not be parsed, not configured?");
			}
		}
		if(object instanceof Integer)
			return (Integer)object;
		else {
			// modifyFormula runs only on the first lookup of a name, because the evaluated Integer
			// is cached below.
			String formula = (String)object;
			formula = this.constantParserInput.modifyFormula(variableName, formula);
			Integer i = evaluateFormula(formula);

			// Dummy way to memoize evaluated values of variables
			this.constantValues.put(variableName, i);

			return i;
		}
	}

	/**
	 * With A=2 and B=3, "A*(B+1)" splits into A,*,(,B,+,1,) with the delimiters kept, becomes
	 * "2*(3+1)" and evaluates to 8. The Double result is truncated toward zero, so 7/2 gives 3.
	 */
	public Integer evaluateFormula(String formula) {
		formula = formula.replace(" ", "");
		StringBuilder sb = new StringBuilder();
		StringTokenizer st = new StringTokenizer(formula, FORMULA_DELIM, true);

		while (st.hasMoreTokens()) {
			String t = st.nextToken();

			if (containsDelimiter(t)) {

				sb.append(t);
			} else {
				sb.append(internalParseFormula(t));
			}
		}
		String resolvedFormula = sb.toString().trim();
		if(resolvedFormula.isEmpty())
			throw new NumberFormatException("Constant formula " + formula + " could not be parsed, not configured?");

		Double evalResult = FormulaParser.parseFormula(resolvedFormula);
		if(null == evalResult)
			throw new NumberFormatException("Constant formula could not be parsed: " + resolvedFormula + ". Original formula: " + formula);
		return evalResult.intValue();
	}
	
	private boolean containsDelimiter(final String s) {
		if(s == null || s.equals("")) return false;
		for (int i = 0, n = s.length(); i < n; i++) {
			if (FORMULA_DELIM.contains(s.substring(i, i+1))) { 
				return true;
			}
		}
		return false;
	}

	/**
	 * For "-0x1Fu", group 1 is "-", group 3 is "1F" and group 4 is absent, so "-1F" is parsed in
	 * radix 16, giving -31. A value of 0x80000000 or more throws NumberFormatException.
	 */
	public Integer parseInteger(String in) {
		final Matcher matcher = INT_VALUE.matcher(in);
		if (!matcher.matches())
			return null;
		final int radix = matcher.group(3) != null ? 16 : 10;
		final String number = groupValue(matcher, 1) + groupValue(matcher, 3) + groupValue(matcher, 4);
		return Integer.parseInt(number, radix);
	}

	private String groupValue(Matcher matcher, int groupNumber) {
		return matcher.group(groupNumber) != null ? matcher.group(groupNumber) : "";
	}
}
