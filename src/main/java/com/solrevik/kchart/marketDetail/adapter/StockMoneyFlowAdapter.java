/*
 * Array adapter over StockMoneyFlow rows that keeps the list and context it was built with and a
 * yyyy-MM-dd date formatter; getView hands back the recycled view it receives without binding any
 * item.
 */
package com.solrevik.kchart.marketDetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.solrevik.kchart.marketDetail.model.entity.StockMoneyFlow;

import java.text.SimpleDateFormat;
import java.util.List;

public class StockMoneyFlowAdapter extends ArrayAdapter<StockMoneyFlow> {

	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	List<StockMoneyFlow> objects;
	Context context;
	public StockMoneyFlowAdapter(Context context, int resource,
			List<StockMoneyFlow> objects) {
		super(context, resource, objects);
		this.objects=objects;
		this.context=context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
