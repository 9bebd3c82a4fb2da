/*
 * Part of the phone stand-in (stubs/): lets Robolectric run the real TabHost, whose legacy shadow
 * adds no tab buttons to the TabWidget, so that the main screen's tabs show and can be tapped.
 */
package com.solrevik.phone;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {
}
