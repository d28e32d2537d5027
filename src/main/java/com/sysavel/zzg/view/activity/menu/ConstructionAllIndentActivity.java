/*
 * Shows the user's orders as a paged, pull-to-refresh list and opens the detail screen of a tapped
 * order. getManageList sends request "011020" with the page number, a page size of 10 and the
 * static User.orderStatus. Its clean flag selects a reload from the current page or an append
 * after a pull-up. Reloads come from initControls, onResume, pull-down and the order-refresh
 * broadcast; pull-up loads the next page. Results clear the static
 * ConstructionIndentCenterActivity.isFirstLoad flag. The broadcast receiver registered in
 * initControls is unregistered in onDestroy.
 */
package com.sysavel.zzg.view.activity.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.parse.ParseResponse;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.controller.util.HttpUtil.HttpResultListener;
import com.sysavel.zzg.model.response.ResOrderManageListEnitity;
import com.sysavel.zzg.view.activity.base.IActivity;

import java.util.List;

public class ConstructionAllIndentActivity extends IActivity {
    PullToRefreshListView list_indent;

    ConstructionAllIndentAdapter allIndentAdapter;

    /**
     * Sent as "pageSize"; pull-up advances currentPage by one page of this size.
     */
    int pagesize = 10;

    /**
     * One-based page number sent as "currentPage". Pull-up increments it before the request and a
     * failed pull-up decrements it again.
     */
    public int currentPage = 1;

    TextView txt_no;

    /**
     * Sending a broadcast with this action makes a live instance reload its list through
     * OrderRefreshBroadcastReceiver.
     */
    public static final String BROADCAST_ACTION_ORDER_REFRESH = "com.sysavel.zzg.order.refresh";

    private BroadcastReceiver orderRefreshBroadcastReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is created only in initControls, hence the null check before unregistering.
        if (orderRefreshBroadcastReceiver != null)
            unregisterReceiver(orderRefreshBroadcastReceiver);
    }

    @Override
    protected void initControls() {
        setContentView(R.layout.allindent_main);
        super.initControls();

        initView();

        // 订单列表
        HttpUtil.setShowLoading(true);
        getManageList(true);

        orderRefreshBroadcastReceiver = new OrderRefreshBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ACTION_ORDER_REFRESH);
        registerReceiver(orderRefreshBroadcastReceiver, filter);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resets to page 1 so that returning to the screen reloads the first page as a clean list.
        currentPage = 1;
        getManageList(true);
    }

    private void initView() {

        txt_no = (TextView) findViewById(R.id.txt_no);
        list_indent = (PullToRefreshListView) findViewById(R.id.list_indent);
        // BOTH enables pull-down to reload and pull-up to load more.
        list_indent.setMode(Mode.BOTH);
        list_indent.getLoadingLayoutProxy().setPullLabel("");
        list_indent.getLoadingLayoutProxy().setRefreshingLabel("");
        list_indent.getLoadingLayoutProxy().setReleaseLabel("释放更新");
        list_indent.getLoadingLayoutProxy().setLastUpdatedLabel("");
        // The (false, true) proxy targets only the footer layout, so these labels apply to pull-up
        // alone. The no-argument proxy above covers both ends.
        list_indent.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多...");
        list_indent.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以显示更多..");
        list_indent.setGravity(Gravity.CENTER);

        list_indent.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.progress_my));
        allIndentAdapter = new ConstructionAllIndentAdapter(this);
        list_indent.setAdapter(allIndentAdapter);
        list_indent.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The adapter's load flag is false while the list is touched or flinging and true
                // once it is idle.
                switch (scrollState) {
                    // 当不滚动时
                    case OnScrollListener.SCROLL_STATE_IDLE:
                        allIndentAdapter.setLoad(true);
                        break;
                    // 当滚动时
                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        allIndentAdapter.setLoad(false);
                        break;
                    case OnScrollListener.SCROLL_STATE_FLING:
                        allIndentAdapter.setLoad(false);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

        });

        list_indent.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(ConstructionAllIndentActivity.this, ConstructionIndentActivity.class);
                // PullToRefreshListView puts its header at position 0 of the inner ListView, so
                // order positions are shifted by one.
                ResOrderManageListEnitity enitity = allIndentAdapter.getItem(position - 1);
                // The detail screen receives the order's code as "billCode" and its status as
                // "status".
                intent.putExtra("billCode", enitity.getCode());
                intent.putExtra("status", enitity.getOrderStatus());
                startActivity(intent);

            }

        });

        list_indent.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                getManageList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is incremented before the request. The fail callback undoes this
                // when clean is false.
                currentPage++;
                getManageList(false);
            }
        });
    }

    /**
     * 订单列表
     *
     */
    public void getManageList(final boolean clean) {
        ParseRequest.clear();
        ParseRequest.addHashtable("currentPage", currentPage);
        ParseRequest.addHashtable("pageSize", pagesize);
        ParseRequest.addHashtable("status", User.orderStatus);

        HttpUtil.request(ConstructionAllIndentActivity.this, ParseRequest.getRequestByHashtable("011020"),
                new HttpResultListener() {
                    public void fail(Message message) {

                        // onRefreshComplete is called on both paths so the refresh indicator
                        // always stops. A failed pull-up gives its page back for the next one.
                        list_indent.onRefreshComplete();
                        if (!clean)
                            currentPage--;
                        ToastUtil.showToast(message.obj.toString());
                        ConstructionIndentCenterActivity.isFirstLoad = false;

                    }

                    public void success(Message result) {

                        list_indent.onRefreshComplete();
                        // isFirstLoad is cleared on both outcomes, so it only marks that a load
                        // has not yet finished.
                        ConstructionIndentCenterActivity.isFirstLoad = false;
                        List<ResOrderManageListEnitity> list = ParseResponse.getRespList(result.obj.toString(),
                                ResOrderManageListEnitity.class);
                        if (list != null && list.size() > 0) {
                            list_indent.setVisibility(View.VISIBLE);
                            txt_no.setVisibility(View.GONE);
                            allIndentAdapter.setList(list, clean);
                        }

                        // The placeholder is shown only for clean loads. An empty pull-up page
                        // keeps the rows already on screen.
                        if (clean && (list == null || list.size() == 0)) {
                            list_indent.setVisibility(View.GONE);
                            txt_no.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 订单刷新广播接收，收到广播后刷新订单界面
     */
    public class OrderRefreshBroadcastReceiver extends BroadcastReceiver {
        /**
         * 标签TAG
         */
        public static final String TAG = "OrderRefreshBroadcastReceiver";

        /**
         * 接到广播后处理订单刷新
         *
         * @param context 上下文
         * @param intent  intent
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads without the loading indicator, keeping the current page number and replacing
            // the list.
            HttpUtil.setShowLoading(false);
            getManageList(true);
        }

    }
}
