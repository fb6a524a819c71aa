/*
 * Holds only shared string constants. In the code shown, REMOVE_HEX_ALPHA and ADD_HASH_TO_HEX
 * serve as TinyDB keys for menu check states. ACT_MAIN is passed to fragments and dialogs to name
 * their host screen, and HEADERS is walked to turn every header flag back on.
 */
package com.valsavo.materialkolors;

public class Config {
    /**
     * These values are storage keys, not the text or data they are named after.
     */
    public static final String ADD_SS_TO_FORMULA = "dolar";
    /**
     * MainActivity stores the add_ff menu item's checked state under this key.
     */
    public static final String REMOVE_HEX_ALPHA = "ff";
    public static final String ADD_HASH_TO_HEX = "hash";
    public static final String IS_COLOR_SHORTCUT ="com.valsavo.materialkolors.colshrtcut";
    public static final String SHORTCUT_PALETTE_NAME ="com.valsavo.materialkolors.palName";
    public static final String SHORTCUT_SHADE_NAMES ="com.valsavo.materialkolors.names";
    public static final String SHORTCUT_SHADE_VALUES ="com.valsavo.materialkolors.vals";

    public static final String PALETTE_NAME ="palName";

    /**
     * ACT_ tags are handed to fragments and dialogs so they can tell which screen hosts them;
     * MainActivity passes ACT_MAIN.
     */
    public static final String ACT_MAIN = "mainAct";
    public static final String ACT_KUSTOM = "kustomAct";
    public static final String ACT_EXTRACTOR = "extrAct";
    public static final String ACT_TASKER = "taskerAct";
    public static final String ACT_SHORTCUT = "shrtAct";

    /**
     * Each HEADER_VIS value is a TinyDB boolean key, so the values must stay distinct or two
     * headers would share one flag.
     */
    public static final String HEADER_VIS_MAIN = "fbc";
    public static final String HEADER_VIS_EXTRACTOR = "hve";
    public static final String HEADER_VIS_KUSTOM_PAL = "kheadpal";
    public static final String HEADER_VIS_KUSTOM_SHADE = "kheadshade";
    public static final String HEADER_VIS_KUSTOM_EXTR = "hvke";
    public static final String HEADER_VIS_TASKER = "tskrHdr";
    public static final String HEADER_VIS_SHADES = "fscH";
    public static final String HEADER_VIS_SHORTCUT = "hvsShort";
    /**
     * AboutFragment's help reset sets each key here to true, so a header key left out of this
     * array is never reset; the order of entries does not matter there.
     */
    public static final String[] HEADERS = {HEADER_VIS_EXTRACTOR,HEADER_VIS_KUSTOM_EXTR,HEADER_VIS_TASKER,HEADER_VIS_KUSTOM_PAL
                                            ,HEADER_VIS_KUSTOM_SHADE,HEADER_VIS_MAIN,HEADER_VIS_SHADES, HEADER_VIS_SHORTCUT};

    public static final String TASKER_VALUES_ARRAY = "tva";
    public static final String TASKER_NAMES_ARRAY = "tna";
    public static final String TASKER_COLOR_NAME = "tcn";
    public static final String TASKER_INT_VALUE = "tiv";
    public static final String TASKER_ACTION_PALETTE = "tap";
}
