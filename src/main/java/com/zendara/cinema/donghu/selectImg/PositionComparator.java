package com.zendara.cinema.donghu.selectImg;

import java.util.Comparator;

final class PositionComparator implements Comparator<ViewPager.ItemInfo> {
    @Override
    public int compare(ViewPager.ItemInfo lhs, ViewPager.ItemInfo rhs) {
        return comparePosition(lhs, rhs);
    }

    public int comparePosition(ViewPager.ItemInfo lhs, ViewPager.ItemInfo rhs) {
        // Sorts by ascending page position. The difference cannot overflow for non-negative
        // indices.
        return lhs.position - rhs.position;
    }
}
