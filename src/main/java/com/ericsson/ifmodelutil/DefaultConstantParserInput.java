package com.ericsson.ifmodelutil;

import org.w3c.dom.Element;

/**
 * There are no overrides, and formulas pass unchanged, so only configured constants apply.
 */
public class DefaultConstantParserInput implements IConstantParserInput {

	/** Get dummy elements (e.g. for concatenated program defines) */
	@Override
	public Element getOverrideElement(String name) {
		return null;
	}

	/** Modify formulas! */
	@Override
	public String modifyFormula(String name, String formula) {
		return formula;
	}

}
