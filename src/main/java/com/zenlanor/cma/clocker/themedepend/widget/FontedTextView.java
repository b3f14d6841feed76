/*
 * A TextView that renders with a font loaded from the app's assets, applied once at construction.
 */
package com.zenlanor.cma.clocker.themedepend.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontedTextView extends TextView {

    public FontedTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // A new Typeface is created from the asset for every instance.
        final Typeface typeFace = Typeface.createFromAsset(
                context.getAssets(), "font/roboto_depend.ttf");
        setTypeface(typeFace);
    }
}
