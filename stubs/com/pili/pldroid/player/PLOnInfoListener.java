// Stand-in for PLDroidPlayer (com.pili.pldroid.player.PLOnInfoListener), not served by any registry.
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
