// Stand-in for the Banner 1.4.x slideshow widget: page click callback (position from 0).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
