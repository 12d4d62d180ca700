/*
 * Evaluates a calculator parse tree to a Double by recursion. Each binary rule visits its left and
 * right subexpressions first, then combines them using the operator token the parser stored in op.
 * Number leaves are parsed from their text.
 */
package com.ericsson.ifmodelutil;

public class CalculatorVisitorImpl extends CalculatorBaseVisitor<Double> {
	
	@Override 
	public Double visitPar(CalculatorParser.ParContext ctx) {
		return visit(ctx.expression());
	}
	
	@Override 
	public Double visitMulDiv(CalculatorParser.MulDivContext ctx) {
		Double left = visit(ctx.expression(0));
		Double right = visit(ctx.expression(1));
		if (ctx.op.getType() == CalculatorParser.MUL)
		{
			return left * right;
		}
		else
		{
			// Any operator other than MUL divides here; double division by zero gives infinity or
			// NaN rather than throwing.
			return left / right;		
		}
	}
	
	@Override 
	public Double visitAddSub(CalculatorParser.AddSubContext ctx) {
		Double left = visit(ctx.expression(0));
		Double right = visit(ctx.expression(1));
		if (ctx.op.getType() == CalculatorParser.PLUS)
		{
			return left + right;
		}
		else
		{
			return left - right;		
		}
	}
	
	@Override 
	public Double visitPow(CalculatorParser.PowContext ctx) {
		Double left = visit(ctx.expression(0));
		Double right = visit(ctx.expression(1));
		return Math.pow(left, right);
	}
	
	@Override
	public Double visitUnaryMinus(CalculatorParser.UnaryMinusContext ctx) {
		return -1.0 * visit(ctx.expression());
	}
		
	@Override
	public Double visitNumber(CalculatorParser.NumberContext ctx) {
		return Double.parseDouble(ctx.getText());
	}
}
