/*
 * Per-contract trade summary bean: contract id, an int trade count and a long turnover, set and
 * read without checks. The turnover is a long, so it holds whole numbers only.
 */
package com.solrevik.api.bean.quotation;

public class RpChartTradeTotal {
	private int contractid;
	private int tradeCount;
	private long tradeTurnOver;

	public int getContractid() {
		return contractid;
	}

	public void setContractid(int contractid) {
		this.contractid = contractid;
	}

	public int getTradeCount() {
		return tradeCount;
	}

	public void setTradeCount(int tradeCount) {
		this.tradeCount = tradeCount;
	}

	public long getTradeTurnOver() {
		return tradeTurnOver;
	}

	public void setTradeTurnOver(long tradeTurnOver) {
		this.tradeTurnOver = tradeTurnOver;
	}

}
