/*
 * Drives the in-app web screen under Robolectric: each test starts the activity through open with
 * string extras, then reads its title, its navigation bar's visibility and the last URL its
 * WebView was asked to load, as the WebView shadow records it. The version-page test raises the
 * chrome client's progress to 100 and expects a javascript: load that passes the app version. The
 * camera test opens the file chooser and answers the started activity with an empty result.
 * Account opening is checked on its own activity, which is expected to load the register page.
 */
package com.solrevik.ui.index;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.solrevik.R;
import com.solrevik.app.JBConstants;
import com.solrevik.phone.AppTestRunner;
import com.solrevik.ui.my.JBAccountOpenActivity;
import com.solrevik.utils.AppTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class JBWebViewActivityTest {

    /**
     * Extras come as alternating key and value strings, so an odd count throws
     * ArrayIndexOutOfBoundsException on the last key. setup takes the activity through create,
     * start and resume, so its views and first load exist before any assertion.
     */
    private static JBWebViewActivity open(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JBWebViewActivity.class);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(JBWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheTitleAndLoadsTheUrl() {
        String url = JBConstants.getHuatong_HTTPS() + JBConstants.kJBNewRecommendContentUrlSuffix + "101";
        JBWebViewActivity web = open("urlString", url, "titleString", "最新推荐");
        assertEquals("最新推荐", ((TextView) web.findViewById(R.id.common_first_title_tv)).getText().toString());
        assertEquals(View.VISIBLE, web.findViewById(R.id.layout_navigationbar).getVisibility());
        // The shadow records the loadUrl argument without fetching anything, so this proves only
        // that the extra's URL reached the WebView unchanged.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void versionPageHidesTheBarAndGetsTheVersionOnceLoaded() {
        // The test expects shownavigationbar "0" to hide the bar and WebType "1" to make the page
        // receive the version.
        JBWebViewActivity web = open("urlString", JBConstants.getAboartUs_Web_Url(), "titleString", "关于我们",
                "shownavigationbar", "0", "WebType", "1");
        assertEquals(View.GONE, web.findViewById(R.id.layout_navigationbar).getVisibility());
        WebView view = (WebView) web.findViewById(R.id.webView);
        // The test treats progress 100 as the page having loaded. The expected load carries the
        // version name after a V; for example, version 2.1 gives setWinArg('{"version":"V2.1"}').
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals("javascript:setWinArg('{\"version\":\"V" + AppTools.getVersionName(web) + "\"}')",
                shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void accountOpeningLoadsTheRegisterPage() {
        JBAccountOpenActivity open = Robolectric.buildActivity(JBAccountOpenActivity.class).setup().get();
        assertEquals(JBConstants.getPerSon_Register_Web_Url(),
                shadowOf((WebView) open.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void cameraResultWithoutDataUriUploadsThePhoto() {
        // Permission is granted before the chooser opens, so getNextStartedActivity below finds
        // the activity the chooser started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        JBWebViewActivity web = open("urlString", JBConstants.getAboartUs_Web_Url());
        WebView view = (WebView) web.findViewById(R.id.webView);
        // A one-slot array lets the lambda store the Uri array handed to the callback, because a
        // lambda may only capture effectively final locals.
        Uri[][] upload = new Uri[1][];
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, uris -> upload[0] = uris, null);
        // the camera wrote the photo to EXTRA_OUTPUT and returned an intent with no data
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        // With no data Uri in the result, the upload is expected to be exactly the activity's
        // private imageUri field, which is read by reflection.
        assertArrayEquals(new Uri[]{ReflectionHelpers.getField(web, "imageUri")}, upload[0]);
    }
}
