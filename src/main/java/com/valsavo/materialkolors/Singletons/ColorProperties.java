/*
 * Holds one shade: its palette and shade names and its colour int, with hex strings derived from
 * the colour when it is set. Call both setNames and setColorAsInt before the getters; until then
 * the fields stay null or 0. getNamesToApply and getValuesToApply return matching arrays that pair
 * three variable names with the same #ff-prefixed hex value.
 */
package com.valsavo.materialkolors.Singletons;

import android.support.v7.graphics.Palette;

public class ColorProperties {

    private String colorName;
    private String paletteName;
    private String paletteNameKustom;
    private int colorAsInt;
    private String hex;
    private String hexHash;
    private String hexFF;
    private String hexHashFF;

    public String getPaletteName() {
        return paletteName;
    }

    public String[] getNamesToApply() {
        // Names match getValuesToApply by position, and all three receive the same colour.
        return new String[]{colorName, paletteNameKustom, "mkolors"};
    }

    public String[] getValuesToApply() {
        return new String[]{hexHashFF, hexHashFF, hexHashFF};
    }

    public String getColorNameWithPalette() {
        return paletteName + " " + colorName;
    }

    public String getColorName() {
        return colorName;
    }

    public Integer getColorAsInt() {
        return colorAsInt;
    }

    public void setColorAsInt(int value) {
        // Example: 0xFFFF5722 gives "ffff5722", so hex is "ff5722", hexHash "#ff5722", hexFF
        // "ffff5722" and hexHashFF "#ffff5722". The substring drops the first two of eight digits,
        // which are the alpha byte.
        String hexPart = Integer.toHexString(value);
        hex = hexPart.substring(2, hexPart.length());
        hexHash = "#" + hex;
        hexFF = hexPart;
        hexHashFF = "#ff" + hex;
        colorAsInt = value;


    }

    public void setNames(String palName, String shade) {
        paletteName = palName;
        colorName = shade;
        // Example: "Deep Orange" becomes "deep_orange".
        paletteNameKustom = palName.toLowerCase().replace(" ", "_");

    }

    public int getButtonColors() {
        // A new swatch is built on every call to get a body-text colour that contrasts with this
        // shade; nothing is cached.
        return new Palette.Swatch(this.getColorAsInt(), 1).getBodyTextColor();


    }

    public String getHex() {
        return hex;
    }

    public String getHexHash() {
        return hexHash;
    }

    public String getHexFF() {
        return hexFF;
    }

    public String getHexHashFF() {
        return hexHashFF;
    }



    public String getPaletteNameKustom() {
        return paletteNameKustom;
    }


}
