// Stand-in for the ad SDK com.meltezo.adsdkgroup (not served by any registry here): its one load
// call. No ad network: every request with a container is filled at once with a plain placeholder
// ad view (a solid coloured panel with the word 广告); a request without a container fails.
package com.meltezo.adsdkgroup;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltezo.adsdkgroup.model.CAdData;

public final class CAdLoader {
    /** Render type of a splash ad: the placeholder fills the container. */
    private static final int RENDER_TYPE_SPLASH = 1;
    /** Render type of a sized (template) ad, drawn by the SDK at the size asked for. */
    private static final int RENDER_TYPE_TEMPLATE = 3;
    /** A splash ad closes by itself after this long unless skipped first. */
    public static final long SPLASH_SHOW_MS = 5000L;

    public interface Listener {
        /** The ad view is in the container. */
        void onLoad(CAdData data);

        void onError(String message);

        /** A splash ad was skipped or its time ran out; its view has left the container. */
        default void onClose(CAdData data) {
        }
    }

    private CAdLoader() {
    }

    /**
     * Requests one ad for adId into container. widthDp or heightDp of 0 or less asks for a splash
     * ad that fills the container and has a skip button; otherwise a template ad of that size with
     * a close button that offers dislike reasons. Calls back before returning.
     */
    public static void load(Activity activity, String adId, ViewGroup container, int widthDp,
                            int heightDp, boolean autoPlay, Listener listener) {
        SdkLog.d("load " + adId + " " + widthDp + "x" + heightDp + " autoPlay=" + autoPlay);
        if (container == null) {
            SdkLog.d("fail " + adId + ": no container");
            listener.onError("no container");
            return;
        }
        boolean splash = widthDp <= 0 || heightDp <= 0;
        FrameLayout adView = new FrameLayout(activity);
        adView.setBackgroundColor(0xFFFFA726);
        TextView word = new TextView(activity);
        word.setText("广告");
        word.setTextSize(24);
        word.setTextColor(0xFF212121);
        adView.addView(word, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView button = new TextView(activity);
        button.setTextColor(0xFFFFFFFF);
        button.setBackgroundColor(0x99000000);
        button.setPadding(24, 8, 24, 8);
        adView.addView(button, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        CAdData data = new CAdData(adId, splash ? RENDER_TYPE_SPLASH : RENDER_TYPE_TEMPLATE, adView);
        if (splash) {
            button.setText("跳过");
            container.addView(adView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Handler handler = new Handler(Looper.getMainLooper());
            boolean[] closed = {false};
            Runnable close = () -> {
                if (closed[0]) return;
                closed[0] = true;
                handler.removeCallbacksAndMessages(null);
                container.removeView(adView);
                SdkLog.d("close " + adId);
                listener.onClose(data);
            };
            button.setOnClickListener(v -> close.run());
            handler.postDelayed(close, SPLASH_SHOW_MS);
            // A screen that goes away with the ad on it gets no close call.
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    handler.removeCallbacksAndMessages(null);
                }
            });
        } else {
            button.setText("×");
            button.setContentDescription(CAdData.DISLIKE_REASONS[0]);
            button.setOnClickListener(v -> data.showDislike(v.getContext()));
            float density = activity.getResources().getDisplayMetrics().density;
            container.addView(adView, new ViewGroup.LayoutParams(
                    Math.round(widthDp * density), Math.round(heightDp * density)));
        }
        SdkLog.d("fill " + adId + " renderType=" + data.getRenderType());
        listener.onLoad(data);
    }
}
