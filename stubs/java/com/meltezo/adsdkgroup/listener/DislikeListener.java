// Stand-in for the ad SDK com.meltezo.adsdkgroup (not served by any registry here): dislike callback.
package com.meltezo.adsdkgroup.listener;

public interface DislikeListener {
    /** The user closed the reason list without picking one. */
    void onCancel();

    /** The user picked reason number position, whose text is value. */
    void onSelected(int position, String value);
}
