package com.fentalin.app.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;


import com.fentalin.samsung.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The home screen's toolbar as fragment_home inflates it: one bar, and the cast button's tap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FentaLinToolBarTest {

    @Test
    public void castButtonTapReportsTheSelection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        View home = LayoutInflater.from(activity).inflate(R.layout.fragment_home, null);
        FentaLinToolBar toolbar = home.findViewById(R.id.top_toolbar);
        // the bar is inflated once, so the binding's views are the ones on screen
        assertEquals(1, toolbar.getChildCount());

        List<Boolean> changes = new ArrayList<>();
        toolbar.setToolBarListener(new FentaLinToolBar.ToolBarListener() {
            @Override public void onBackClicked() { }
            @Override public void onCastSelectChanged(boolean isSelected) { changes.add(isSelected); }
            @Override public void onGoProClicked() { }
        });
        toolbar.findViewById(R.id.btnCast).performClick();
        toolbar.setSelectCastButton(true);
        toolbar.findViewById(R.id.btnCast).performClick();

        // no TV asks for the device list (false), a selected TV for the connected dialog (true)
        assertEquals(List.of(false, true), changes);
        assertTrue(toolbar.isCastSelected());
    }
}
