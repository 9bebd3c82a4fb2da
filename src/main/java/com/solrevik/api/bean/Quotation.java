/*
 * Sample quotation data: each constructor fills a contract name and four price strings with fixed
 * values and sets the numeric step and rate. The int and String constructors draw step from a new
 * Random, and the int one also draws rate. Their argument is never read, so only the choice of
 * overload decides which data set is built. Prices are stored as text, while step and rate are
 * doubles.
 */
package com.solrevik.api.bean;

import java.util.Random;

public class Quotation {
    String contract;
    String bprice;
    String sprice;
    String hprice;
    String lprice;
    double step;
    double rate;

    /**
     * Fully deterministic, so repeated calls always produce the same values.
     */
    public Quotation(){
        this.contract="天通银";
        this.bprice="2456.90";
        this.sprice="2466.90";
        this.hprice="2490.00";
        this.lprice="2426.90";
        this.step=-56;
        this.rate=-3.5;
    }

    /**
     * step is uniform in [-10, 10) and rate in [-1.5, 3.5).
     */
    public Quotation(int i){
        Random random=new Random();


        this.contract="天通银2";
        this.bprice="1426.90";
        this.sprice="1566.90";
        this.hprice="1810.00";
        this.lprice="2226.90";
        // Example: a draw of 0.25 gives step 20*0.25-10 = -5, and if the next draw is 0.5, rate is
        // 5*0.5-1.5 = 1.0.
        this.step=20*random.nextDouble()+(-10);
        this.rate=5*random.nextDouble()+(-1.5);
    }

    /**
     * step is uniform in [-19, 1).
     */
    public Quotation(String s){
        Random random=new Random();

        this.contract="天通银1";
        this.bprice="2426.90";
        this.sprice="2366.90";
        this.hprice="2410.00";
        this.lprice="2326.90";
        // Example: a draw of 0.9 gives step 18-19 = -1, so step is mostly negative while rate
        // stays fixed at -2.5.
        this.step=20*random.nextDouble()+(-19);
        this.rate=-2.5;
    }

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public String getBprice() {
        return bprice;
    }

    public void setBprice(String bprice) {
        this.bprice = bprice;
    }

    public String getSprice() {
        return sprice;
    }

    public void setSprice(String sprice) {
        this.sprice = sprice;
    }

    public String getHprice() {
        return hprice;
    }

    public void setHprice(String hprice) {
        this.hprice = hprice;
    }

    public String getLprice() {
        return lprice;
    }

    public void setLprice(String lprice) {
        this.lprice = lprice;
    }

    public double getStep() {
        return step;
    }

    public void setStep(double step) {
        this.step = step;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }
}
