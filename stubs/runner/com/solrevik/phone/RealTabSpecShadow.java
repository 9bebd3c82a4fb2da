/*
 * Part of the phone stand-in (stubs/): lets Robolectric run the real TabHost.TabSpec (see
 * RealTabHostShadow).
 */
package com.solrevik.phone;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

@Implements(TabHost.TabSpec.class)
public class RealTabSpecShadow {
}
