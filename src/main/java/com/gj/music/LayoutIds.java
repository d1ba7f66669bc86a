package com.gj.music;

/**
 * Fields are not final, so any code can reassign these layout ids.
 */
public abstract class LayoutIds {
    public static int LAYOUT_ID_558501 = 2131558501;

    public static int LAYOUT_ID_558504 = 2131558504;

    public static int LAYOUT_ID_558502 = 2131558502;

    public static int LAYOUT_ID_558500 = 2131558500;

}
