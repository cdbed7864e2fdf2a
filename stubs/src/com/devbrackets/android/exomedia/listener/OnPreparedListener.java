// Stand-in for ExoMedia's OnPreparedListener: told when the stand-in VideoView's source is ready.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
