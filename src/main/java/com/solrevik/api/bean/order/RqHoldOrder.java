/*
 * Request bean carrying only the int did, which is 0 when never set.
 */
package com.solrevik.api.bean.order;

public class RqHoldOrder {

	int did;

	public int getDid() {
		return did;
	}

	public void setDid(int did) {
		this.did = did;
	}
}
