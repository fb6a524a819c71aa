package com.valsavo.materialkolors;

import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MainActivityTest extends AppTest {

    @Test
    public void listsEveryPaletteUnderTheHelpHeader() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = list(activity);
        String[] names = activity.getResources().getStringArray(R.array.palette_names);
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals(names.length + 1, list.getCount());
        TextView name = row(list, 5).findViewById(R.id.palette_name);
        assertEquals("Indigo", name.getText().toString());
        assertEquals(0xff3f51b5, ((ColorDrawable) row(list, 5).getBackground()).getColor());
        assertEquals(0xffffff, name.getCurrentTextColor() & 0xffffff);
    }
}
