// Stand-in for PLDroidPlayer (com.pili.pldroid.player.PLOnErrorListener), not served by any registry.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
