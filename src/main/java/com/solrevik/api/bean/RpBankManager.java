/*
 * Data holder for a bank-related record with string codes, names, a phone number and a card
 * number, integer ids and types, a sign status, and two integer limits, onceMax and oneDayMax.
 * Every field has a plain getter and setter with no validation or conversion. Because of that, no
 * relation between fields, such as onceMax not exceeding oneDayMax, is enforced here.
 */
package com.solrevik.api.bean;

public class RpBankManager {
    private String bcode;
    private int btype;
    private int bid;
    private String bname;
    private int did;
    private String name;
    /**
     * Stored as int, so both limits are whole numbers no larger than Integer.MAX_VALUE.
     */
    private int onceMax;
    private int oneDayMax;
    private String papers_code;
    private int papers_type;
    private String phonenum;
    /**
     * Plain int with no range check, so its meaning depends entirely on the code that sets it.
     */
    private int signStatus;
    private String thirdpayBankName;
    /**
     * Kept as a String, which preserves leading zeros and a full length that an integer type would
     * lose.
     */
    private String thirdpayCardno;

    public String getBcode() {
        return bcode;
    }

    public int getBtype() {
        return btype;
    }

    public void setBtype(int btype) {
        this.btype = btype;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public String getBname() {
        return bname;
    }

    public void setBname(String bname) {
        this.bname = bname;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOnceMax() {
        return onceMax;
    }

    public void setOnceMax(int onceMax) {
        this.onceMax = onceMax;
    }

    public int getOneDayMax() {
        return oneDayMax;
    }

    public void setOneDayMax(int oneDayMax) {
        this.oneDayMax = oneDayMax;
    }

    public String getPapers_code() {
        return papers_code;
    }

    public void setPapers_code(String papers_code) {
        this.papers_code = papers_code;
    }

    public int getPapers_type() {
        return papers_type;
    }

    public void setPapers_type(int papers_type) {
        this.papers_type = papers_type;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public String getThirdpayBankName() {
        return thirdpayBankName;
    }

    public void setThirdpayBankName(String thirdpayBankName) {
        this.thirdpayBankName = thirdpayBankName;
    }

    public String getThirdpayCardno() {
        return thirdpayCardno;
    }

    public void setThirdpayCardno(String thirdpayCardno) {
        this.thirdpayCardno = thirdpayCardno;
    }
}
