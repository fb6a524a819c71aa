/*
 * Loads the app's color palettes from resources once and keeps them in memory in a singleton. The
 * constructor reads the palette names, the shared shade names, the base colors and the restricted
 * positions. It maps each palette name to its own color array, then builds the per-palette color
 * lists and the base-color list, recycling each TypedArray after reading it. Callers then read the
 * cached lists, or a key/value split of one palette.
 */
package com.valsavo.materialkolors.Tools;

import android.content.Context;
import android.content.res.TypedArray;

import com.valsavo.materialkolors.R;
import com.valsavo.materialkolors.Singletons.ColorProperties;
import com.valsavo.materialkolors.Singletons.PaletteProperties;

import java.util.ArrayList;
import java.util.HashMap;

public class ArrayTools {

    /**
     * Created by the first getInstance call; the Context passed on later calls is ignored.
     */
    private static ArrayTools instance = null;

    private HashMap<String,ArrayList<ColorProperties>> paletteColorsMap = new HashMap<>();
    private HashMap<String,TypedArray> paletteIntsMap = new HashMap<>();
    private int[] restricted;
    ArrayList<Integer> restrictedItems;
    private ArrayList<PaletteProperties> baseColorsInfo;
    private TypedArray baseColorsInts;

    private String[] basePaletteNames;
    private String[] colorNames;

    private ArrayTools(Context context){
         basePaletteNames=context.getResources().getStringArray(R.array.palette_names);
         colorNames=context.getResources().getStringArray(R.array.color_names);
         baseColorsInts=context.getResources().obtainTypedArray(R.array.base_colors);
        restricted=context.getResources().getIntArray(R.array.restricted_pos);
        // Each display name becomes a resource name, e.g. "Deep Orange" gives "deep_orange", and
        // the array resource of that name is looked up; the map key stays the display name.
        for (int i = 0; i < basePaletteNames.length; i++) {
            String s =basePaletteNames[i];
            String paletteName=s.replace(" ","_").toLowerCase();
            int resId = context.getResources().getIdentifier(paletteName,"array", context.getPackageName() );
            paletteIntsMap.put(s,context.getResources().obtainTypedArray(resId));
        }
        // Must run after the loop above because it reads paletteIntsMap, and it recycles those
        // arrays, so the map's TypedArrays are not readable afterwards.
        getAllPalettes();
        setRestrictedItems();
        baseColorsInfo=loadBaseColorsInfo();
    }

    public static ArrayTools getInstance(Context context){
        if(instance==null){
            instance =new ArrayTools(context);
        }
        return instance;
    }

    private void setRestrictedItems(){
        restrictedItems=new ArrayList<>();
        for (int pos:restricted) {
            restrictedItems.add(pos);
        }
    }

    public ArrayList<Integer> getRestrictedItems(){
        return restrictedItems;
    }

    /**
     * Pairs each base color with the palette name at the same index, so base_colors must not be
     * longer than palette_names. Because it recycles baseColorsInts, it is called once, from the
     * constructor.
     */
    private ArrayList<PaletteProperties> loadBaseColorsInfo(){
        ArrayList<PaletteProperties> colors=new ArrayList<>();
        for (int i = 0; i < baseColorsInts.length(); i++) {
            PaletteProperties p=new PaletteProperties();
            p.setPaletteColorInt(baseColorsInts.getColor(i,0));
            p.setColorName(basePaletteNames[i]);
            colors.add(p);
        }
        baseColorsInts.recycle();
        return colors;
    }

    private void getAllPalettes(){
        for (String basePaletteName : basePaletteNames) {
            ArrayList<ColorProperties> palette = new ArrayList<>();
            TypedArray paletteColors = paletteIntsMap.get(basePaletteName);
            // Shade names are taken from colorNames by position, so no palette array may be longer
            // than color_names; getColor falls back to 0 for an entry that is not a color.
            for (int i = 0; i < paletteColors.length(); i++) {
                ColorProperties col = new ColorProperties();
                col.setNames(basePaletteName, colorNames[i]);
                col.setColorAsInt(paletteColors.getColor(i, 0));
                palette.add(col);
            }
            paletteColors.recycle();
            paletteColorsMap.put(basePaletteName, palette);
        }
    }

    public ArrayList<ColorProperties> getPaletteColors(String palette){
        return paletteColorsMap.get(palette);
    }

    /**
     * Returns two parallel arrays: index 0 holds shade names and index 1 hex strings, in stored
     * order. palette must be a name loaded at construction, because getPaletteColors returns null
     * for any other.
     */
    public String[][] getPaletteToApply(String palette){
        ArrayList<ColorProperties> temp=getPaletteColors(palette);
        String[] keys=new String[temp.size()];
        String[] values=new String[temp.size()];
        for (int i = 0; i < temp.size(); i++) {
            keys[i]=temp.get(i).getColorName();
            values[i]=temp.get(i).getHexHashFF();
        }
        return new String[][]{keys,values};
    }

    public ArrayList<PaletteProperties> getBasePalettes(){
        return baseColorsInfo;
    }
}
