/*
 * Reassignable static view ids for a dialog's message and title views.
 */
package com.gj.music;

public abstract class IdResIds {
    public static int dialogMessageId = 2131362201;
    public static int dialogTitleId = 2131362606;
}
