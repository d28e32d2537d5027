/*
 * Shows a one-column LoopView in a focusable bottom PopupWindow and reports the chosen string when
 * OK is pressed. The wheel's listener keeps selected in step with the centred row while the user
 * scrolls. setListItem resets both the list and selected to the first row, and OK reads listItem
 * at that index, so setListItem has to be called before show because listItem starts null.
 */
package com.sysavel.zzg.view.activity.profile;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sysavel.zzg.R;
import com.sysavel.zzg.view.picker.LoopListener;
import com.sysavel.zzg.view.picker.LoopView;

import java.util.List;

/**
 * 底部弹出的单列滚轮选择框，确定时把选中的文字交给 OnClickOkListener
 */
public class PopOneHelper {

    public interface OnClickOkListener {
        void onClickOk(String str);
    }

    private final PopupWindow pop;
    private final LoopView loopView;
    private List<String> listItem;
    private int selected;
    private OnClickOkListener onClickOkListener;

    public PopOneHelper(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.picker_one, null);
        loopView = (LoopView) view.findViewById(R.id.loopView);
        // Rows stop at both ends instead of wrapping.
        loopView.setNotLoop();
        loopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int index) {
                selected = index;
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pop is assigned further down, but these handlers only run on a click, after the
                // constructor has finished.
                pop.dismiss();
            }
        });
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                // The bound check keeps a stale index left over from an earlier, longer list from
                // reaching get.
                if (onClickOkListener != null && selected < listItem.size()) {
                    onClickOkListener.onClickOk(listItem.get(selected));
                }
            }
        });
        // The last argument makes the popup focusable while it is open.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        pop.setOutsideTouchable(true);
    }

    public void setListItem(List<String> listItem) {
        this.listItem = listItem;
        selected = 0;
        loopView.setList(listItem);
    }

    public void setOnClickOkListener(OnClickOkListener listener) {
        onClickOkListener = listener;
    }

    public void show(View view) {
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
