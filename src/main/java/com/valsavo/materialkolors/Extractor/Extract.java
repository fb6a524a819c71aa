/*
 * Holds one palette swatch: its color and the title and body text colors taken from it, plus a
 * display name and variable names that are set later. It is Parcelable so it can travel in dialog
 * arguments, and writeToParcel and the Parcel constructor must keep the same field order. The hex
 * getters turn the stored ARGB ints into lowercase hex strings.
 */
package com.valsavo.materialkolors.Extractor;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.graphics.Palette;

public class Extract implements Parcelable {

    private int color;
    private int textColorBody;
    private int textColorTitle;
    private String name;
    private String varNameColor;
    private String varNameTextBody;
    private String varNameTextTitle;


    /**
     * Only the three colors come from the swatch; the name and the three variable names stay null
     * until their setters run.
     */
    public Extract(Palette.Swatch swatch){
        this.color = swatch.getRgb();
        this.textColorBody = swatch.getBodyTextColor();
        this.textColorTitle = swatch.getTitleTextColor();
    }

    public int getColor(){
        return color;
    }

    public int getTextBodyColor(){
        return textColorBody;
    }

    public int getTextTitleColor(){
        return textColorTitle;
    }

    public void setName(String colorName){
        this.name = colorName;
    }

    public String getName(){
        return this.name;
    }

    public String getVarNameColor(){
        return varNameColor;
    }

    /**
     * Derives both text variable names from the color name, so "accent" gives "accent_txt_body"
     * and "accent_txt_title". Calling it again overwrites all three.
     */
    public void setVarNameColor(String varNameColor){
        this.varNameColor = varNameColor;
        varNameTextBody = varNameColor +"_txt_body";
        varNameTextTitle = varNameColor +"_txt_title";
    }

    public String getVarNameTextBody(){
        return varNameTextBody;
    }

    public String getVarNameTextTitle(){
        return varNameTextTitle;
    }

    /**
     * Integer.toHexString keeps the alpha byte, so the opaque color 0xFF2196F3 becomes "ff2196f3",
     * with no leading "#".
     */
    public String getHexColor(){
        return Integer.toHexString(color);
    }

    public String getHexTitleColor(){
        return Integer.toHexString(textColorTitle);
    }

    public String getHexBodyColor(){
        return Integer.toHexString(textColorBody);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the read order in Extract(Parcel): three ints, then four
        // strings. Null strings come back as null.
        parcel.writeInt(color);
        parcel.writeInt(textColorBody);
        parcel.writeInt(textColorTitle);
        parcel.writeString(name);
        parcel.writeString(varNameColor);
        parcel.writeString(varNameTextBody);
        parcel.writeString(varNameTextTitle);
    }

    protected Extract(Parcel parcel) {
        color = parcel.readInt();
        textColorBody = parcel.readInt();
        textColorTitle = parcel.readInt();
        name = parcel.readString();
        varNameColor = parcel.readString();
        varNameTextBody = parcel.readString();
        varNameTextTitle = parcel.readString();
    }

    public static final Parcelable.Creator<Extract> CREATOR = new Parcelable.Creator<Extract>() {
        @Override
        public Extract createFromParcel(Parcel parcel) {
            return new Extract(parcel);
        }

        @Override
        public Extract[] newArray(int i) {
            return new Extract[i];
        }
    };


}
