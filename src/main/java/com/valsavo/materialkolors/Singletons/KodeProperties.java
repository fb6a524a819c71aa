/*
 * Builds the formula strings for a palette or colour name: a full form wrapped in dollar signs and
 * a short form without them. The flag fixed at construction decides whether the display name is
 * first lowercased and has its spaces replaced by underscores. setColorInt also computes a
 * readable text colour for the shade. setColorIntWithoutPalette stores only the colour.
 */
package com.valsavo.materialkolors.Singletons;

import android.support.v7.graphics.Palette;

public class KodeProperties {
    private int colorInt;
    private String displayName;
    private String fullKode;
    private String shortKode;
    private int textColor;
    private boolean isPalette;

    private KodeProperties(boolean type) {
        isPalette=type;
    }

    public static KodeProperties kodeInstance(boolean type) {
        return new KodeProperties(type);
    }


    public void setKodes(String displayName) {
        this.displayName = displayName;
        String name;
        if (isPalette) {
            name = displayName.toLowerCase().replace(" ", "_");
        }else{
            name = displayName;
        }

        // Example for a palette: "Light Blue" gives "$br(mk, light_blue)$" and "br(mk,
        // light_blue)". A non-palette name is used exactly as given.
        fullKode = "$br(mk, " + name + ")$";
        shortKode = "br(mk, " + name + ")";
    }





    public String getFullKode() {
        return fullKode;
    }

    public String getShortKode() {
        return shortKode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getColorInt() {
        return colorInt;
    }

    public void setColorInt(int value) {
        textColor = new Palette.Swatch(value, 1).getBodyTextColor();
        colorInt = value;
    }

    /**
     * textColor is not touched here, so it keeps any earlier value, or 0 if setColorInt was never
     * called.
     */
    public void setColorIntWithoutPalette(int value) {

        colorInt = value;
    }

    public int getTextColor() {
        return textColor;
    }


}
