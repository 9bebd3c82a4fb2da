package com.solrevik.api.bean;

/**
 * Version-check reply (pi 10006); the app reads none of its fields.
 */
public class UpdateResponseBean {
}
