/*
 * Holds static arrays of attribute resource ids, grouped for styled-attribute lookups, plus two
 * static int fields.
 */
package com.gj.music;

/**
 * Attribute id arrays and indices used for styled attribute lookups.
 */
@SuppressWarnings("SpellCheckingInspection")
public abstract class StyleableAttrs {
  public static int unusedFlag;
  /**
   * defaultValue starts at 1, while unusedFlag keeps the int default of 0 until something assigns
   * it.
   */
  public static int defaultValue = 1;
  /**
   * Each array is public and non-final, so any code can reassign it or change its entries in
   * place, and the position of each id within its array is kept as written.
   */
  public static int[] attrsGroupA={2130969515,2130969592};
  public static int[] attrsGroupB={16843173,16843551,16844359,2130968628,2130969201};
  public static int[] attrsGroupC={2130969072,2130969073,2130969074,2130969075,2130969076,2130969077,2130969078};
  public static int[] attrsGroupD={16844082,16844083,16844095,16844143,16844144,2130969070,2130969080,2130969081,2130969082,2130969935};
  public static int[] attrsGroupE={16843165,16843166,16843169,16843170,16843171,16843172,16843265,16843275,16844048,16844049,16844050,16844051};
  public static int[] attrsGroupF={16843173,16844052};
  public static int[] attrsGroupG={16842948,16842987,16842993,2130969033,2130969034,2130969035,2130969036,2130969037,2130969209,2130969532,2130969624,2130969697};
  public static int[] attrsGroupH={2130968830,2130969079};
  public static int[] attrsGroupI={2130968645,2130968989,2130969092,2130969945};
}
