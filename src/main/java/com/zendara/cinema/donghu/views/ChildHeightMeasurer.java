package com.zendara.cinema.donghu.views;

class ChildHeightMeasurer implements Runnable {

    final ZendaRaRecyclerView recyclerView;

    ChildHeightMeasurer(ZendaRaRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        // childrenHeight holds the sum of the children's heights. canPull is true only while that sum
        // fits within this view's measured height.
        this.recyclerView.childrenHeight = 0;
        for (int i = 0; i < this.recyclerView.getChildCount(); i++) {
            this.recyclerView.childrenHeight += this.recyclerView.getChildAt(i).getMeasuredHeight();
        }
        this.recyclerView.canPull = this.recyclerView.childrenHeight <= this.recyclerView.getMeasuredHeight();
    }
}
