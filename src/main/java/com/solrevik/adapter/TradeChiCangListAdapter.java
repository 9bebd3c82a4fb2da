/*
 * Shows holdings in a swipeable list in one of two modes, chosen by chihuoType. Summary rows come
 * from JBHoldingGatherModel and per-order rows come from RpHoldOrder. getView reuses or inflates
 * an item_swipe row, closes its swipe menu, wires the menu button to send a local broadcast for
 * the row, then calls initdata to fill the texts. initdata reads the static quotationMap,
 * contractMap and rpContractList on JBAppApplication, so they must be loaded for a row to show
 * more than placeholders.
 */
package com.solrevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrevik.R;
import com.solrevik.api.bean.order.RpHoldOrder;
import com.solrevik.api.bean.quotation.ContractCacheModel;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.api.bean.quotation.RpQuotation;
import com.solrevik.app.JBAppApplication;
import com.solrevik.app.JBConstants;
import com.solrevik.bean.JBHoldingGatherModel;
import com.solrevik.utils.AppTools;
import com.tubb.smrv.SwipeHorizontalMenuLayout;
import com.tubb.smrv.SwipeMenuLayout;
import com.tubb.smrv.listener.SwipeSwitchListener;

import java.util.ArrayList;
import java.util.List;

public class TradeChiCangListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Holds JBHoldingGatherModel items when chihuoType equals JBchihuohuizongType and RpHoldOrder
	 * items otherwise. The casts in getView and initdata throw ClassCastException if the list and
	 * the type disagree.
	 */
	private List list = new ArrayList<>();
	/**
	 * Set true when any row's end menu finishes opening and false when one finishes closing. All
	 * rows share it, so it reflects the latest swipe event.
	 */
	public boolean isCellEditing = false;
	int chihuoType = 0;
	ViewHolder holder = null;
	public RpHoldOrder rpHoldOrder = null;

	public TradeChiCangListAdapter(Context context, List list, int chihuoType) {
		this.context = context;
		this.list = list;
		this.chihuoType = chihuoType;
	}


	public List getList() {
		return list;
	}

    /**
     * Replaces the data and the mode together, since the two must match. It does not call
     * notifyDataSetChanged, so the list redraws only when the caller asks.
     */
    public void setListAndChiHuotype(List list,int type) {
        this.list=list;
        this.chihuoType=type;
    }

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		// A row is inflated only when no recycled view is offered; otherwise the holder stored in
		// the tag is reused.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_swipe, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// The listeners are set again on every call because a recycled view may have served
		// another position, and the click handler captures this call's position.
		holder.sml.setSwipeListener(new SwipeSwitchListener() {
			@Override
			public void beginMenuOpened(SwipeMenuLayout swipeMenuLayout) {

			}

			@Override
			public void beginMenuClosed(SwipeMenuLayout swipeMenuLayout) {

			}

			@Override
			public void endMenuOpened(SwipeMenuLayout swipeMenuLayout) {
				isCellEditing = true;
			}

			@Override
			public void endMenuClosed(SwipeMenuLayout swipeMenuLayout) {
				isCellEditing = false;

			}

		});

		// Closing the menu keeps a reused view from showing the open menu of the row that used it
		// before.
		holder.sml.smoothCloseEndMenu();


		holder.tvdoswipeaction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // In summary mode the broadcast carries a type and the contract id. bsflag 1 gives
                // "3" and any other flag gives "2"; for example, a row with bsflag 2 and ctid 7
                // sends type "2" and contractid 7.
                if(chihuoType==JBConstants.JBchihuohuizongType) {
                    Intent intent=new Intent(JBConstants.JBChiHuoTurnToTradePageNotify);
                    JBHoldingGatherModel gatherModel = (JBHoldingGatherModel) list.get(position);

                    if(gatherModel.getBsflag()==1){
                        intent.putExtra("type", "3");
                    }else {
                        intent.putExtra("type", "2");
                    }

					intent.putExtra("contractid",gatherModel.getCtid());

                    LocalBroadcastManager.getInstance(context)
                            .sendBroadcast(intent);

                }else {
                    // In order mode the whole RpHoldOrder travels in the intent, which needs it to
                    // be Serializable or Parcelable for this putExtra call.
                    Intent intent=new Intent(JBConstants.JBTiaoqiNotify);
                    RpHoldOrder rpHoldOrder=(RpHoldOrder)list.get(position);
                    intent.putExtra("RpHoldOrder", rpHoldOrder);
                    LocalBroadcastManager.getInstance(context)
                            .sendBroadcast(intent);
                }

			}
		});

		if(list.size()>0) {
            initdata(holder, position,chihuoType);

		}

		return view;
	}

	class ViewHolder {
		@Bind(R.id.iv_buysellflag)
		ImageView ivbuysellflag;
		@Bind(R.id.tv_commodityname)
		TextView tvcommodityname;
		@Bind(R.id.tv_yingkui)
		TextView tvyingkui;
		@Bind(R.id.tv_shengyu)
		TextView tvshengyu;
		@Bind(R.id.tv_chihuo_num)
		TextView tvchihuonum;
		@Bind(R.id.tv_ketiao_num)
		TextView tvketiaonum;
		@Bind(R.id.tv_dingli_averageprice)
		TextView tvdingliaverageprice;
		@Bind(R.id.tv_chihuo_averageprice)
		TextView tvchihuoaverageprice;
		@Bind(R.id.tv_doswipeaction)
		TextView tvdoswipeaction;
		@Bind(R.id.sml)
		SwipeHorizontalMenuLayout sml;

		ViewHolder(View view) { ButterKnife.bind(this, view);}
	}

	/**
	 * Scans rpContractList for the first contract whose id equals the order's ctid and returns its
	 * scale. The result is 0 when nothing matches, including when the list is empty.
	 */
	private int findScale(RpHoldOrder rpHoldOrder) {

		int scale=0;
		for (int i = 0; i < JBAppApplication.rpContractList.size(); i++) {
			RpContract rpContract = JBAppApplication.rpContractList.get(i);
			if (rpContract.getId() == rpHoldOrder.getCtid()) {
				scale=rpContract.getScale();
				break;
			}
		}
		return scale;
	}

	/**
	 * When the quote or cached contract for the row's ctid is missing, it returns after only the
	 * button text, leaving the other texts at the layout's "--" set first.
	 */
	private void initdata(ViewHolder holder,int position,int chihuoType) {
		// Resetting every text first matters for recycled views, because an early return below
		// would otherwise leave the previous row's values showing.
		holder.tvcommodityname.setText("--");
		holder.tvyingkui.setText("--");
		holder.tvshengyu.setText("--");
		holder.tvchihuonum.setText("--");
		holder.tvketiaonum.setText("--");
		holder.tvdingliaverageprice.setText("--");
		holder.tvchihuoaverageprice.setText("--");

	    // Summary mode takes its display strings ready-made from the gathered model. The quote and
	    // contract lookups here only decide whether those strings are shown.
	    if(chihuoType==JBConstants.JBchihuohuizongType) {
            final JBHoldingGatherModel gatherModel = (JBHoldingGatherModel)list.get(position);
            holder.tvdoswipeaction.setText("去调期");
            RpQuotation rpQuotation = JBAppApplication.quotationMap.get(gatherModel.getCtid());
            ContractCacheModel contractCacheModel = JBAppApplication.contractMap.get(gatherModel.getCtid());


            if (rpQuotation == null || contractCacheModel == null) {
                return;
            }

            if (gatherModel.getBsflag() == 1) {
                holder.ivbuysellflag.setImageResource(R.drawable.buyflag);
            } else {
                holder.ivbuysellflag.setImageResource(R.drawable.sellflag);
            }

            holder.tvcommodityname.setText(gatherModel.getCommodityNameStr());

			//盈亏
			holder.tvyingkui.setText(gatherModel.getYingkuiStr());
			//剩余
			holder.tvshengyu.setText(gatherModel.getShengyuStr());
			//持货
			holder.tvchihuonum.setText(gatherModel.getChihuoCountStr());
			//可调
			holder.tvketiaonum.setText(gatherModel.getKetiaoCountStr());
			//订入均价
			holder.tvdingliaverageprice.setText(gatherModel.getDingliPriceStr());
			//持货均价
			holder.tvchihuoaverageprice.setText(gatherModel.getChihuoPriceStr());

        }else{
            final RpHoldOrder rpHoldOrder = (RpHoldOrder)list.get(position);
            RpQuotation rpQuotation = JBAppApplication.quotationMap.get(rpHoldOrder.getCtid());
            ContractCacheModel contractCacheModel = JBAppApplication.contractMap.get(rpHoldOrder.getCtid());
            holder.tvdoswipeaction.setText("调期");
            if (rpQuotation == null || contractCacheModel == null) {
                return;
            }

            if (rpHoldOrder.getBsflag() == 1) {
                holder.ivbuysellflag.setImageResource(R.drawable.buyflag);
            } else {
                holder.ivbuysellflag.setImageResource(R.drawable.sellflag);
            }

            // scale comes from rpContractList, not contractMap. A contract found only in
            // contractMap therefore formats both average prices with scale 0.
            int scale=findScale(rpHoldOrder);

			holder.tvcommodityname.setText(contractCacheModel.getName());

            double yingkui=0.0;
            //盈亏=(现价-持货价)*数量*单位*买卖方向
            if(rpQuotation!=null && contractCacheModel!=null) {
                // For example, curPrice 105, hdprice 100, qty 2, aeunit 10 and bsflag 2 give
                // (105-100)*2*10*(-1) = -100.
                double price=(rpQuotation.getCurPrice()-rpHoldOrder.getHdprice())*rpHoldOrder.getQty()*contractCacheModel.getAeunit()*(rpHoldOrder.getBsflag()==1?1:-1);
                yingkui+=price;
            }

            // Only a positive result gets a leading "+". Negative and zero values are passed to
            // qianweifenge unchanged.
            String yk="";
            if(yingkui>0) {
                yk="+"+AppTools.qianweifenge(yingkui,2);
            }else if(yingkui<0){
                yk= AppTools.qianweifenge(yingkui,2);
            }else{
                yk= AppTools.qianweifenge(yingkui,2);
            }

            //盈亏
            holder.tvyingkui.setText(yk);
            //剩余
            holder.tvshengyu.setText(AppTools.zhengshu(rpHoldOrder.getRndays()));

            //订立均价
            holder.tvdingliaverageprice.setText(AppTools.qianweifenge(rpHoldOrder.getOpprice(),scale));
            //持货均价
            holder.tvchihuoaverageprice.setText(AppTools.qianweifenge(rpHoldOrder.getHdprice(),scale));
            //持货数量
            holder.tvchihuonum.setText(String.format("%.0f",rpHoldOrder.getQty()));
            //可调数量
            holder.tvketiaonum.setText(String.format("%.0f",rpHoldOrder.getQty()-rpHoldOrder.getFzqty()));
        }
    }


}
