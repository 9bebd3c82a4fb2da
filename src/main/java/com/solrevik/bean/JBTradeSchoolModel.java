package com.solrevik.bean;

/**
 * One article of the trade school's "资讯报道" list (CMS JSON from JBTradeSchool_HTTPS): the same
 * fields as a 新手必看 article (nid and title from the server; contentUrl filled in by
 * JBTradeSchoolActivity from nid).
 */
public class JBTradeSchoolModel extends JBNewersShouldSeeModel {
}
