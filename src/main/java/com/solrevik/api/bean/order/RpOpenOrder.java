/*
 * Mutable bean for one order record: order, holding and operation numbers, an int side flag,
 * price, quantity, fee, time, account and name. Every field is read and written through plain
 * getters and setters that store values unchecked. It extends BaseOrder and implements
 * Serializable, so the fields declared here take part in Java serialization.
 */
package com.solrevik.api.bean.order;

import java.io.Serializable;

//开仓
public class RpOpenOrder extends BaseOrder implements Serializable{
	int bsflag;
	double charge;
	String ctorname;
	String hdno;
	int oetype;
	/**
	 * Kept as a String, so no parsing or format check happens in this bean.
	 */
	String ontime; //开仓时间
	String opno;
	double opprice;
	double opqty;
	String oracc;//开仓帐户
	String orno;
	
	public int getBsflag() {
		return bsflag;
	}
	public void setBsflag(int bsflag) {
		this.bsflag = bsflag;
	}
	
	public String getCtorname() {
		return ctorname;
	}
	public void setCtorname(String ctorname) {
		this.ctorname = ctorname;
	}
	public String getOrno() {
		return orno;
	}
	public void setOrno(String orno) {
		this.orno = orno;
	}
	public String getHdno() {
		return hdno;
	}
	public void setHdno(String hdno) {
		this.hdno = hdno;
	}
	public String getOpno() {
		return opno;
	}
	public void setOpno(String opno) {
		this.opno = opno;
	}
	public double getOpqty() {
		return opqty;
	}
	public void setOpqty(double opqty) {
		this.opqty = opqty;
	}
	public double getOpprice() {
		return opprice;
	}
	public void setOpprice(double opprice) {
		this.opprice = opprice;
	}
	public double getCharge() {
		return charge;
	}
	public void setCharge(double charge) {
		this.charge = charge;
	}
	public String getOntime() {
		return ontime;
	}
	public void setOntime(String ontime) {
		this.ontime = ontime;
	}
	public int getOetype() {
		return oetype;
	}
	public void setOetype(int oetype) {
		this.oetype = oetype;
	}
	public String getOracc() {
		return oracc;
	}
	public void setOracc(String oracc) {
		this.oracc = oracc;
	}
	
	
	
}
