package com.solrevik.api.bean.base;

import com.solrevik.api.bean.Head;

/**
 * Adds no members to Head; it only gives request envelopes a head type of their own.
 */
public class RequestHead extends Head {
}
