/*
 * Receives messages at three levels: info, warning and error.
 */
package com.gj.music;

public interface MessageSink {

	void info(String message);

	void warning(String message);

	void error(String message);

}
