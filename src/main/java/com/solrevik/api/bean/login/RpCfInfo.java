package com.solrevik.api.bean.login;

/**
 * One element of the hold-detail list (pi 11007, key "tl"); its fields are not read by the app.
 */
public class RpCfInfo {
}
