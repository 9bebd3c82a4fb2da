/*
 * Single-field bean wrapping one string, with unchecked getter and setter.
 */
package com.solrevik.api.bean.order;

public class RpOpenOrderOut {

	private String or;

	public String getOr() {
		return or;
	}

	public void setOr(String or) {
		this.or = or;
	}
	
}
