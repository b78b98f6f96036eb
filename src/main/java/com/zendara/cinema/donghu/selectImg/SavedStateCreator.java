package com.zendara.cinema.donghu.selectImg;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

/**
 * Creator callback for ParcelableCompat that rebuilds ViewPager.SavedState, passing through the
 * class loader it receives.
 */
final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<ViewPager.SavedState> {
    @Override
    public ViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return createSavedState(in, loader);
    }

    @Override
    public ViewPager.SavedState[] newArray(int size) {
        return newSavedStateArray(size);
    }

    public ViewPager.SavedState createSavedState(Parcel in, ClassLoader loader) {
        return new ViewPager.SavedState(in, loader);
    }

    public ViewPager.SavedState[] newSavedStateArray(int size) {
        // The array holds only nulls; the caller fills it in.
        return new ViewPager.SavedState[size];
    }
}
