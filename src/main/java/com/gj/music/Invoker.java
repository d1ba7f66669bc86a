/*
 * Declares a Kotlin function type whose single invoke method takes no arguments and returns an
 * Object.
 */
package com.gj.music;

import kotlin.jvm.internal.FunctionBase;

public interface Invoker extends FunctionBase {
	
	public Object invoke();

}
