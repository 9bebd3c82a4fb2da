/*
 * Serializable holder for one day of minute data: the candle list, the previous close and a
 * display label for the day, plus a code, an index, and start and end times. getFiveDaysKlines
 * fills datasTime with an MM-dd label, lastPrice from prec and list from parseFiveDaysKline, and
 * leaves the other fields at their defaults.
 */
package com.solrevik.kchart.entity.extra;

import com.solrevik.kchart.entity.KCandleObj;

import java.io.Serializable;
import java.util.List;

public class KMinuteRes implements Serializable {
    private String datasTime;//获取到的时间
    private String pcode;
    private List<KCandleObj> list;//分钟数据
    private double lastPrice;//前收盘价

    private int index;
    
    //for line
    private String startTime;
    private String endTime;
	public String getDatasTime() {
		return datasTime;
	}
	public void setDatasTime(String datasTime) {
		this.datasTime = datasTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getPcode() {
		return pcode;
	}
	public void setPcode(String pcode) {
		this.pcode = pcode;
	}
	public double getLastPrice() {
		return lastPrice;
	}
	public void setLastPrice(double lastPrice) {
		this.lastPrice = lastPrice;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public List<KCandleObj> getList() {
		return list;
	}
	public void setList(List<KCandleObj> list) {
		this.list = list;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}

   
    
}
