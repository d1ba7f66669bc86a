package com.gj.music;

/**
 * A function with no arguments that returns an untyped result.
 */
public interface Invoker extends FunctionBase {
	
	public Object invoke();

}
