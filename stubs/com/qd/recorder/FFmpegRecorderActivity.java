/*
 * Stand-in for com.qd.recorder.FFmpegRecorderActivity (a camera and microphone video recorder: a device).
 * The app only starts it; with no camera here it finishes at once.
 */
package com.qd.recorder;

import android.app.Activity;
import android.os.Bundle;

public class FFmpegRecorderActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
