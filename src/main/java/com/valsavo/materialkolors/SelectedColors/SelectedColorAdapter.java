/*
 * Turns each ColorProperties into a list row showing the palette-plus-shade name, a swatch of the
 * colour, and two icons: one saves a PNG and one sets the wallpaper. Rows are recycled, with their
 * child views cached in a ViewHolder stored as the row's tag. A single click listener serves both
 * icons; it reads the shade from the tapped icon's tag and chooses the BitmapTools action by view
 * id. The name text and icon tints use the shade's body-text colour so they stay readable on the
 * swatch.
 */
package com.valsavo.materialkolors.SelectedColors;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavo.materialkolors.R;
import com.valsavo.materialkolors.Singletons.ColorProperties;
import com.valsavo.materialkolors.Tools.BitmapTools;

import java.util.ArrayList;

public class SelectedColorAdapter extends ArrayAdapter<ColorProperties> {

    public SelectedColorAdapter(Context context, ArrayList<ColorProperties> colors, String activityType) {
        super(context, R.layout.selected_color_item, colors);
        bitmapTools = new BitmapTools(context);
        this.activityType = activityType;
    }

    private String activityType;
    private BitmapTools bitmapTools;

    /**
     * Shared by every icon in every row, this listener knows which shade to act on only from the
     * tag that getView sets on each bind.
     */
    private View.OnClickListener bitmapListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ColorProperties colorProperties = (ColorProperties) v.getTag();
            switch (v.getId()) {

                case R.id.icon_save_png:
                    bitmapTools.saveBitmap(colorProperties);

                    break;
                case R.id.icon_set_wallpaper:
                    bitmapTools.setSolidWallpaper(colorProperties);

                    break;
            }
        }
    };

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ColorProperties dataModel = getItem(position);
        ViewHolder viewHolder;
        // Listeners are attached only when a row is first inflated; a recycled row keeps them, and
        // only its data and tags are refreshed below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.selected_color_item, parent, false);

            viewHolder.colorName = convertView.findViewById(R.id.selected_color_name);
            viewHolder.backgroundColor = convertView.findViewById(R.id.color_background);

            viewHolder.iconSetWall = convertView.findViewById(R.id.icon_set_wallpaper);
            viewHolder.iconSavePng = convertView.findViewById(R.id.icon_save_png);
            viewHolder.iconSetWall.setOnClickListener(bitmapListener);
            viewHolder.iconSavePng.setOnClickListener(bitmapListener);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.colorName.setText(dataModel.getColorNameWithPalette());
        viewHolder.colorName.setTextColor(dataModel.getButtonColors());

        viewHolder.backgroundColor.setBackgroundColor(dataModel.getColorAsInt());

        // The tint is applied on every bind because a recycled row's icons still hold the previous
        // shade's tint.
        viewHolder.iconSavePng.setImageDrawable(colorizeIcon(viewHolder.iconSavePng.getDrawable(), dataModel.getButtonColors()));
        // The tag must be reset on every bind, otherwise a recycled row's icon would save or apply
        // the shade it showed before.
        viewHolder.iconSavePng.setTag(dataModel);

        viewHolder.iconSetWall.setImageDrawable(colorizeIcon(viewHolder.iconSetWall.getDrawable(), dataModel.getButtonColors()));
        viewHolder.iconSetWall.setTag(dataModel);


        return convertView;
    }

    private static class ViewHolder {
        TextView colorName;
        View backgroundColor;

        ImageView iconSetWall;
        ImageView iconSavePng;
    }

    /**
     * MULTIPLY multiplies each icon pixel's colour and alpha by the tint, so a white pixel takes
     * exactly the tint colour and a transparent pixel stays transparent.
     */
    private Drawable colorizeIcon(Drawable drawable, int color) {
        // mutate comes first, so the resource's shared state stays untinted. The old filter is
        // then cleared because a recycled row's drawable still carries the previous row's tint.
        drawable.mutate();
        drawable.clearColorFilter();
        drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        return drawable;
    }

}
