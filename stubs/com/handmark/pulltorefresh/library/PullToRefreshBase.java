// Stand-in for the PullToRefresh library's PullToRefreshBase: a frame around a scrolling view that asks its
// OnRefreshListener2 to refresh when the view is dragged down past its top or up past its bottom, showing a
// label row at that end until onRefreshComplete.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * Only two of the library's modes are here; the library also has others, such as DISABLED and
     * PULL_FROM_END.
     */
    public enum Mode {
        PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    final LoadingLayout header;
    final LoadingLayout footer;
    private final T refreshableView;
    private final float threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private boolean readyAtStart;
    private boolean readyAtEnd;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = 48 * getResources().getDisplayMetrics().density;
        header = new LoadingLayout(context, "下拉刷新", "松开刷新");
        footer = new LoadingLayout(context, "上拉加载更多", "松开加载");
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setVisibility(VISIBLE);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /**
     * The labels are hidden at once here, where the library scrolls the header or footer back out
     * of sight.
     */
    public final void onRefreshComplete() {
        refreshing = false;
        header.hide();
        footer.hide();
    }

    public final LoadingLayoutProxy getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public final LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return new LoadingLayoutProxy(includeStart ? header : null, includeEnd ? footer : null);
    }

    /** Called by the refreshable view with each touch event it receives. */
    final void onViewTouch(MotionEvent event) {
        if (refreshing) {
            return;
        }
        float dy = event.getY() - downY;
        boolean start = dy > 0 && readyAtStart;
        boolean end = dy < 0 && readyAtEnd && mode == Mode.BOTH;
        boolean past = Math.abs(dy) > threshold;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                readyAtStart = isReadyForPullStart();
                readyAtEnd = isReadyForPullEnd();
                break;
            case MotionEvent.ACTION_MOVE:
                header.show(start ? (past ? header.release : header.pull) : null);
                footer.show(end ? (past ? footer.release : footer.pull) : null);
                break;
            case MotionEvent.ACTION_UP:
                if (past && (start || end) && listener != null) {
                    refreshing = true;
                    LoadingLayout layout = start ? header : footer;
                    layout.show(layout.refreshingLabel);
                    if (start) {
                        listener.onPullDownToRefresh(this);
                    } else {
                        listener.onPullUpToRefresh(this);
                    }
                    break;
                }
                onRefreshComplete();
                break;
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                break;
        }
    }

    static final class LoadingLayout extends TextView {
        CharSequence pull;
        CharSequence release;
        CharSequence refreshingLabel = "正在加载...";
        CharSequence lastUpdated = "";

        LoadingLayout(Context context, CharSequence pull, CharSequence release) {
            super(context);
            this.pull = pull;
            this.release = release;
            setGravity(Gravity.CENTER);
            setCompoundDrawablePadding(8);
            setPadding(0, 16, 0, 16);
            setVisibility(GONE);
        }

        void show(CharSequence label) {
            if (label == null) {
                hide();
                return;
            }
            setText(lastUpdated.length() == 0 ? label : label + "\n" + lastUpdated);
            setVisibility(VISIBLE);
        }

        void hide() {
            setVisibility(GONE);
        }
    }

    public static final class LoadingLayoutProxy {
        private final LoadingLayout[] layouts;

        LoadingLayoutProxy(LoadingLayout... layouts) {
            this.layouts = layouts;
        }

        public void setPullLabel(CharSequence label) {
            for (LoadingLayout layout : layouts) {
                if (layout != null) {
                    layout.pull = label;
                }
            }
        }

        public void setReleaseLabel(CharSequence label) {
            for (LoadingLayout layout : layouts) {
                if (layout != null) {
                    layout.release = label;
                }
            }
        }

        public void setRefreshingLabel(CharSequence label) {
            for (LoadingLayout layout : layouts) {
                if (layout != null) {
                    layout.refreshingLabel = label;
                }
            }
        }

        public void setLastUpdatedLabel(CharSequence label) {
            for (LoadingLayout layout : layouts) {
                if (layout != null) {
                    layout.lastUpdated = label;
                }
            }
        }

        public void setLoadingDrawable(Drawable drawable) {
            for (LoadingLayout layout : layouts) {
                if (layout != null) {
                    layout.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
            }
        }
    }
}
