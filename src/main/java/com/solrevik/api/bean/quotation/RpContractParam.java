/*
 * Mutable bean holding one contract's parameter set, keyed by id, with getters and setters that
 * store values unchecked. ContractCacheModel.buildCacheList pairs each contract with the first
 * entry whose id equals the contract's id. It copies all 29 fields from that entry onto the cache
 * entry; entries matching no contract are ignored there.
 */
package com.solrevik.api.bean.quotation;

/**
 * A field added to this class stays 0 or null on cache entries until buildCacheList gets a
 * matching copy line.
 */
public class RpContractParam {
	/**
	 * The only field buildCacheList compares, using int equality. Two entries with the same id are
	 * never merged; only the first one in the list is used.
	 */
	int id ;//标的ID
	/**
	 * Copied into ContractCacheModel's own maxqty, which its overriding getter returns in place of
	 * the contract's value.
	 */
	double maxqty ;//总持仓上限
	double buymaxqty ;//买持仓上限
	double sellmaxqty ;//卖持仓上限
	double netmaxqty ;//净仓持仓上限
	double udmargin ;//隔夜利息
	double femargin ;//强平的最低保证金
	/**
	 * The tiers are parallel pairs, hdmarginN with hdmndaysN. buildCacheList copies each of the
	 * six values as they are, and nothing checks that the pairs are consistent or ordered.
	 */
	double hdmargin1 ;//第1级别收取单边保证金
	int hdmndays1 ;//第1级别收进保证金时间段
	double hdmargin2 ;//第2级别收取单边保证金
	int hdmndays2 ;//第2级别收取保证金时间段
	double hdmargin3 ;//第3级别收取单边保证金
	int hdmndays3 ;//第3级别收取保证金时间段
	int mntype ;//保证金类型0现金 1资产比例
	    
	double oncharge;//开仓手续费
	double cecharge;//平仓手续费
	int cetype ;//平仓费类型0元固定1按比例(资产百分比)
	int ddtype ;//隔夜费计费方式0资产比例1现金
	double bdeferred;//买入隔夜费
	double sdeferred;//卖出隔夜费
	/**
	 * The flag fields from here on are plain ints; nothing in this class limits them to the codes
	 * listed in their comments.
	 */
	int isshow;//是否显示0无1有
	int oosell;//买入还是卖出对应开仓类型(市价还是限价)0市价卖出1限价卖出
	int oobuy;//0市价买入1限价买入
	int oocancle;//是否可撤销开仓委托0否1是
	int cosell;//0市价卖出1限价卖出
	int cobuy;//0市价买入1限价买入
	int cocancle;//是否可撤销平仓委托0否1是
	/**
	 * A double, copied unchanged to the cache entry; this class attaches no behaviour to the 0
	 * value its comment mentions.
	 */
	double holdqty;//最大持有时间，0为不限制
	double minqty;//最小下单数量
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public double getMinqty() {
		return minqty;
	}
	public void setMinqty(double minqty) {
		this.minqty = minqty;
	}
	public double getMaxqty() {
		return maxqty;
	}
	public void setMaxqty(double maxqty) {
		this.maxqty = maxqty;
	}
	public double getBuymaxqty() {
		return buymaxqty;
	}
	public void setBuymaxqty(double buymaxqty) {
		this.buymaxqty = buymaxqty;
	}
	public double getSellmaxqty() {
		return sellmaxqty;
	}
	public void setSellmaxqty(double sellmaxqty) {
		this.sellmaxqty = sellmaxqty;
	}
	public double getNetmaxqty() {
		return netmaxqty;
	}
	public void setNetmaxqty(double netmaxqty) {
		this.netmaxqty = netmaxqty;
	}
	public double getUdmargin() {
		return udmargin;
	}
	public void setUdmargin(double udmargin) {
		this.udmargin = udmargin;
	}
	public double getFemargin() {
		return femargin;
	}
	public void setFemargin(double femargin) {
		this.femargin = femargin;
	}
	public double getHdmargin1() {
		return hdmargin1;
	}
	public void setHdmargin1(double hdmargin1) {
		this.hdmargin1 = hdmargin1;
	}
	public int getHdmndays1() {
		return hdmndays1;
	}
	public void setHdmndays1(int hdmndays1) {
		this.hdmndays1 = hdmndays1;
	}
	public double getHdmargin2() {
		return hdmargin2;
	}
	public void setHdmargin2(double hdmargin2) {
		this.hdmargin2 = hdmargin2;
	}
	public int getHdmndays2() {
		return hdmndays2;
	}
	public void setHdmndays2(int hdmndays2) {
		this.hdmndays2 = hdmndays2;
	}
	public double getHdmargin3() {
		return hdmargin3;
	}
	public void setHdmargin3(double hdmargin3) {
		this.hdmargin3 = hdmargin3;
	}
	public int getHdmndays3() {
		return hdmndays3;
	}
	public void setHdmndays3(int hdmndays3) {
		this.hdmndays3 = hdmndays3;
	}
	public int getMntype() {
		return mntype;
	}
	public void setMntype(int mntype) {
		this.mntype = mntype;
	}
	public double getOncharge() {
		return oncharge;
	}
	public void setOncharge(double oncharge) {
		this.oncharge = oncharge;
	}
	public double getCecharge() {
		return cecharge;
	}
	public void setCecharge(double cecharge) {
		this.cecharge = cecharge;
	}
	public int getCetype() {
		return cetype;
	}
	public void setCetype(int cetype) {
		this.cetype = cetype;
	}
	public int getDdtype() {
		return ddtype;
	}
	public void setDdtype(int ddtype) {
		this.ddtype = ddtype;
	}
	public double getBdeferred() {
		return bdeferred;
	}
	public void setBdeferred(double bdeferred) {
		this.bdeferred = bdeferred;
	}
	public double getSdeferred() {
		return sdeferred;
	}
	public void setSdeferred(double sdeferred) {
		this.sdeferred = sdeferred;
	}
	public int getIsshow() {
		return isshow;
	}
	public void setIsshow(int isshow) {
		this.isshow = isshow;
	}
	public int getOosell() {
		return oosell;
	}
	public void setOosell(int oosell) {
		this.oosell = oosell;
	}
	public int getOobuy() {
		return oobuy;
	}
	public void setOobuy(int oobuy) {
		this.oobuy = oobuy;
	}
	public int getOocancle() {
		return oocancle;
	}
	public void setOocancle(int oocancle) {
		this.oocancle = oocancle;
	}
	public int getCosell() {
		return cosell;
	}
	public void setCosell(int cosell) {
		this.cosell = cosell;
	}
	public int getCobuy() {
		return cobuy;
	}
	public void setCobuy(int cobuy) {
		this.cobuy = cobuy;
	}
	public int getCocancle() {
		return cocancle;
	}
	public void setCocancle(int cocancle) {
		this.cocancle = cocancle;
	}
	public double getHoldqty() {
		return holdqty;
	}
	public void setHoldqty(double holdqty) {
		this.holdqty = holdqty;
	}
	
}
