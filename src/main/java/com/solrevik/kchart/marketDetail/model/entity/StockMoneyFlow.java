/*
 * Serializable holder for one industry's money-flow figures: its name, net amount and average
 * change ratio, each with a plain getter and setter and no checks or formatting.
 */
package com.solrevik.kchart.marketDetail.model.entity;

import java.io.Serializable;

/**
 * 股票资金流向统计
 */
public class StockMoneyFlow implements Serializable {
	// 行业名称
	private String name; 
	// 净额
	private double netamount;
	/**
	 * Stored and returned exactly as set, with no scaling or rounding.
	 */
	private double avg_changeratio;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	public double getAvg_changeratio() {
		return avg_changeratio;
	}

	public void setAvg_changeratio(double avg_changeratio) {
		this.avg_changeratio = avg_changeratio;
	}

	public double getNetamount() {
		return netamount;
	}

	public void setNetamount(double netamount) {
		this.netamount = netamount;
	}

}
