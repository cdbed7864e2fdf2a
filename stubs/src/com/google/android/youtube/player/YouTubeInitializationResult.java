// Stand-in for the YouTube player library's YouTubeInitializationResult; the stand-in player view
// always initializes, so no result is ever reported.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
