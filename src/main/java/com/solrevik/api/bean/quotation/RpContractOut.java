/*
 * Single-field bean carrying one string through an unchecked getter and setter.
 */
package com.solrevik.api.bean.quotation;

public class RpContractOut {

	private String ct;

	public String getCt() {
		return ct;
	}

	public void setCt(String ct) {
		this.ct = ct;
	}
	
}
