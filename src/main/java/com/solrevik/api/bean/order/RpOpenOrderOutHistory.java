/*
 * Single-field bean holding one string, read and written without checks.
 */
package com.solrevik.api.bean.order;

public class RpOpenOrderOutHistory {

	private String orh;

	public String getOrh() {
		return orh;
	}

	public void setOrh(String orh) {
		this.orh = orh;
	}
}
