/*
 * Shows the settlement details of one historical fund record passed in the starting intent.
 * onCreate sets the layout, binds the fifteen TextViews, reads the RpFundListHistory extra under
 * the fundItemDetail key and hands it to initView. initView writes each value, sending every
 * amount through AppTools.qianweifenge with 2 as its second argument, and colors the two
 * profit-and-loss fields by sign.
 */
package com.solrevik.ui.trade;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrevik.R;
import com.solrevik.api.bean.order.RpFundListHistory;
import com.solrevik.ui.base.JBBaseActivity;
import com.solrevik.utils.AppTools;

/**
 * @类描述 历史资金流水详情页面
 */
public class FindHistoryFundItemDetailActivity extends JBBaseActivity {

    /**
     * Intent extra key. A caller must put a Serializable RpFundListHistory under it before
     * starting this activity, because onCreate reads it with no fallback.
     */
    public static final String fundItemDetail = "FundItemDetail";

    @Bind(R.id.tv_jiesuanriqi)
    TextView tvJiesuanRiqi;             //结算日期
    @Bind(R.id.tv_qichuzichan)
    TextView tv_qichuzichan;            //期初资产
    @Bind(R.id.tv_qimozichan)
    TextView tv_qimozichan;            //期末资产，即结余
    @Bind(R.id.tv_qimoshijizichan)
    TextView tv_qimoshijizichan;            //期末实际资产
    @Bind(R.id.tv_keyonglvyuezijin)
    TextView tv_keyonglvyuezijin;          //可用履约资金
    @Bind(R.id.tv_zhanyonglvyuezijin)
    TextView tv_zhanyonglvyuezijin;        //占用履约资金
    @Bind(R.id.tv_dongjielvyuezijin)
    TextView tv_dongjielvyuezijin;        //冻结履约资金
    @Bind(R.id.tv_dongjieshouxufei)
    TextView tv_dongjieshouxufei;        //冻结成交手续费
    @Bind(R.id.tv_shouxufei)
    TextView tv_shouxufei;                  //手续费
    @Bind(R.id.tv_tiaoqiyinkui)
    TextView tv_tiaoqiyinkui;            //挑契盈亏
    @Bind(R.id.tv_jiesuanyingkui)
    TextView tv_jiesuanyingkui;            //结算盈亏
    @Bind(R.id.tv_tiaoqifei)
    TextView tv_tiqoqifei;            //挑契费
    @Bind(R.id.tv_rujingzongji)
    TextView tv_rujingzongji;           //入金总计
    @Bind(R.id.tv_chujingzongji)
    TextView tv_chujingzongji;           //出金总计
    @Bind(R.id.tv_zaituzijin)
    TextView tv_zaituzijin;             //在途资金

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fund_history_item_detail);
        // Binding must come after setContentView so the @Bind ids resolve, and before initView,
        // which writes to those fields.
        ButterKnife.bind(this);
        RpFundListHistory item = (RpFundListHistory) getIntent().getSerializableExtra(fundItemDetail);
        initView(item);
    }

    private void initView(RpFundListHistory item) {
        tvJiesuanRiqi.setText(item.getTedate());
        tv_qichuzichan.setText(AppTools.qianweifenge(item.getPvbe(),2));
        tv_qimozichan.setText(AppTools.qianweifenge(item.getTybe(),2));
        // Derived rather than read: tybe minus credit. For example, a tybe of 1000 and a credit of
        // 200 pass 800 to the formatter.
        tv_qimoshijizichan.setText(AppTools.qianweifenge(item.getTybe()-item.getCredit(),2));
        tv_keyonglvyuezijin.setText(AppTools.qianweifenge(item.getFmg(),2));
        tv_zhanyonglvyuezijin.setText(AppTools.qianweifenge(item.getUmg(),2));
        tv_shouxufei.setText(AppTools.qianweifenge(item.getCharge(),2));
        tv_dongjielvyuezijin.setText(AppTools.qianweifenge(item.getFzmg(),2));
        tv_dongjieshouxufei.setText(AppTools.qianweifenge(item.getFzce(),2));
        // Only strictly positive values get an added "+". Zero and negative values get no prefix,
        // so a value of 0 shows with no sign.
        if(item.getPl()>0){
            tv_tiaoqiyinkui.setText("+"+AppTools.qianweifenge(item.getPl(),2));
        }else{
            tv_tiaoqiyinkui.setText(AppTools.qianweifenge(item.getPl(),2));
        }
        if(item.getRnpl()>0){
            tv_jiesuanyingkui.setText("+"+AppTools.qianweifenge(item.getRnpl(),2));
        }else{
            tv_jiesuanyingkui.setText(AppTools.qianweifenge(item.getRnpl(),2));
        }
        tv_tiqoqifei.setText(AppTools.qianweifenge(item.getDeferred(),2));
        tv_rujingzongji.setText(AppTools.qianweifenge(item.getAtin(),2));
        tv_chujingzongji.setText(AppTools.qianweifenge(item.getAtout(),2));
        tv_zaituzijin.setText(AppTools.qianweifenge(item.getAtlock(),2));
        // Color follows the same sign test as the prefix: above 0 red, below 0 green, exactly 0
        // black. For example, a pl of -15.5 shows green with no "+".
        if (item.getPl() > 0) {
            tv_tiaoqiyinkui.setTextColor(getResources().getColor(R.color.jb_red));
        } else if (item.getPl() < 0) {
            tv_tiaoqiyinkui.setTextColor(getResources().getColor(R.color.jb_green));
        }
        else{
            tv_tiaoqiyinkui.setTextColor(getResources().getColor(R.color.jb_black));
        }
        // rnpl gets the same three-way coloring. It is set after setText and does not depend on
        // the text.
        if (item.getRnpl() > 0) {
            tv_jiesuanyingkui.setTextColor(getResources().getColor(R.color.jb_red));
        } else if (item.getRnpl() < 0) {
            tv_jiesuanyingkui.setTextColor(getResources().getColor(R.color.jb_green));
        }
        else{
            tv_jiesuanyingkui.setTextColor(getResources().getColor(R.color.jb_black));
        }
    }
}
