/*
 * Binds Extract items to list rows and caches a view holder in each row's tag, so recycled rows
 * skip the findViewById calls. Each row shows the swatch name in the body text color on the swatch
 * background. When the adapter is built for a Kustom host, each row also shows a tinted icon whose
 * clicks go to the IconClickListener set by the caller.
 */
package com.valsavo.materialkolors.Extractor;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavo.materialkolors.R;

import java.util.ArrayList;

public class ExtractorAdapter extends ArrayAdapter<Extract> {

    /**
     * The same list object is handed to ArrayAdapter, so changes the owner makes to it appear
     * after notifyDataSetChanged.
     */
    ExtractorAdapter(Context context, ArrayList<Extract> extracts, boolean fromKustom){
        super(context, R.layout.base_colors_list_item,extracts);
        this.fromKustom = fromKustom;
        this.extracts = extracts;
        this.context = context;
    }

    ArrayList<Extract> extracts;
    Context context;
    boolean fromKustom;

    private IconClickListener iconClickListener;

    public interface IconClickListener{
        void onIconClick(Extract extract);
    }

    public void setOnIconClickListener(IconClickListener clickListener){
        this.iconClickListener = clickListener;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        final Extract extract = getItem(position);

        ViewHolder viewHolder;
        View view = convertView;

        if (convertView == null){

            viewHolder = new ViewHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.base_colors_list_item,parent,false);

            viewHolder.name = view.findViewById(R.id.palette_name);
            viewHolder.background = view.findViewById(R.id.palette_background);
            viewHolder.icon = view.findViewById(R.id.icon_hex);
            // Each holder gets its own drawable, loaded once per inflated row and reused when that
            // row is recycled.
            viewHolder.icon_bg = ContextCompat.getDrawable(context,R.drawable.ic_text_fields_black_24dp);
            view.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (fromKustom){
            viewHolder.icon.setVisibility(View.VISIBLE);
            // mutate() gives this drawable its own state, so the color filter does not spread to
            // other drawables loaded from the same resource.
            viewHolder.icon_bg.mutate();
            viewHolder.icon_bg.setColorFilter(extract.getTextBodyColor(), PorterDuff.Mode.MULTIPLY);
            viewHolder.icon.setImageDrawable(viewHolder.icon_bg);
            // A new listener is set on every bind so that a recycled row reports its current
            // extract, not the one it first showed. When fromKustom is true,
            // setOnIconClickListener must have been called before rows are bound.
            viewHolder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iconClickListener.onIconClick(extract);
                }
            });
        }

        viewHolder.name.setText(extract.getName());
        viewHolder.name.setTextColor(extract.getTextBodyColor());
        viewHolder.background.setBackgroundColor(extract.getColor());

        return view;
    }

    private static class ViewHolder{
        TextView name;
        View background;
        ImageView icon;
        Drawable icon_bg;
    }
}
