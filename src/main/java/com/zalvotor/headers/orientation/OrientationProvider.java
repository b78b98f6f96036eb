/*
 * Lets the decoration ask each RecyclerView for its axis and whether its rows are laid out in
 * reverse.
 */
package com.zalvotor.headers.orientation;

import android.support.v7.widget.RecyclerView;

/**
 * Reads the orientation and direction of a RecyclerView's layout.
 */
public interface OrientationProvider {

    int getOrientation(RecyclerView recyclerView);

    boolean isReverseLayout(RecyclerView recyclerView);
}
