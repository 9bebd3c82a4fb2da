/*
 * Merges each contract with its parameter entry into one object that carries both sets of fields.
 * The static buildCacheList walks the contract list in order and creates a new instance for each
 * contract. It copies the contract's fields onto that instance, then scans the parameter list for
 * the first entry with the same id and copies every field of that entry. The resulting list has
 * one element per contract, in the same order, and entries are matched by id alone. Instances are
 * plain mutable beans; nothing is cached or shared between calls.
 */
package com.solrevik.api.bean.quotation;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends RpContract, so instances are Serializable and inherit the contract accessors. It
 * re-declares id, maxqty, minqty and fenumber, which hide the parent's package-private fields of
 * the same names on these objects.
 */
public class ContractCacheModel extends RpContract {

	
	/**
	 * getId and setId below have the same signatures as RpContract's, so they override them, and
	 * reading an entry's id through either type uses this field.
	 */
	int id;//标的ID
	/**
	 * Served by the overriding getMaxqty/setMaxqty, so a cache entry's maxqty comes from the
	 * parameter entry, never from the contract.
	 */
	double maxqty;//总持仓上限
	double minqty;
	double buymaxqty;//买持仓上限
	double sellmaxqty;//卖持仓上限
	double netmaxqty;//净仓持仓上限
	double udmargin;//隔夜利息
	double femargin;//强平的最低保证金
	double hdmargin1;//第1级别收取单边保证金
	int hdmndays1;//第1级别收进保证金时间段
	double hdmargin2;//第2级别收取单边保证金
	int hdmndays2;//第2级别收取保证金时间段
	double hdmargin3;//第3级别收取单边保证金
	int hdmndays3;//第3级别收取保证金时间段
	int mntype;//保证金类型0现金 1资产比例

	double oncharge;//开仓手续费
	double cecharge;//平仓手续费
	int cetype;//平仓费类型，0元固定，1按比例
	int ddtype;//隔夜费计费方式0资产比例1现金
	double bdeferred;//买入隔夜费
	double sdeferred;//卖出隔夜费
	int isshow;//是否显示0无1有
	int oosell;//0市价卖出1限价卖出
	int oobuy;//0市价买入1限价买入
	int oocancle;//是否可撤销开仓委托0否1是
	int cosell;//0市价卖出1限价卖出
	int cobuy;//0市价买入1限价买入
	int cocancle;//是否可撤销平仓委托0否1是
	double holdqty;//最大持有时间，0为不限制
	/**
	 * buildCacheList sets neither ycp nor yrp, so the entries it returns hold 0 in both.
	 */
	double ycp;//标的的昨收
	double yrp;//标的的昨结
	int fenumber;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public double getMaxqty() {
		return maxqty;
	}

	@Override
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

	public double getYcp() {
		return ycp;
	}

	public void setYcp(double ycp) {
		this.ycp = ycp;
	}

	public double getYrp() {
		return yrp;
	}

	public void setYrp(double yrp) {
		this.yrp = yrp;
	}

	public int getFenumber() {
		return fenumber;
	}

	public void setFenumber(int fenumber) {
		this.fenumber = fenumber;
	}

	/**
	 * Returns null if either list is null. Otherwise returns one entry per contract, in the order
	 * of contracts.
	 */
	public static List<ContractCacheModel> buildCacheList(List<RpContract> contracts,
			List<RpContractParam> params) {
		// An empty contracts list passes this check and yields an empty, non-null list. An empty
		// params list yields entries whose parameter fields are all 0.
		if(contracts == null || params == null) 
			return null;
		
		List<ContractCacheModel> list = new ArrayList<>();
		// A null element in contracts throws a NullPointerException on its first getter call.
		for (RpContract rcm : contracts) {
			// Each contract gets a new object, so the list shares no bean instances with the
			// inputs. String fields such as name and symbol still refer to the same String
			// objects.
			ContractCacheModel ccm = new ContractCacheModel();
			// 17 of RpContract's 19 fields are copied here. maxqty and minqty are not; they come
			// only from the matching parameter entry, so an unmatched contract ends up with 0 for
			// both.
			ccm.setAeunit(rcm.getAeunit());
			ccm.setBuypoint(rcm.getBuypoint());
			ccm.setLtpoint(rcm.getLtpoint());
			ccm.setName(rcm.getName());
			ccm.setQtunit(rcm.getQtunit());
			ccm.setRnfactor(rcm.getRnfactor());
			ccm.setScale(rcm.getScale());
			ccm.setScalemul(rcm.getScalemul());
			ccm.setSellpoint(rcm.getSellpoint());
			ccm.setSlpoint(rcm.getSlpoint());
			ccm.setSppoint(rcm.getSppoint());
			ccm.setSpunit(rcm.getSpunit());
			ccm.setSworder(rcm.getSworder());
			ccm.setSymbol(rcm.getSymbol());
			ccm.setTestatus(rcm.getTestatus());
			ccm.setFenumber(rcm.getFenumber());
			ccm.setId(rcm.getId());

			// copy the parameters of the first entry with the same id
			for (RpContractParam rcp : params) {
				// Contracts with no matching parameter entry are still added, with their own id;
				// their parameter fields stay 0.
				if(rcm.getId() != rcp.getId())
					continue;
				
				// Trace: contracts with ids 3 and 5, and params with ids 5 (first) and 5 (second).
				// The id-3 entry keeps its parameter fields at 0. The id-5 entry takes the first
				// id-5 entry's values, and the second is never read.
				ccm.setBdeferred(rcp.getBdeferred());
				ccm.setBuymaxqty(rcp.getBuymaxqty());
				ccm.setCecharge(rcp.getCecharge());
				ccm.setCetype(rcp.getCetype());
				ccm.setCobuy(rcp.getCobuy());
				ccm.setCocancle(rcp.getCocancle());
				ccm.setCosell(rcp.getCosell());
				ccm.setDdtype(rcp.getDdtype());
				ccm.setFemargin(rcp.getFemargin());
				ccm.setHdmargin1(rcp.getHdmargin1());
				ccm.setHdmargin2(rcp.getHdmargin2());
				ccm.setHdmargin3(rcp.getHdmargin3());
				ccm.setHdmndays1(rcp.getHdmndays1());
				ccm.setHdmndays2(rcp.getHdmndays2());
				ccm.setHdmndays3(rcp.getHdmndays3());
				ccm.setHoldqty(rcp.getHoldqty());
				// The parameter entry's id is the contract's id.
				ccm.setId(rcp.getId());
				ccm.setIsshow(rcp.getIsshow());
				ccm.setMaxqty(rcp.getMaxqty());
				ccm.setMinqty(rcp.getMinqty());
				ccm.setMntype(rcp.getMntype());
				ccm.setNetmaxqty(rcp.getNetmaxqty());
				ccm.setOncharge(rcp.getOncharge());
				ccm.setOobuy(rcp.getOobuy());
				ccm.setOocancle(rcp.getOocancle());
				ccm.setOosell(rcp.getOosell());
				ccm.setSdeferred(rcp.getSdeferred());
				ccm.setSellmaxqty(rcp.getSellmaxqty());
				ccm.setUdmargin(rcp.getUdmargin());
				
				// Params after the match are never touched, so each lookup costs at most
				// params.size() comparisons. A null element reached before a match throws
				// NullPointerException from rcp.getId().
				break;
			}
			
			// Added whether or not a parameter entry matched, so the size equals contracts.size(),
			// and repeated contract ids give repeated entries.
			list.add(ccm);
		}
		
		return list;
	}
	
	
}
