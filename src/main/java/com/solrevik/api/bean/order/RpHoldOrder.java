/*
 * Holds one open position and builds per-contract buy and sell summaries from a list of positions.
 * getRpHoldOrderGatherList walks the shared contract list in JBAppApplication, matches positions
 * by ctid, and adds up quantities, price-weighted totals and profit. caultProfitWith prices that
 * profit from the shared quotation map. initfpl fills fpl separately through CalculateUtils, and
 * the summary does not read fpl; like RpHistoryOpenOrder, this class redeclares the four BaseOrder
 * fields and overrides their accessors.
 */
package com.solrevik.api.bean.order;

import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.api.bean.quotation.RpQuotation;
import com.solrevik.api.common.CalculateUtils;
import com.solrevik.app.JBAppApplication;
import com.solrevik.bean.JBHoldingGatherModel;
import com.solrevik.utils.AppTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RpHoldOrder extends BaseOrder implements Serializable {            //持仓单、多空持仓汇总
    boolean expand;
    public boolean isExpand() {
        return expand;
    }
    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    double fpl;
    public double getFpl() {
        return fpl;
    }
    public void setFpl(double fpl) {
        this.fpl = fpl;
    }

    /**
     * Shadows BaseOrder.did; the overridden accessors below keep base-typed calls on this field,
     * and the same holds for ctid, ctorname and bsflag.
     */
    int did;
    @Override
    public int getDid() {
        return did;
    }
    @Override
    public void setDid(int did) {
        this.did = did;
    }

    int ctid;
    @Override
    public int getCtid() {
        return ctid;
    }
    @Override
    public void setCtid(int ctid) {
        this.ctid = ctid;
    }

    String ctorname;
    @Override
    public String getCtorname() {
        return ctorname;
    }
    @Override
    public void setCtorname(String ctorname) {
        this.ctorname = ctorname;
    }

    int bsflag;
    @Override
    public int getBsflag() {
        return bsflag;
    }
    @Override
    public void setBsflag(int bsflag) {
        this.bsflag = bsflag;
    }

    int lttype;
    public int getLttype() {
        return lttype;
    }
    public void setLttype(int lttype) {
        this.lttype = lttype;
    }

    String hdno;
    public String getHdno() {
        return hdno;
    }
    public void setHdno(String hdno) {
        this.hdno = hdno;
    }

    String oracc;
    public String getOracc() {
        return oracc;
    }
    public void setOracc(String oracc) {
        this.oracc = oracc;
    }

    double qty;
    public double getQty() {
        return qty;
    }
    public void setQty(double qty) {
        this.qty = qty;
    }

    /**
     * Subtracted from qty in the summary to give the available count, so a value above qty makes
     * that count negative.
     */
    double fzqty;
    public double getFzqty() {
        return fzqty;
    }
    public void setFzqty(double fzqty) {
        this.fzqty = fzqty;
    }

    double opprice;
    public double getOpprice() {
        return opprice;
    }
    public void setOpprice(double opprice) {
        this.opprice = opprice;
    }

    double hdprice;
    public double getHdprice() {
        return hdprice;
    }
    public void setHdprice(double hdprice) {
        this.hdprice = hdprice;
    }

    int rndays;
    public int getRndays() {
        return rndays;
    }
    public void setRndays(int rndays) {
        this.rndays = rndays;
    }

    int hddays;
    public int getHddays() {
        return hddays;
    }
    public void setHddays(int hddays) {
        this.hddays = hddays;
    }

    String ontime;
    public String getOntime() {
        return ontime;
    }
    public void setOntime(String ontime) {
        this.ontime = ontime;
    }

    /**
     * Overwrites fpl with whatever CalculateUtils computes from this order; until this method or
     * setFpl runs, getFpl returns 0.0.
     */
    public void initfpl() {
        fpl = CalculateUtils.calFplWithOutNewQuotation(this);
    }
    /**
     * Loops over contracts outside and positions inside, so cost grows with contracts times
     * positions. Positions whose ctid matches no contract are left out, and a contract id listed
     * twice counts its positions twice.
     */
    public static List<JBHoldingGatherModel> getRpHoldOrderGatherList(List<RpHoldOrder> rpHoldOrderList) {
        List<JBHoldingGatherModel> holdingGatherModelList = new ArrayList<>();
        for (RpContract rpContract : JBAppApplication.rpContractList) {
            JBHoldingGatherModel holdingGatherModelBuy = new JBHoldingGatherModel();
            JBHoldingGatherModel holdingGatherModelSell = new JBHoldingGatherModel();
            // Integer.MAX_VALUE is a start value for the minimum; the first matching position
            // replaces it unless its rndays is also MAX_VALUE.
            int buyMinRnDays = Integer.MAX_VALUE;
            double buyKetiaoCount = 0;
            double buyChihuoCount = 0;
            double buyTotalOpPrice = 0;
            double buyTotalHdPrice = 0;
            double buyTotalProfit = 0;

            int sellMinRnDays = Integer.MAX_VALUE;
            double sellKetiaoCount = 0;
            double sellChihuoCount = 0;
            double sellTotalOpPrice = 0;
            double sellTotalHdPrice = 0;
            double sellTotalProfit = 0;

            for (RpHoldOrder rpHoldOrder : rpHoldOrderList) {
                if (rpHoldOrder.getCtid() == rpContract.getId()) {
                    // Only bsflag 1 goes to the buy side; every other value, including 0 or
                    // unexpected codes, is summed as sell.
                    if (rpHoldOrder.getBsflag() == 1) {
                        // These three setters run on every match with the same values, and setting
                        // the name is also what marks the side as non-empty later.
                        holdingGatherModelBuy.setBsflag(rpHoldOrder.getBsflag());
                        holdingGatherModelBuy.setCommodityNameStr(rpContract.getName());
                        holdingGatherModelBuy.setCtid(rpHoldOrder.getCtid());

                        // qty is a double and so are the counters, so 2.7 adds 2.7.
                        buyChihuoCount += rpHoldOrder.getQty();
                        // The available count subtracts the frozen part: qty 5 with fzqty 2 adds
                        // 3.
                        buyKetiaoCount += (rpHoldOrder.getQty() - rpHoldOrder.getFzqty());

                        // Price-times-quantity sums feed weighted averages: qty 2 at 100 and qty 3
                        // at 110 give 530 over a count of 5, so the average is 106.
                        buyTotalOpPrice += (rpHoldOrder.getOpprice() * rpHoldOrder.getQty());
                        buyTotalHdPrice += (rpHoldOrder.getHdprice() * rpHoldOrder.getQty());
                        buyTotalProfit += caultProfitWith(rpContract, rpHoldOrder);
                        if (rpHoldOrder.getRndays() < buyMinRnDays)
                            buyMinRnDays = rpHoldOrder.getRndays();
                    } else {
                        holdingGatherModelSell.setBsflag(rpHoldOrder.getBsflag());
                        holdingGatherModelSell.setCommodityNameStr(rpContract.getName());
                        holdingGatherModelSell.setCtid(rpHoldOrder.getCtid());
                        sellChihuoCount += rpHoldOrder.getQty();
                        sellKetiaoCount += (rpHoldOrder.getQty() - rpHoldOrder.getFzqty());

                        sellTotalOpPrice += rpHoldOrder.getOpprice() * rpHoldOrder.getQty();
                        sellTotalHdPrice += rpHoldOrder.getHdprice() * rpHoldOrder.getQty();
                        sellTotalProfit += caultProfitWith(rpContract, rpHoldOrder);
                        if (rpHoldOrder.getRndays() < sellMinRnDays)
                            sellMinRnDays = rpHoldOrder.getRndays();
                    }
                }
            }
            // A side is added only if some position set its name, so a contract with no buy
            // positions yields no buy entry, and a null contract name drops the side even after
            // matches.
            if (holdingGatherModelBuy.getCommodityNameStr() != null) {
                // Only positive totals get a leading plus; zero and negative totals go to the
                // formatter unchanged.
                if (buyTotalProfit > 0)
                    holdingGatherModelBuy.setYingkuiStr("+" + AppTools.qianweifenge(buyTotalProfit, rpContract.getScale()));
                else
                    holdingGatherModelBuy.setYingkuiStr(AppTools.qianweifenge(buyTotalProfit, rpContract.getScale()));
                // Reports the smallest rndays among the side's positions.
                holdingGatherModelBuy.setShengyuStr(AppTools.zhengshu(buyMinRnDays));
                holdingGatherModelBuy.setChihuoCountStr(AppTools.zhengshu(buyChihuoCount));
                holdingGatherModelBuy.setKetiaoCountStr(AppTools.zhengshu(buyKetiaoCount));
                // If the summed count is 0, this double division gives NaN or Infinity instead of
                // throwing.
                holdingGatherModelBuy.setDingliPriceStr(AppTools.qianweifenge((buyTotalOpPrice / buyChihuoCount), rpContract.getScale()));
                holdingGatherModelBuy.setChihuoPriceStr(AppTools.qianweifenge((buyTotalHdPrice / buyChihuoCount), rpContract.getScale()));
                holdingGatherModelList.add(holdingGatherModelBuy);
            }
            if (holdingGatherModelSell.getCommodityNameStr() != null) {
                if (sellTotalProfit > 0)
                    holdingGatherModelSell.setYingkuiStr("+" + AppTools.qianweifenge(sellTotalProfit, rpContract.getScale()));
                else
                    holdingGatherModelSell.setYingkuiStr(AppTools.qianweifenge(sellTotalProfit, rpContract.getScale()));
                holdingGatherModelSell.setShengyuStr(AppTools.zhengshu(sellMinRnDays));
                holdingGatherModelSell.setChihuoCountStr(AppTools.zhengshu(sellChihuoCount));
                holdingGatherModelSell.setKetiaoCountStr(AppTools.zhengshu(sellKetiaoCount));
                holdingGatherModelSell.setDingliPriceStr(AppTools.qianweifenge((sellTotalOpPrice / sellChihuoCount), rpContract.getScale()));
                holdingGatherModelSell.setChihuoPriceStr(AppTools.qianweifenge((sellTotalHdPrice / sellChihuoCount), rpContract.getScale()));
                holdingGatherModelList.add(holdingGatherModelSell);
            }
        }
        // Entries come in contract-list order, with each contract's buy entry before its sell
        // entry.
        return holdingGatherModelList;
    }

    /**
     * Prices the position at the latest quotation against its hdprice rather than its opprice.
     */
    private static double caultProfitWith(RpContract contract, RpHoldOrder rpHoldOrder) {
        RpQuotation rpQuotationNew = JBAppApplication.quotationMap.get(rpHoldOrder.getCtid());
        // With no quotation for the ctid, the position adds 0 profit instead of throwing, so the
        // side total covers only the quoted positions.
        if (rpQuotationNew == null)
            return 0;
        // The sign flips for a sell: current price 105, hdprice 100, qty 2 and aeunit 10 give +100
        // for a buy and -100 for a sell.
        return (rpQuotationNew.getCurPrice() - rpHoldOrder.getHdprice()) * rpHoldOrder.getQty() * contract.getAeunit() * (rpHoldOrder.getBsflag() == 1 ? 1 : -1);
    }
}
