/*
 * Backs a single-choice list of ResIssueModelEnitity rows, each showing the entity's remark next
 * to a RadioButton. setList or the list constructor copies the data into the adapter's own list,
 * and getView binds rows from it. The checked row is tracked only in checkedPosition. When a
 * button is checked, its change listener finds the previously checked button in the Activity by
 * its id and unchecks it, then records its own id. Every bind restores each row's check state from
 * that field.
 */
package com.sysavel.zzg.view.activity.menu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sysavel.zzg.R;
import com.sysavel.zzg.model.response.ResIssueModelEnitity;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list. checkedPosition holds the checked row's position, which is also that row's
 * RadioButton id, or -1 when nothing is checked.
 */
public class ServiceInterveneAdapter extends BaseAdapter {
    Context context;
    int select = 0;
    boolean flag = true;
    int checkedPosition = -1;
    /**
     * The adapter's own copy of the data; callers' lists are copied in, so later changes to them
     * do not show until setList is called again.
     */
    List<ResIssueModelEnitity> list = new ArrayList<ResIssueModelEnitity>();

    public ServiceInterveneAdapter(Context context) {
        super();
        this.context = context;
    }

    public ServiceInterveneAdapter(Context context, List<ResIssueModelEnitity> list) {
        super();
        this.context = context;

        if (list != null) {
            this.list.addAll(list);
        }
    }

    /**
     * Replaces the contents, treating null as empty, and redraws the list. checkedPosition is left
     * as it is, so it then marks whatever row has that position in the new data.
     */
    public void setList(List<ResIssueModelEnitity> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Redraws only when flag is true; passing false just stores it.
     */
    public void setLoad(boolean flag) {
        this.flag = flag;
        if (flag) {
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public void setSelect(int select) {
        this.select = select;
        this.notifyDataSetChanged();
    }

    @Override
    public ResIssueModelEnitity getItem(int location) {
        return list.get(location);
    }

    @Override
    public long getItemId(int location) {
        // Ids are plain positions, so the same id can name a different entity after setList.
        return location;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyHold hold;
        ResIssueModelEnitity issue = getItem(position);
        if (convertView == null) {
            hold = new MyHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.serviceintervene_item, null);
            hold.txt_remark = (TextView) convertView.findViewById(R.id.txt_remark);
            hold.btnRadio = (RadioButton) convertView.findViewById(R.id.btnRadio);
            hold.btnRadio.setChecked(false);
            convertView.setTag(hold);
        } else {
            hold = (MyHold) convertView.getTag();
        }

        // The radio button's id is its position, so the previously checked one can be found again
        hold.btnRadio.setId(position);
        hold.btnRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (checkedPosition != -1) {
                        // The context must be an Activity for this cast. Example: with row 0
                        // checked, checking row 3 finds the button whose id is 0, unchecks it, and
                        // sets checkedPosition to 3.
                        RadioButton checkedButton = (RadioButton) ((Activity) context).findViewById(checkedPosition);
                        if (checkedButton != null)
                            checkedButton.setChecked(false);
                    }
                    checkedPosition = buttonView.getId();
                }
            }
        });
        // Recycled rows keep their old check state, so it is set from checkedPosition on every
        // bind.
        if (position == checkedPosition) {
            hold.btnRadio.setChecked(true);
        } else {
            hold.btnRadio.setChecked(false);
        }
        hold.txt_remark.setTag(hold);
        hold.txt_remark.setText(issue.getRemark());
        hold.btnRadio.setTag(hold); // 状态也是要的哦

        return convertView;
    }

    class MyHold {
        RadioButton btnRadio;
        TextView txt_remark;
    }


}
