// Stand-in for a class the brarevio video-ad SDK fragment in the tree lacks: the full-screen host of an
// interstitial group; it closes when the group has no more ads.
package com.brarevio.v3.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import com.brarevio.v3.SpotXAdGroup;

public class SpotXActivity extends Activity implements PresentationController.View {
    private FrameLayout _container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _container = new FrameLayout(this);
        _container.setBackgroundColor(Color.BLACK);
        setContentView(_container);
        SpotXAdGroup group = InterstitialPresentationController.sPendingGroup;
        InterstitialPresentationController.sPendingGroup = null;
        if (group == null) {
            finish();
            return;
        }
        new InterstitialPresentationController(group, this).play();
    }

    @Override
    public void showAd(@NonNull SpotXAdView view) {
        _container.removeAllViews();
        _container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void removeAd() {
        _container.removeAllViews();
        finish();
    }

    @NonNull
    @Override
    public android.content.Context getContext() {
        return this;
    }
}
