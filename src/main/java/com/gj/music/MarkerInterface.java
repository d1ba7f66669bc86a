/*
 * Interface with no methods, so implementing it adds no behaviour.
 */
package com.gj.music;

public interface MarkerInterface
{
}
