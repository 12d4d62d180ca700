package com.ericsson.ifmodelutil;

import org.w3c.dom.Element;

/**
 * These are the hooks ConstantParser consults. An override element wins over configured constants.
 */
public interface IConstantParserInput {

	/** Get dummy elements (e.g. for concatenated program defines) */
	Element getOverrideElement(String name);

	/** Modify formulas! */
	String modifyFormula(String name, String formula);

}
