// Stand-in for the ad SDK com.meltezo.adsdkgroup (not served by any registry here): one filled ad.
package com.meltezo.adsdkgroup.model;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meltezo.adsdkgroup.SdkLog;
import com.meltezo.adsdkgroup.listener.DislikeListener;

public class CAdData {
    /** Reasons offered when the user closes an ad. */
    public static final String[] DISLIKE_REASONS = {"不感兴趣", "重复出现", "内容质量差"};

    private final String adId;
    private final int renderType;
    private final View adView;
    private DislikeListener dislikeListener;

    public CAdData(String adId, int renderType, View adView) {
        this.adId = adId;
        this.renderType = renderType;
        this.adView = adView;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setDislikeListener(DislikeListener listener) {
        this.dislikeListener = listener;
    }

    /** Opens the list of dislike reasons; the pick (or cancel) goes to the dislike listener. */
    public void showDislike(Context context) {
        new AlertDialog.Builder(context)
                .setItems(DISLIKE_REASONS, (dialog, which) -> {
                    SdkLog.d("dislike " + adId + ": " + DISLIKE_REASONS[which]);
                    if (dislikeListener != null) {
                        dislikeListener.onSelected(which, DISLIKE_REASONS[which]);
                    }
                })
                .setOnCancelListener(dialog -> {
                    if (dislikeListener != null) {
                        dislikeListener.onCancel();
                    }
                })
                .show();
    }

    /** A real ad resumes its media here; the placeholder has none. */
    public void resume() {
        SdkLog.d("resume " + adId);
    }

    /** Takes the ad view out of its container and drops the listener. */
    public void destroy() {
        SdkLog.d("destroy " + adId);
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        dislikeListener = null;
    }
}
