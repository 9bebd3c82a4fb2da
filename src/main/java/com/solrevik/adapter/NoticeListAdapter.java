/*
 * Binds a list of JBSingleReportInfo notices to rows of R.layout.jb_item_systemnotice for an
 * AdapterView. getView reuses recycled rows through a ViewHolder kept in each row's tag, and
 * setList can swap in a different list later.
 */
package com.solrevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevik.R;
import com.solrevik.bean.JBSingleReportInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息列表：每行显示标题、发布时间，未读（isValid）的消息显示红点。
 */
public class NoticeListAdapter extends BaseAdapter {
    Context context;
    /**
     * Never null after construction, because setList replaces null with an empty list, so getCount
     * can always call size().
     */
    private List<JBSingleReportInfo> list = new ArrayList<>();

    public NoticeListAdapter(Context context, List<JBSingleReportInfo> list) {
        this.context = context;
        setList(list);
    }

    public List<JBSingleReportInfo> getList() {
        return list;
    }

    /**
     * Keeps the caller's list object itself, so later changes to it appear once the view is
     * refreshed, for example through notifyDataSetChanged.
     */
    public void setList(List<JBSingleReportInfo> list) {
        this.list = list != null ? list : new ArrayList<JBSingleReportInfo>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jb_item_systemnotice, parent, false);
            holder = new ViewHolder(convertView);
            // Storing the holder in the tag lets a recycled row skip the findViewById lookups on
            // later calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JBSingleReportInfo notice = list.get(position);
        holder.tvTitle.setText(notice.getNstitle());
        holder.tvTime.setText(notice.getCedate());
        // isValid means not read yet
        holder.vUnread.setVisibility(notice.getIsValid() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        View vUnread;

        ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_notice_title);
            tvTime = (TextView) view.findViewById(R.id.tv_notice_time);
            vUnread = view.findViewById(R.id.v_notice_unread);
        }
    }
}
