/*
 * Request bean describing one order to place: target id, type and subtype codes, open/close and
 * buy/sell flags, price, quantity, trigger time and related order numbers. The fields hold raw
 * codes and strings. Nothing here checks a code's range, parses rttime, or requires price and
 * quantity to be positive.
 */
package com.solrevik.api.bean.order;

/**
 * Order request. The numeric codes follow the field comments.
 */
public class RqOrder {
	private String orno;//委托单号
	/**
	 * Package-private, unlike the other fields, so code in this package can read or write it
	 * without going through the accessors.
	 */
	int lttype;//委托类型1普通委托,2触发委托,3分段委托,4分批委托,5风控委托(局限止损止盈)
	private int ctid;//标的id
	private int ortype;//委托子类型1,2止损，3止盈4保护，5止损限价，6止盈限价,7止损按金额比例,8止盈按金额比例
	private int ocflag;//开平标志0开，1平
	private int bsflag;//买卖标志0买入1卖出
	private double orprice;//委托价格
	private String hdno;//中间单号，委托单号或持仓号，溢价止损用到
	/**
	 * Stored as text only; the pattern in its comment is not enforced by this bean.
	 */
	private String rttime;//触发时间YYYY-MM-dd HH:mm:ss
	private int did;//递延时间
	private String rnno;//后继关联单号
	private double orqty;//委托数量，对于定量可以使用，定比可以根据市场价时时计算
	private String trmk;//交易密码

	public String getOrno() {
		return orno;
	}

	public void setOrno(String orno) {
		this.orno = orno;
	}

	public int getLttype() {
		return lttype;
	}

	public void setLttype(int lttype) {
		this.lttype = lttype;
	}

	public int getCtid() {
		return ctid;
	}

	public void setCtid(int ctid) {
		this.ctid = ctid;
	}

	public int getOrtype() {
		return ortype;
	}

	public void setOrtype(int ortype) {
		this.ortype = ortype;
	}

	public int getOcflag() {
		return ocflag;
	}

	public void setOcflag(int ocflag) {
		this.ocflag = ocflag;
	}

	public int getBsflag() {
		return bsflag;
	}

	public void setBsflag(int bsflag) {
		this.bsflag = bsflag;
	}

	public double getOrprice() {
		return orprice;
	}

	public void setOrprice(double orprice) {
		this.orprice = orprice;
	}

	public String getHdno() {
		return hdno;
	}

	public void setHdno(String hdno) {
		this.hdno = hdno;
	}

	public String getRttime() {
		return rttime;
	}

	public void setRttime(String rttime) {
		this.rttime = rttime;
	}

	public int getDid() {
		return did;
	}

	public void setDid(int did) {
		this.did = did;
	}

	public String getRnno() {
		return rnno;
	}

	public void setRnno(String rnno) {
		this.rnno = rnno;
	}

	public double getOrqty() {
		return orqty;
	}

	public void setOrqty(double orqty) {
		this.orqty = orqty;
	}

	public String getTrmk() {
		return trmk;
	}

	public void setTrmk(String trmk) {
		this.trmk = trmk;
	}

}
