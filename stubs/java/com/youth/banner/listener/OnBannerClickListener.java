// Stand-in for Banner's OnBannerClickListener (com.youth.banner.listener), which no registry
// serves.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    /** Called with the 0-based index of the tapped image. */
    void OnBannerClick(int position);
}
