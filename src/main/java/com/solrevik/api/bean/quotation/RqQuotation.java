package com.solrevik.api.bean.quotation;

/**
 * Empty quotation request body (pi 10110, 10114); it is sent as {}.
 */
public class RqQuotation {
}
