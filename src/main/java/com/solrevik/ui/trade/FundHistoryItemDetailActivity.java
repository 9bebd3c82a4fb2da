/*
 * Displays one fund history record, received through the launching Intent, as a detail screen.
 * onCreate sets the layout, has ButterKnife fill the @Bind TextView fields, reads the record from
 * the extra keyed by fundItemDetail and passes it to initView. initView writes each value into its
 * TextView, sending the numbers through AppTools.qianweifenge with 2 as the second argument. It
 * also colors two profit-and-loss fields by their sign.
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
 * Shows the details of one fund history record passed in the intent.
 */
public class FundHistoryItemDetailActivity extends JBBaseActivity {

    /**
     * Intent extra key under which the launching code must put a serializable RpFundListHistory;
     * both sides need this same constant.
     */
    public static final String fundItemDetail = "FundItemDetail";
    /**
     * These fields stay null until ButterKnife.bind runs in onCreate, and unbind nulls them again.
     */
    @Bind(R.id.tv_jiesuanriqi)
    TextView tvJiesuanRiqi;
    @Bind(R.id.tv_qichuzichan)
    TextView tv_qichuzichan;
    @Bind(R.id.tv_qimozichan)
    TextView tv_qimozichan;
    @Bind(R.id.tv_qimoshijizichan)
    TextView tv_qimoshijizichan;
    @Bind(R.id.tv_keyonglvyuezijin)
    TextView tv_keyonglvyuezijin;
    @Bind(R.id.tv_zhanyonglvyuezijin)
    TextView tv_zhanyonglvyuezijin;
    @Bind(R.id.tv_dongjielvyuezijin)
    TextView tv_dongjielvyuezijin;
    @Bind(R.id.tv_dongjieshouxufei)
    TextView tv_dongjieshouxufei;
    @Bind(R.id.tv_shouxufei)
    TextView tv_shouxufei;
    @Bind(R.id.tv_tiaoqiyinkui)
    TextView tv_tiaoqiyinkui;
    @Bind(R.id.tv_jiesuanyingkui)
    TextView tv_jiesuanyingkui;
    /**
     * The field is spelled tv_tiqoqifei although its id is tv_tiaoqifei; the binder uses the field
     * name as written.
     */
    @Bind(R.id.tv_tiaoqifei)
    TextView tv_tiqoqifei;
    @Bind(R.id.tv_rujingzongji)
    TextView tv_rujingzongji;
    @Bind(R.id.tv_chujingzongji)
    TextView tv_chujingzongji;
    @Bind(R.id.tv_zaituzijin)
    TextView tv_zaituzijin;


    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // The layout must be set first, because bind looks up every required id in the content
        // view and fails if any is missing.
        setContentView( R.layout.fund_history_item_detail );
        ButterKnife.bind( this );
        // A missing extra yields null, and initView then throws a NullPointerException on its
        // first getter; an object of another type fails this cast.
        RpFundListHistory rpFundListHistory = ( RpFundListHistory ) getIntent ().getSerializableExtra ( fundItemDetail );
        initView( rpFundListHistory );
    }

    private void initView( RpFundListHistory rpFundListHistory ) {
        // The date is shown exactly as returned, without going through qianweifenge.
        tvJiesuanRiqi.setText ( rpFundListHistory.getTedate () );
        tv_qichuzichan.setText ( AppTools.qianweifenge ( rpFundListHistory.getPvbe(),2 ) );
        tv_qimozichan.setText ( AppTools.qianweifenge ( rpFundListHistory.getTybe(),2 ) );
        // This value is derived rather than read: for example getTybe 1000.5 minus getCredit
        // 200.25 gives 800.25, which is then passed to qianweifenge.
        tv_qimoshijizichan.setText ( AppTools.qianweifenge ( rpFundListHistory.getTybe () - rpFundListHistory.getCredit (),2) );
        tv_keyonglvyuezijin.setText ( AppTools.qianweifenge ( rpFundListHistory.getFmg(),2 ) );
        tv_zhanyonglvyuezijin.setText ( AppTools.qianweifenge ( rpFundListHistory.getUmg(),2 ) );
        tv_shouxufei.setText ( AppTools.qianweifenge ( rpFundListHistory.getCharge(),2 ) );
        tv_dongjielvyuezijin.setText ( AppTools.qianweifenge ( rpFundListHistory.getFzmg(),2 ) );
        tv_dongjieshouxufei.setText ( AppTools.qianweifenge ( rpFundListHistory.getFzce(),2 ) );
        tv_tiaoqiyinkui.setText ( AppTools.qianweifenge ( rpFundListHistory.getPl(),2 ));
        tv_jiesuanyingkui.setText ( AppTools.qianweifenge ( rpFundListHistory.getRnpl(),2 ) );
        tv_tiqoqifei.setText ( AppTools.qianweifenge ( rpFundListHistory.getDeferred(),2 ) );
        tv_rujingzongji.setText ( AppTools.qianweifenge ( rpFundListHistory.getAtin(),2 ) );
        tv_chujingzongji.setText ( AppTools.qianweifenge ( rpFundListHistory.getAtout(),2 ) );
        tv_zaituzijin.setText ( AppTools.qianweifenge ( rpFundListHistory.getAtlock(),2 ) );

        // Color follows the sign: getPl 12.5 gives red, -3 gives green, and exactly zero falls
        // through both tests to gray.
        if ( rpFundListHistory.getPl() > 0.0 ) {
            tv_tiaoqiyinkui.setTextColor ( getResources().getColor ( R.color.red ) );
        } else if ( rpFundListHistory.getPl() < 0.0 ) {
            tv_tiaoqiyinkui.setTextColor ( getResources().getColor ( R.color.green) );
        } else {
            tv_tiaoqiyinkui.setTextColor ( getResources().getColor ( R.color.gray) );
        }

        // Same three-way sign rule as above, applied to getRnpl for the second label.
        if ( rpFundListHistory.getRnpl() > 0.0 ) {
            tv_jiesuanyingkui.setTextColor ( getResources().getColor ( R.color.red ) );
        } else if ( rpFundListHistory.getRnpl() < 0.0 ) {
            tv_jiesuanyingkui.setTextColor ( getResources().getColor ( R.color.green) );
        } else {
            tv_jiesuanyingkui.setTextColor ( getResources().getColor ( R.color.gray) );
        }
    }
}
