/*
 * Shows a list of colour formulas, either palette base colours or grey shades depending on a flag
 * stored in the fragment arguments. The rows are KodeProperties built from a string array and a
 * matching colour array. They sit in a HeaderListView whose help header can be dismissed, and that
 * dismissal is saved in TinyDB per mode. Row taps, long presses and hex-icon taps are each passed
 * to the host activity by casting getActivity() to one of three callback interfaces, so the host
 * must implement all three.
 */
package com.valsavo.materialkolors.KustomPlugin;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavo.materialkolors.Config;
import com.valsavo.materialkolors.HeaderListView;
import com.valsavo.materialkolors.R;
import com.valsavo.materialkolors.Singletons.KodeProperties;
import com.valsavo.materialkolors.Tools.TinyDB;

import java.util.ArrayList;

public class FragmentKodes extends Fragment {

    TinyDB tinyDB;
    boolean isPalette;
    KustomColorClick kustomColorClick;
    KustomColorLongClick kustomColorLongClick;
    HexClick hexClick;
    /**
     * Argument key for the palette or shade flag.
     */
    static final String PALETTE = "pal";

    /**
     * Keeping the flag in the arguments Bundle lets it come back when the system re-creates the
     * fragment.
     */
    public static FragmentKodes newInstance(boolean isPalette) {
        Bundle args = new Bundle();
        args.putBoolean(PALETTE, isPalette);
        FragmentKodes fragment = new FragmentKodes();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tinyDB = TinyDB.getInstance(getActivity());
        isPalette = getArguments().getBoolean(PALETTE);
        boolean headerVisible;
        final String helpText;
        final String prefKey;
        // Each mode has its own preference key, so dismissing the header in one tab leaves the
        // other visible. The default of true shows the header until the user dismisses it.
        if (isPalette) {
            prefKey = Config.HEADER_VIS_KUSTOM_PAL;
            headerVisible = tinyDB.getBoolean(prefKey, true);
            helpText = getString(R.string.help_kustom_pal);
        } else {
            prefKey = Config.HEADER_VIS_KUSTOM_SHADE;
            headerVisible = tinyDB.getBoolean(prefKey, true);
            helpText = getString(R.string.help_kustom_shade);
        }
        final KodesAdapter adapter = new KodesAdapter(getActivity(), getDataForAdapter());

        final HeaderListView kodesListView = new HeaderListView(getActivity());
        kodesListView.headerVisible(headerVisible);
        kodesListView.setHeaderText(helpText);
        kodesListView.setHeaderButtonText(getString(R.string.header_button_text));
        kodesListView.onHeaderButtonClick(new HeaderListView.HeaderButtonClick() {
            @Override
            public void onButtonClick() {
                // Saving false keeps this mode's header hidden on later launches, and the
                // animation hides it right away.
                tinyDB.putBoolean(prefKey, false);
                kodesListView.hideHeaderAnimation();
            }
        });
        kodesListView.setAdapter(adapter);
        kodesListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            // i is the first visible position. At the top, the list background takes the first
            // item's colour, and anywhere else it takes the last item's colour. For example, with
            // 20 rows and row 3 at the top, the background becomes row 19's colour.
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                if (i == 0) {
                    absListView.setBackgroundColor(adapter.getItem(0).getColorInt());
                } else {
                    absListView.setBackgroundColor(adapter.getItem(adapter.getCount() - 1).getColorInt());
                }
            }
        });
        kodesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The host is cast on each click, so a host that does not implement
                // KustomColorClick throws ClassCastException here.
                KodeProperties kode = (KodeProperties) adapterView.getItemAtPosition(position);
                kustomColorClick = (KustomColorClick) getActivity();
                kustomColorClick.onKustomColorClick(kode, position);
            }
        });
        kodesListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                KodeProperties kode = (KodeProperties) adapterView.getItemAtPosition(position);
                kustomColorLongClick = (KustomColorLongClick) getActivity();
                kustomColorLongClick.onKustomColorLongclick(kode, position);
                // Returning true consumes the long press.
                return true;
            }
        });
        return kodesListView;
    }

    /**
     * In shade mode a white entry for the main kode is added first, so grey i ends up at list
     * index i+1. In palette mode list index equals array index. A missing colour entry reads as 0.
     */
    private ArrayList<KodeProperties> getDataForAdapter() {
        String[] kodes;
        if (isPalette) {
            kodes = getResources().getStringArray(R.array.palette_names);
        } else {
            kodes = getResources().getStringArray(R.array.color_names);
        }
        TypedArray colors;
        if (isPalette) {
            colors = getResources().obtainTypedArray(R.array.base_colors);
        } else {
            colors = getResources().obtainTypedArray(R.array.greys);
        }
        ArrayList<KodeProperties> palettes = new ArrayList<>();
        // KodeProperties.kodeInstance receives isPalette, which is always false inside this
        // branch.
        if (!isPalette) {
            KodeProperties kodeMainColor = KodeProperties.kodeInstance(isPalette);
            kodeMainColor.setKodes(getString(R.string.kode_mkolors));
            kodeMainColor.setColorInt(ContextCompat.getColor(getActivity(), R.color.white));
            palettes.add(kodeMainColor);
        }
        for (int i = 0; i < kodes.length; i++) {
            KodeProperties palette = KodeProperties.kodeInstance(isPalette);
            palette.setKodes(kodes[i]);
            palette.setColorInt(colors.getColor(i, 0));

            palettes.add(palette);
        }
        // The TypedArray must be recycled once all colours are read and must not be used
        // afterwards.
        colors.recycle();
        return palettes;
    }

    public class KodesAdapter extends ArrayAdapter<KodeProperties> {

        /**
         * Caches the row's child views so findViewById runs only when a row is first inflated.
         */
        private class ViewHolder {
            TextView kodeName;
            View background;
            ImageView hexIcon;
        }

        KodesAdapter(Context context, ArrayList<KodeProperties> kodes) {
            super(context, R.layout.base_colors_list_item, kodes);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            KodeProperties kode = getItem(position);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.base_colors_list_item, parent, false);
                holder.kodeName = convertView.findViewById(R.id.palette_name);
                holder.background = convertView.findViewById(R.id.palette_background);
                holder.hexIcon = convertView.findViewById(R.id.icon_hex);
                // The icon's visibility is set only at inflation time, because isPalette never
                // changes for a given fragment.
                holder.hexIcon.setVisibility(isPalette ? View.VISIBLE : View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.kodeName.setText(kode.getDisplayName());
            holder.kodeName.setTextColor(kode.getTextColor());
            holder.background.setBackgroundColor(kode.getColorInt());
            // The tag carries this row's kode, so the one shared clickListener can tell which
            // row's icon was tapped.
            holder.hexIcon.setTag(kode);
            holder.hexIcon.setOnClickListener(clickListener);
            // The icon is re-tinted on every bind because recycled rows keep the previous row's
            // filter.
            holder.hexIcon.setImageDrawable(colorizeIcon(holder.hexIcon.getDrawable(), kode.getTextColor()));
            return convertView;
        }

        /**
         * One listener instance serves every row and reads the kode from the tapped view's tag.
         */
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KodeProperties kode = (KodeProperties) v.getTag();
                hexClick = (HexClick) getActivity();
                hexClick.onHexClick(kode);
            }
        };
    }

    /**
     * MULTIPLY tints the icon's pixels with the row's text color, after mutate, so the
     * resource's shared state stays untinted.
     */
    private Drawable colorizeIcon(Drawable drawable, int color) {
        drawable.mutate();
        // The old filter is cleared before applying the new one, so a recycled row only ever shows
        // its current text colour.
        drawable.clearColorFilter();
        drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        return drawable;
    }

    /**
     * Host callback for a row tap, receiving the tapped kode and its list position.
     */
    public interface KustomColorClick {
        void onKustomColorClick(KodeProperties kodeProperties, int position);
    }

    public interface KustomColorLongClick {
        void onKustomColorLongclick(KodeProperties kodeProperties, int position);
    }

    /**
     * Host callback for a hex-icon tap, available only in palette mode where the icon is shown.
     */
    public interface HexClick {
        void onHexClick(KodeProperties kodeProperties);
    }

}
