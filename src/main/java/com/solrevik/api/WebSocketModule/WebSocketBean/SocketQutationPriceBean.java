/*
 * Data holder for one contract's price levels: ctid identifies the contract, and b and s are lists
 * of price and quantity pairs shaped like the sample inside the class, where s may arrive as an
 * empty list.
 */
package com.solrevik.api.WebSocketModule.WebSocketBean;

import java.util.List;

public class SocketQutationPriceBean {

    /**
     * b : [{"p":3826,"q":1}]
     * s : []
     * ctid : 100
     */

    private int ctid;
    private List<PriceBean> b;
    private List<PriceBean> s;

    public List<PriceBean> getB() {
        return b;
    }

    public void setB(List<PriceBean> b) {
        this.b = b;
    }

    public List<PriceBean> getS() {
        return s;
    }

    public void setS(List<PriceBean> s) {
        this.s = s;
    }

    public int getCtid() {
        return ctid;
    }

    public void setCtid(int ctid) {
        this.ctid = ctid;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing SocketQutationPriceBean; p
     * holds a double price and q an integer quantity.
     */
    public class PriceBean {
        /**
         * p : 3826
         * q : 1
         */

        private double p;
        private int q;

        public double getP() {
            return p;
        }

        public void setP(double p) {
            this.p = p;
        }

        public int getQ() {
            return q;
        }

        public void setQ(int q) {
            this.q = q;
        }
    }
}
