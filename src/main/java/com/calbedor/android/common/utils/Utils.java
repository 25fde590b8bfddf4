/*
 * View helpers for two look-and-feel tweaks: putting a typeface on the titles of a TabLayout, and
 * colouring the status bar.
 */
package com.calbedor.android.common.utils;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calbedor.android.common.R;

public class Utils {

    /**
     * Sets the font on the title of every tab already added.
     */
    public static void applyFontTab(TabLayout tabLayout, Typeface typeface) {
        // This depends on TabLayout's inner layout: its first child is the strip that holds one
        // view per tab.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            // Each tab's view is a ViewGroup; only its TextView children get the typeface. Tabs
            // added after this call keep their default font.
            ViewGroup tab = (ViewGroup) strip.getChildAt(i);
            for (int j = 0; j < tab.getChildCount(); j++) {
                View child = tab.getChildAt(j);
                if (child instanceof TextView)
                    ((TextView) child).setTypeface(typeface);
            }
        }
    }

    /**
     * Paints the status bar in the app's dark primary colour.
     */
    public static void setStatusBarGradient(Activity activity) {
        // setStatusBarColor only exists from Lollipop on, so on older devices the status bar is
        // left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The window must draw the system bar backgrounds, or the colour set on the next line
            // is not shown.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
        }
    }
}
