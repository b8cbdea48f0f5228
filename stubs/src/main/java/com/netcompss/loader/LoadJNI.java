// Stand-in for the unserved ffmpeg4android library: there is no native ffmpeg here, so run() converts nothing and throws.
package com.netcompss.loader;

import android.content.Context;

import java.io.IOException;

public class LoadJNI {

    public void run(String[] args, Context context) throws IOException {
        throw new IOException("ffmpeg is not available: " + String.join(" ", args));
    }
}
