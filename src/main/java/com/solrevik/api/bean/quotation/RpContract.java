/*
 * Mutable, serializable bean holding one contract's fields, with getters and setters that store
 * values unchecked. ContractCacheModel extends it and overrides getId, getMaxqty/setMaxqty and
 * getFenumber/setFenumber. On cache entries, those calls therefore use the subclass's own fields
 * rather than the ones declared here.
 */
package com.solrevik.api.bean.quotation;

import java.io.Serializable;

public class RpContract implements Serializable{
	/**
	 * Fixed serialization version id. Deserialization compares it with the id in the stream, so
	 * keep it while field changes stay compatible with stored instances.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Fields are package-private, so classes in this package can read and write them without the
	 * accessors.
	 */
	int aeunit;
	double buypoint;
	int fenumber;//分组编号
	int id;
	double ltpoint;
	/**
	 * buildCacheList does not copy this from the contract; cache entries get maxqty and minqty
	 * from the parameter entry instead.
	 */
	double maxqty;
	double minqty;
	String name;
	String qtunit;
	double rnfactor;
	int scale;
	int scalemul;
	double sellpoint;
	double slpoint;
	double sppoint;
	double spunit;
	int sworder;
	String symbol;
	int testatus;
	
	public int getScalemul() {
		return scalemul;
	}
	public void setScalemul(int scalemul) {
		this.scalemul = scalemul;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getSymbol() {
		return symbol;
	}
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getScale() {
		return scale;
	}
	public void setScale(int scale) {
		this.scale = scale;
	}
	
	public int getAeunit() {
		return aeunit;
	}
	public void setAeunit(int aeunit) {
		this.aeunit = aeunit;
	}
	public double getSpunit() {
		return spunit;
	}
	public void setSpunit(double spunit) {
		this.spunit = spunit;
	}
	public int getTestatus() {
		return testatus;
	}
	public void setTestatus(int testatus) {
		this.testatus = testatus;
	}
	public int getSworder() { 
		return sworder;
	}
	public void setSworder(int sworder) {
		this.sworder = sworder;
	}
	public double getRnfactor() {
		return rnfactor;
	}
	public void setRnfactor(double rnfactor) {
		this.rnfactor = rnfactor;
	}
	public String getQtunit() {
		return qtunit;
	}
	public void setQtunit(String qtunit) {
		this.qtunit = qtunit;
	}
	public double getSellpoint() {
		return sellpoint;
	}
	public void setSellpoint(double sellpoint) {
		this.sellpoint = sellpoint;
	}
	public double getBuypoint() {
		return buypoint;
	}
	public void setBuypoint(double buypoint) {
		this.buypoint = buypoint;
	}
	public double getSlpoint() {
		return slpoint;
	}
	public void setSlpoint(double slpoint) {
		this.slpoint = slpoint;
	}
	public double getSppoint() {
		return sppoint;
	}
	public void setSppoint(double sppoint) {
		this.sppoint = sppoint;
	}
	public double getLtpoint() {
		return ltpoint;
	}
	public void setLtpoint(double ltpoint) {
		this.ltpoint = ltpoint;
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
	public int getFenumber() {
		return fenumber;
	}
	public void setFenumber(int fenumber) {
		this.fenumber = fenumber;
	}
	
	

}
