// Stand-in for ExoPlayer's ExoPlayerFactory (com.google.android.exoplayer2): exoplayer is served to
// this build only at 2.14.2 and 2.19.1 (BUILD.md), and neither has this class. It hands on to the
// 2.14.2 SimpleExoPlayer.Builder; only the factory method VideoActivity calls.
package com.google.android.exoplayer2;

import android.content.Context;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context) {
        return new SimpleExoPlayer.Builder(context).build();
    }
}
