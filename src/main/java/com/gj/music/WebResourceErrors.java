package com.gj.music;

import android.webkit.WebResourceError;

/**
 * For providing public access to
 * {@link WebResourceError#getErrorCode()} and
 * {@link WebResourceError#getDescription()}.
 */
public abstract class WebResourceErrors {

  /**
   * Both methods pass straight through; a null error throws NullPointerException.
   */
  public static int getErrorCode(WebResourceError error) {
    return error.getErrorCode();
  }

  public static CharSequence getDescription(WebResourceError error) {
    return error.getDescription();
  }
}
