/*
 * Serializable bean for one listed product's quote, with every value kept as the raw string it was
 * set to. Several getters format their value through NumberUtil.beautifulDouble: the price-like
 * getters round to scale, and the change and rate getters round to 2 decimals. parseChange,
 * parseChangeRate, getMyChange and getMyChangeRate work out the change from the current price and
 * the close price, both read through their rounding getters. Each of them returns zero, "0.00" or
 * "0.00%" when either string cannot be parsed.
 */
package com.solrevik.kchart.marketDetail.model.entity;

import com.solrevik.kchart.common.util.ConvertUtil;
import com.solrevik.kchart.common.util.NumberUtil;
import com.solrevik.kchart.common.util.StringUtil;

import java.io.Serializable;
import java.util.List;

public class Product implements Serializable {

	private String name;// 名称
	private String code;// 商品代码
	/**
	 * Holds one of TYPE_GEGU ("0") or TYPE_ZHISHU ("1").
	 */
	private String type;// 类型 0：个股 1：指数
	public static final String TYPE_GEGU = "0";
	public static final String TYPE_ZHISHU = "1";
	public static final String UID = "code";

	private String change;// 涨跌额
	private String changeRate;// 涨跌幅
	private String rate;// 网上执行的涨跌幅
	private String price;// 股票当前价格
	private String id;
	private String typeCode;
	private String dateTime;
	private String turnoverRate;//换手率
	private String highPrice;
	private String lowPrice;
	private String volumn;//总交易量
	private String volumnPrice;//总交易额
	private String closePrice;//收盘价
	private String openPrice;//开盘价
	private String circulationValue;//流通市值
	private String totalValue;//总市值
	private String peRatio;//市盈率
	private String cityNetRate;//省网涨跌幅
	private String swing;//振幅

	private String superTypeCode;
	private long localId;//本地数据库的id

	private String buyPrice;//买入价格
	private String sellPrice;//卖出价格
	private String lastDate;//未交易的日期

	private int drag;//拖动排序

	private String title;//首页展示的标题

	/**
	 * The decimal places used by the getters for price, high, low, open and close. It is 0 until
	 * set.
	 */
	private int scale; //小数点位数

	/**
	 * A nested list of products, stored and returned as given.
	 */
	List<Product> list;

	public Product() {
	}

