/*
 * Rebuilds LinePageIndicator.SavedState objects from a parcel and makes typed arrays of them;
 * SavedState exposes an instance as its CREATOR.
 */
package com.zenlanor.cma.clocker.themedepend.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel in) {
        return new LinePageIndicator.SavedState(in);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new LinePageIndicator.SavedState[size];
    }
}
