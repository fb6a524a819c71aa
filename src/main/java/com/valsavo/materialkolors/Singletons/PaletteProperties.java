/*
 * Holds one base palette: its name, a representative colour, and a text colour that stays readable
 * on that colour. setPaletteColorInt computes the text colour in the same step, so the two always
 * match.
 */
package com.valsavo.materialkolors.Singletons;

import android.support.v7.graphics.Palette;

import java.io.Serializable;

public class PaletteProperties implements Serializable{

    private String basePaletteName;
    private int buttonColors;
    private int paletteColorInt;

    public int getPaletteColorInt() {
        return paletteColorInt;
    }

    public void setPaletteColorInt(int value) {
        // The swatch population of 1 does not affect the body-text colour chosen for this
        // background.
        buttonColors = new Palette.Swatch(value, 1).getBodyTextColor();
        paletteColorInt = value;

    }
    public String getBasePaletteName() {
        return basePaletteName;
    }

    public void setColorName(String value) {
        basePaletteName = value;

    }

    public int getButtonColors() {
        return buttonColors;
    }
}
