/*
 * Callbacks that report a failure either as a thrown error or as a reason text.
 */
package com.garvonor.tankshooter.facebook;

public interface OnErrorListener {
    public void onException(Throwable throwable);

    public void onFail(String reason);
}
