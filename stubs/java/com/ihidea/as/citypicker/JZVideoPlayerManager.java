package com.ihidea.as.citypicker;

/**
 * Stand-in for the JZVideoPlayer library's player manager (not served): knows the player that
 * plays now, with only the call the app makes.
 */
public class JZVideoPlayerManager {
    static JZVideoPlayer current;

    public static JZVideoPlayer getCurrentJzvd() {
        // Gives the one field as it stands, whereas the library answers its second-floor player
        // when there is one, and otherwise the first-floor one.
        return current;
    }
}
