package com.solrevik.kchart.marketDetail.model.entity;

/**
 * An entry of the K-line indicator list: its label and the indicator code (KLineNormal) it selects.
 */
public class KlineCycle {
    private String name;
    private int normal;
    private int type;

    /**
     * All fields are set once here; the class has no setters.
     */
    public KlineCycle(String name, int normal, int type) {
        this.name = name;
        this.normal = normal;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getNormal() {
        return normal;
    }
}
