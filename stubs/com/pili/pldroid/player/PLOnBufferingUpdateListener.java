// Stand-in for PLDroidPlayer (com.pili.pldroid.player.PLOnBufferingUpdateListener), not served by any registry.
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
