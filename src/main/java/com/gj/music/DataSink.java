/*
 * Empty interface declaring no methods, usable only as a type marker.
 */
package com.gj.music;

public interface DataSink {

}
