// Stands in for the cn.limc stock-chart library's class BaseListViewAdapter (not served by any registry);
// written from this project's callers, called members only.
package cn.limc.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a raw list; the subclass sets {@link #res} and draws the rows in getView.
 * The constructor sets itself as the adapter of the list view it is given.
 */
public abstract class BaseListViewAdapter extends BaseAdapter {
    protected LayoutInflater inflater;
    protected int res;
    protected List dataList;

    public BaseListViewAdapter(Context context, List dataList, View listView) {
        this.inflater = LayoutInflater.from(context);
        this.dataList = dataList == null ? new ArrayList() : dataList;
        if (listView instanceof AbsListView) {
            ((AbsListView) listView).setAdapter(this);
        }
    }

    /** Replaces the rows with the given list and redraws. */
    public void reSet(List list) {
        this.dataList = list == null ? new ArrayList() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
