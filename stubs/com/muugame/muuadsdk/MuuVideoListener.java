// Stand-in for MuuAdSDK's MuuVideoListener.
package com.muugame.muuadsdk;

public interface MuuVideoListener {
    void videoLoadSuccess();

    void videoLoadFailed(int code, String message);

    void videoShowed();

    void videoShowFailed(int code, String message);

    void videoEarnedReward(int amount, String name);

    void videoClosed();
}
