// Stand-in for Google Mobile Ads' AdView (the ad network is not rebuilt here): a plain, empty
// banner area of the requested size that fetches and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No ad is fetched: the banner area stays empty. */
    public void loadAd(AdRequest request) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (adSize.getWidth() * density), widthMeasureSpec),
                resolveSize((int) (adSize.getHeight() * density), heightMeasureSpec));
    }
}
