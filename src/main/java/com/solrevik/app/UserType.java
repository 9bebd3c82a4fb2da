/*
 * Codes 0 and 1, the same values JBAppApplication.userType holds.
 */
package com.solrevik.app;

public interface UserType {
    int PersonalType = 0;
    int CompanyType = 1;
}
