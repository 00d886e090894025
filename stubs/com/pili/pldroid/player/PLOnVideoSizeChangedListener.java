// Stand-in for PLDroidPlayer (com.pili.pldroid.player.PLOnVideoSizeChangedListener), not served by any registry.
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
