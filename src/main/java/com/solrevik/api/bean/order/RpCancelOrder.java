/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.solrevik.api.bean.order;

public class RpCancelOrder {                                         //撤单模型
}
