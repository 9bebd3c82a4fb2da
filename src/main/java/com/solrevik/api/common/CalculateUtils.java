package com.solrevik.api.common;

import com.solrevik.api.bean.order.RpHoldOrder;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.app.JBAppApplication;

/**
 * Profit and loss of held positions.
 */
public class CalculateUtils {

    /**
     * Floating profit of a hold when no new quotation is at hand: from its open price to its hold
     * price (the last settlement price), times quantity and the contract unit (aeunit of the
     * contract in JBAppApplication.rpContractList, 1 when the contract is not loaded), negated for
     * a sell (bsflag other than 1). E.g. open 100, hold 105, qty 2, unit 10: buy +100, sell -100.
     */
    public static double calFplWithOutNewQuotation(RpHoldOrder order) {
        // Stays 1 when the contract is missing.
        int unit = 1;
        // The first contract with a matching id wins. If the list has not loaded, unit stays 1:
        // open 100, hold 105, qty 2 then gives 10 instead of 100 with unit 10.
        for (RpContract contract : JBAppApplication.rpContractList) {
            if (contract.getId() == order.getCtid()) {
                unit = contract.getAeunit();
                break;
            }
        }
        // Any bsflag other than 1, including 0, counts as a sell.
        double side = order.getBsflag() == 1 ? 1 : -1;
        // No rounding here; format the result for display.
        return (order.getHdprice() - order.getOpprice()) * order.getQty() * unit * side;
    }
}
