/*
 * Generic ListView adapter over a List of items, which subclasses turn into rows through getView.
 * It supplies counting, item lookup, row inflation, and small text, visibility and toast helpers.
 * The constructor and setDatas keep the caller's list reference without copying it, so changes
 * appear only after notifyDataSetChanged.
 */
package com.solvevex.beehive.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvevex.beehive.util.ToastUtils;

import java.util.List;

public abstract class HomeAdapter<T> extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public List<T> datas;

    public HomeAdapter(Context context, List<T> datas) {
        this.datas = datas;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        // No null or range check is made; the ListView only asks for positions below getCount.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs do not stay with items when the data changes.
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    public View inflate(int resource, ViewGroup parent) {
        // attachToRoot false gives the row the parent's layout params without adding it, as
        // AdapterView requires because it adds rows itself.
        return inflater.inflate(resource, parent, false);
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    public boolean isCorrect(String text) {
        if (text != null && !"".equals(text)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isCorrect(List list) {
        if (list != null && list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /*设置文字*/
    public void setText(TextView tv, String text) {
        // Null or empty text leaves the TextView's current text in place.
        if (!TextUtils.isEmpty(text)) {
            tv.setText(text);
        }
    }

    public void hide(View v) {
        // Unlike the Activity helpers, hide and show set visibility without checking the current
        // state.
        if (v != null)
            v.setVisibility(View.GONE);
    }

    public void show(View v) {
        if (v != null)
            v.setVisibility(View.VISIBLE);
    }

    public void showToast(String content) {
        if (!TextUtils.isEmpty(content) && this != null) {
            ToastUtils.showToast(context, content);
        }
    }

    public void showToast(int resId) {
        String content = context.getResources().getString(resId);
        if (!TextUtils.isEmpty(content) && this != null) {
            ToastUtils.showToast(context, content);
        }
    }


}
