package com.solrevik.api.bean.market;

/**
 * One K-line query of pi 10118 (sent inside "kqn"): id is the contract id, kt the cycle
 * (M, M5, Q, M30, H, H2, H4, d, w, m), b the time to read back from, d the direction.
 */
public class RqKLine {
    /**
     * Contract id, as in the contract list.
     */
    private int id;
    /**
     * Case-sensitive: "M" and "m" are different cycles, and so are "M5" and "m5".
     */
    private String kt;
    private String b;
    private String d;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKt() {
        return kt;
    }

    public void setKt(String kt) {
        this.kt = kt;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }
}
