/*
 * Turns a list of palette entries into list rows, each showing the palette's name in its button
 * color over a background of the palette's own color. The constructor hands the list to
 * ArrayAdapter with the row layout. getView either inflates a new row or reuses a recycled one,
 * keeping the row's child views in a holder stored as the view's tag.
 */
package com.valsavo.materialkolors.BasePalettes;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valsavo.materialkolors.R;
import com.valsavo.materialkolors.Singletons.PaletteProperties;
import com.valsavo.materialkolors.Tools.ArrayTools;

import java.util.ArrayList;

public class BasePalettesAdapter extends ArrayAdapter<PaletteProperties> {
    private String activityType;
    private Context context;
    ArrayList<Integer> restrictedItems;

    BasePalettesAdapter(Context context, ArrayList<PaletteProperties> baseColorsModelArray, String activityType) {
        super(context, R.layout.base_colors_list_item, baseColorsModelArray);
        this.activityType = activityType;
        this.context = context;
        restrictedItems = ArrayTools.getInstance(context).getRestrictedItems();
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Get the data item for this position
        PaletteProperties paletteProperties = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder;
        // A fresh row is inflated with attachToRoot false because the list attaches rows itself,
        // and its child lookups are cached in the tag so a recycled row skips findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.base_colors_list_item, parent, false);
            viewHolder.paletteName = convertView.findViewById(R.id.palette_name);
            viewHolder.paletteBackground = convertView.findViewById(R.id.palette_background);
            convertView.setTag(viewHolder);
        } else {viewHolder = (ViewHolder) convertView.getTag();}
        // A recycled row still shows the previous position's text and colors, so the name, text
        // color and background are all set again on every call.
        String basePaletteName = paletteProperties.getBasePaletteName();
        viewHolder.paletteName.setText(basePaletteName);
        viewHolder.paletteName.setTextColor(paletteProperties.getButtonColors());
        viewHolder.paletteBackground.setBackgroundColor(paletteProperties.getPaletteColorInt());
        return convertView;
    }

    /**
     * Caches a row's child views so they are looked up only once, when the row is first inflated.
     */
    private static class ViewHolder {
        TextView paletteName;
        View paletteBackground;
    }
}
