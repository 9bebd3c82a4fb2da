/*
 * Request bean with two date strings and an int did. The dates stay unparsed strings, so nothing
 * here checks their format or their order.
 */
package com.solrevik.api.bean.order;

/**
 * Date range request.
 */
public class RqDate {

	String bndate;
	int did;
	String eddate;
	public int getDid() {
		return did;
	}
	public void setDid(int did) {
		this.did = did;
	}
	public String getBndate() {
		return bndate;
	}
	public void setBndate(String bndate) {
		this.bndate = bndate;
	}
	public String getEddate() {
		return eddate;
	}
	public void setEddate(String eddate) {
		this.eddate = eddate;
	}
	
	
}
