/*
 * Four distinct catalog codes, 1 through 4, one per order category.
 */
package com.solrevik.api.bean;

public class FrameBtns {
    public final static int CATALOG_HOLD_ORDER = 1;
    public final static int CATALOG_LIMIT_ORDER = 2;
    public final static int CATALOG_OPEN_ORDER = 3;
    public final static int CATALOG_CLOSE_ORDER = 4;


}
