/*
 * Shows the extraction result as a list. onCreateView builds a HeaderListView with an
 * ExtractorAdapter over the extracts list, registers a listener on the shared TheExtractor and
 * starts extraction. Results refill that same list in place, and the adapter is then told to
 * redraw. Row taps, long presses and, for Kustom hosts, icon taps go to the host activity through
 * ExtractTouchListener. A dismissible help header sits above the rows, and its text and stored
 * visibility depend on whether the host is a KustomActivity.
 */
package com.valsavo.materialkolors.Extractor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.valsavo.materialkolors.Config;
import com.valsavo.materialkolors.HeaderListView;
import com.valsavo.materialkolors.KustomPlugin.KustomActivity;
import com.valsavo.materialkolors.R;
import com.valsavo.materialkolors.Tools.TinyDB;

import java.util.ArrayList;

public class FragmentExtrator extends Fragment {

    TinyDB tinyDB;
    TheExtractor theExtractor;
    private HeaderListView extractsListView;
    private ArrayList<Extract> extracts = new ArrayList<>();
    private ExtractorAdapter adapter;
    private boolean fromKustom;

    private ExtractTouchListener extractTouchListener;

    public static FragmentExtrator newInstance() {
        return new FragmentExtrator();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Read once per view creation, this flag picks the header keys and decides whether the
        // adapter shows icons.
        fromKustom = getActivity() instanceof KustomActivity;

        tinyDB = TinyDB.getInstance(getActivity());
        theExtractor = TheExtractor.getInstance(getActivity());

        extractsListView = new HeaderListView(getActivity());

        configureListHeader();

        // Dismissing the header stores false first, so configureListHeader hides the header the
        // next time the view is built.
        extractsListView.onHeaderButtonClick(new HeaderListView.HeaderButtonClick() {
            @Override
            public void onButtonClick() {
                saveListHeaderConfig();
                extractsListView.hideHeaderAnimation();
            }
        });

        adapter = new ExtractorAdapter(getActivity(),extracts,fromKustom);
        if (fromKustom) {
            adapter.setOnIconClickListener(new ExtractorAdapter.IconClickListener() {
                @Override
                public void onIconClick(Extract extract) {
                    // The host is cast at event time, so any host activity must implement
                    // ExtractTouchListener.
                    extractTouchListener = (ExtractTouchListener) getActivity();
                    extractTouchListener.onIconTouch(extract);
                }
            });
        }
        extractsListView.setAdapter(adapter);

        extractsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                extractTouchListener = (ExtractTouchListener) getActivity();
                extractTouchListener.onExtractTouch((Extract) adapterView.getItemAtPosition(position));
            }
        });

        extractsListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                extractTouchListener = (ExtractTouchListener) getActivity();
                extractTouchListener.onExtractLongTouch((Extract) adapterView.getItemAtPosition(position));
                return true;
            }
        });

        // The listener is registered before extraction starts, so the result has a receiver in
        // this fragment.
        theExtractor.setExtractListener(extractListener);
        theExtractor.extractColors();

        return extractsListView;
    }

    private void configureListHeader(){
        String headerBtnText = getString(R.string.header_button_text);
        boolean headerVisible;
        String headerText;
        if (fromKustom){
            // Visibility defaults to true, so the help shows until the user dismisses it. Kustom
            // and plain hosts keep separate flags.
            headerVisible = tinyDB.getBoolean(Config.HEADER_VIS_KUSTOM_EXTR,true);
            headerText = getString(R.string.help_extr_kustom);
        }else{
            headerVisible = tinyDB.getBoolean(Config.HEADER_VIS_EXTRACTOR,true);
            headerText = getString(R.string.help_extr);
        }
        extractsListView.setHeaderText(headerText);
        extractsListView.setHeaderButtonText(headerBtnText);
        extractsListView.headerVisible(headerVisible);
    }

    private void saveListHeaderConfig(){
        if (fromKustom){
            tinyDB.putBoolean(Config.HEADER_VIS_KUSTOM_EXTR,false);
        }else{
            tinyDB.putBoolean(Config.HEADER_VIS_EXTRACTOR,false);
        }
    }

    private TheExtractor.ExtractListener extractListener = new TheExtractor.ExtractListener() {
        @Override
        public void onExtract(ArrayList<Extract> extractedList) {
            // The list is cleared and refilled rather than replaced, because the adapter holds a
            // reference to this exact list object.
            extracts.clear();
            extracts.addAll(extractedList);
            adapter.notifyDataSetChanged();
            // The scroll listener is attached only once results exist, because it reads items from
            // the adapter.
            extractsListView.setOnScrollListener(scrollListener);
        }
    };

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {

        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            Extract extract;

            // i is the first visible position. At the top, the list background takes the first
            // swatch's color; otherwise it takes the last one's, so the area around the rows
            // matches the nearest end. With six swatches, first visible 0 gives item 0's color,
            // and first visible 2 gives item 5's color.
            if (i==0) {
                extract = adapter.getItem(0);
            }else{
                extract = adapter.getItem(adapter.getCount()-1);
            }

            absListView.setBackgroundColor(extract.getColor());
        }
    };

    public interface ExtractTouchListener{
        void onExtractTouch(Extract extract);
        void onExtractLongTouch(Extract extract);
        void onIconTouch(Extract extract);
    }

}
