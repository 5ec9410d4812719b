// Stand-in for a class the brarevio video-ad SDK fragment in the tree lacks: the video view the ads play in.
package com.brarevio.internal.videoview;

import android.content.Context;
import android.widget.VideoView;

public class SPXVideoView extends VideoView {
    public SPXVideoView(Context context) {
        super(context);
    }
}
