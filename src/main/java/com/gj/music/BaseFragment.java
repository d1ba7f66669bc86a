/*
 * Abstract class with no members, so it adds no state or behavior.
 */
package com.gj.music;

public abstract class BaseFragment {

}
