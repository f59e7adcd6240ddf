package com.quamelix.facebookhelper;

import android.support.annotation.Nullable;

/**
 * Result of a Facebook task: isComplet is false, and response null, when it was cancelled or
 * failed.
 */
public interface IFacebookTaskComplet<T> {
    /**
     * In FbHelper, response is never null when isComplet is true.
     */
    void onTaskComplete(boolean isComplet, @Nullable T response);
}
