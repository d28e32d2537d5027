// Stand-in for the PullToRefresh library's PullToRefreshListView: a ListView whose first row is the pull-down
// label row (so item positions start at 1) and whose footer is the pull-up label row.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Only the XML-inflation constructor is offered here, whereas the library also builds this view
 * from a Context alone.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context, attrs) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                onViewTouch(event);
                return super.dispatchTouchEvent(event);
            }
        };
        list.setId(android.R.id.list);
        list.addHeaderView(row(context, header), null, false);
        list.addFooterView(row(context, footer), null, false);
        return list;
    }

    private static View row(Context context, View label) {
        FrameLayout row = new FrameLayout(context);
        row.addView(label);
        return row;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        return list.getFirstVisiblePosition() == 0
                && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        int children = list.getChildCount();
        return list.getLastVisiblePosition() >= list.getCount() - 1 && (children == 0
                || list.getChildAt(children - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }
}
