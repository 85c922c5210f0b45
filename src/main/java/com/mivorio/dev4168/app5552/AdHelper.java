/*
 * Static pieces for a banner: inflating its layout, making a new c, reading the ad_animation
 * boolean resource, and building a fade that applyAnimation starts on the banner view. Nothing is
 * animated unless a caller passes the animation to applyAnimation.
 */
package com.mivorio.dev4168.app5552;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.google.ads.c;

/**
 * The ad banner appended below a screen's content.
 */
final class AdHelper {

    private AdHelper() {}

    /**
     * The banner layout, which holds R.id.adView.
     */
    static View inflateAdLayout(LayoutInflater inflater) {
        // With a null parent, the root's layout attributes take effect only once the view is added
        // to a container.
        return inflater.inflate(R.layout.ad_layout, null);
    }

    static c createAdRequest() {
        return new c();
    }

    /**
     * The ad_animation setting.
     */
    static boolean isAnimationEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.ad_animation);
    }

    static void applyAnimation(View adLayout, Animation animation) {
        adLayout.startAnimation(animation);
    }

    /**
     * Fades the banner in.
     */
    static Animation createAnimation() {
        Animation animation = new AlphaAnimation(0f, 1f);
        // Alpha runs from 0 to 1 over 500 milliseconds.
        animation.setDuration(500);
        return animation;
    }
}
