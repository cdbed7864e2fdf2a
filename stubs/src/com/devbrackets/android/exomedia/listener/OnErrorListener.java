// Stand-in for ExoMedia's OnErrorListener: told when the stand-in VideoView cannot play; true
// means the error was handled.
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    boolean onError(Exception e);
}