	public Product(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public String getRate() {
		// The getter returns formatted text rounded to 2 decimals; the raw string set by setRate
		// is never returned.
		return NumberUtil.beautifulDouble(rate,2);
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public int getDrag() {
		return drag;
	}

	public void setDrag(int drag) {
		this.drag = drag;
	}

	public long getLocalId() {
		return localId;
	}

	public void setLocalId(long localId) {
		this.localId = localId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getChangeRate() {
		return NumberUtil.beautifulDouble(changeRate,2);
	}

	public void setChangeRate(String changeRate) {
		this.changeRate = changeRate;
	}

	public String getChange() {
		return NumberUtil.beautifulDouble(change,2);
	}

	public void setChange(String change) {
		this.change = change;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPrice() {
		// Rounded to scale. Every change calculation below reads the price through this getter, so
		// it works on the rounded value.
		return NumberUtil.beautifulDouble(price,scale);
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getTurnoverRate() {
		return turnoverRate;
	}

	public void setTurnoverRate(String turnoverRate) {
		this.turnoverRate = turnoverRate;
	}

	public String getHighPrice() {
		return NumberUtil.beautifulDouble(highPrice,scale);
	}

	public void setHighPrice(String highPrice) {
		this.highPrice = highPrice;
	}

	public String getLowPrice() {
		return NumberUtil.beautifulDouble(lowPrice,scale);
	}

	public void setLowPrice(String lowPrice) {
		this.lowPrice = lowPrice;
	}

	public String getVolumn() {
		return volumn;
	}

	public void setVolumn(String volumn) {
		this.volumn = volumn;
	}

	public String getVolumnPrice() {
		return volumnPrice;
	}

	public void setVolumnPrice(String volumnPrice) {
		this.volumnPrice = volumnPrice;
	}

	public String getClosePrice() {
		return NumberUtil.beautifulDouble(closePrice,scale);
	}

	public void setClosePrice(String closePrice) {
		this.closePrice = closePrice;
	}

	public String getOpenPrice() {
		return NumberUtil.beautifulDouble(openPrice,scale);
	}

	public void setOpenPrice(String openPrice) {
		this.openPrice = openPrice;
	}

	public String getCirculationValue() {
		return circulationValue;
	}

	public void setCirculationValue(String circulationValue) {
		this.circulationValue = circulationValue;
	}

	public String getTotalValue() {
		return totalValue;
	}

	public void setTotalValue(String totalValue) {
		this.totalValue = totalValue;
	}

	public String getPeRatio() {
		return peRatio;
	}

	public void setPeRatio(String peRatio) {
		this.peRatio = peRatio;
	}

	public String getSuperTypeCode() {
		return superTypeCode;
	}

	public void setSuperTypeCode(String superTypeCode) {
		this.superTypeCode = superTypeCode;
	}

	/**
	 * Returns price minus close to 2 decimals, or "0.00" when the price string is missing, zero
	 * (whatever its decimals), or not numeric.
	 */
	public String parseChange() {
		try {
			// Compares the price's value, so a price that formats as "0.00" counts as zero too.
			if (Double.parseDouble(ConvertUtil.NVL(getPrice(),"0")) == 0) {
				return "0.00";
			}
			// For example, price "10.5" and close "10.2" with scale 2 give about 0.30 before
			// formatting to 2 decimals.
			return NumberUtil.beautifulDouble(Double.parseDouble(ConvertUtil.NVL(getPrice(),"0")) - Double.parseDouble(ConvertUtil.NVL(getClosePrice(),"0")),2);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return "0.00";
		}
	}

	/**
	 * Works like parseChange, but divides the change by the close price, multiplies by 100 and
	 * appends "%". For example, price 10.5 and close 10.0 give "5.00%".
	 */
	public String parseChangeRate() {
		try {
			if (Double.parseDouble(ConvertUtil.NVL(getPrice(),"0")) == 0) {
				return "0.00%";
			}
			return NumberUtil.beautifulDouble((Double.parseDouble(ConvertUtil.NVL(getPrice(),"0")) - Double.parseDouble(ConvertUtil.NVL(getClosePrice(),"0")))
					/ Double.parseDouble(ConvertUtil.NVL(getClosePrice(),"0")) * 100,2) + "%";
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return "0.00%";

		}
	}

	public String getCityNetRate() {
		return cityNetRate;
	}

	public void setCityNetRate(String cityNetRate) {
		this.cityNetRate = cityNetRate;
	}

	public String getSwing() {
		return swing;
	}

	public void setSwing(String swing) {
		this.swing = swing;
	}

	public List<Product> getList() {
		return list;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setList(List<Product> list) {
		this.list = list;
	}

	public String getLastDate() {
		return lastDate;
	}

	public void setLastDate(String lastDate) {
		this.lastDate = lastDate;
	}

	/**
	 * Builds "name(code)" and returns "" when either part is empty.
	 */
	public String getDisplyContent() {
		if(StringUtil.isEmpty(getName())) return "";
		if(StringUtil.isEmpty(getCode())) return "";
		return ""+getName()+"("+getCode()+")";
	}
	/**
	 * Same rule as the instance form, applied to the values passed in.
	 */
	public static String getDisplyContent(String name,String code) {
		if(StringUtil.isEmpty(name)) return "";
		if(StringUtil.isEmpty(code)) return "";
		return ""+name+"("+code+")";
	}
	/**
	 * The unformatted numeric change. Unlike parseChange, it has no zero-price shortcut, and it
	 * returns 0 only when parsing fails.
	 */
	public double getMyChange() {
		try {
			return Double.parseDouble(ConvertUtil.NVL(getPrice(),"0")) - Double.parseDouble(ConvertUtil.NVL(getClosePrice(),"0"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * A missing close price counts as "0" in the numerator but as "1" in the divisor. For example,
	 * price 10.5 and close 10 give 5.0.
	 */
	public double getMyChangeRate() {
		try {
			return (Double.parseDouble(ConvertUtil.NVL(getPrice(),"0")) - Double.parseDouble(ConvertUtil.NVL(getClosePrice(),"0")))
					/ Double.parseDouble(ConvertUtil.NVL(getClosePrice(),"1"))*100;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public String getSellPrice() {
		return sellPrice;
	}

	public void setSellPrice(String sellPrice) {
		this.sellPrice = sellPrice;
	}

	public String getBuyPrice() {
		return buyPrice;
	}

	public void setBuyPrice(String buyPrice) {
		this.buyPrice = buyPrice;
	}

	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}
}
