// Stands in for com.youth.banner.listener.OnBannerListener of the banner library 1.x (not served):
// told the position of the image tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
