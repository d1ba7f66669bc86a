/*
 * Holds ten attribute ids in attrIds together with named positions into that array. Each
 * attrIndexN field equals N and defaultAttrIndex is 0, so attrIds[attrIndex3] reads the fourth
 * entry.
 */
package com.gj.music;

public abstract class AttrIndices {
    public static int defaultAttrIndex = 0;
    public static int attrIndex3 = 3;
    public static int attrIndex8 = 8;
    public static int attrIndex9 = 9;
    public static int attrIndex2 = 2;
    public static int attrIndex5 = 5;
    public static int attrIndex1 = 1;
    public static int attrIndex4 = 4;
    public static int attrIndex6 = 6;
    /**
     * Order matters: the index fields above point into this array by position, 0 through 9.
     */
    public static int[] attrIds = new int[]{
            2130969390,
            2130969391,
            2130969392,
            2130969393,
            2130969394,
            2130969678,
            2130969680,
            2130969681,
            2130969682,
            2130969683
    };

}
