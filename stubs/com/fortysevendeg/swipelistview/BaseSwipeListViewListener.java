// Stand-in for the SwipeListView library's BaseSwipeListViewListener: what a SwipeListView reports; every
// method does nothing unless overridden.
package com.fortysevendeg.swipelistview;

public class BaseSwipeListViewListener {
    public void onClickFrontView(int position) {
    }

    public void onClickBackView(int position) {
    }

    public void onDismiss(int[] reverseSortedPositions) {
    }
}
