/*
 * Grabs a frame from a video, and cuts a time range out of a video into a new MP4 by copying
 * samples from MediaExtractor to MediaMuxer. On failure both methods log and return null or "",
 * and both release their media objects in finally.
 */
package com.alnevo.uclasocial.utils;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;

/**
 * Video frames and trimming.
 */
public class VideoHelper {

    public static Bitmap getFirstFrameOfVideo(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // The time is in microseconds; 0 asks for a frame at the very start.
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            LogUtils.logE("VideoHelper", "getFirstFrameOfVideo: " + e.getMessage());
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Copies the tracks of src between startSec and endSec (from the key frame before startSec) into
     * an MP4 at dst, without re-encoding. Returns dst, or "" when it fails.
     */
    public static String trimVideo(String src, String dst, double startSec, double endSec) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(src);
            muxer = new MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int tracks = extractor.getTrackCount();
            // Maps each extractor track index to the muxer index from addTrack, so samples from
            // the interleaved read go to the right output track.
            int[] outTrack = new int[tracks];
            // One buffer holds every sample: at least 1 MiB, or the largest KEY_MAX_INPUT_SIZE of
            // any track.
            int bufferSize = 1 << 20;
            for (int i = 0; i < tracks; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                extractor.selectTrack(i);
                outTrack[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            // A negative start counts as 0; e.g. 2.5 s becomes 2,500,000 µs.
            long startUs = (long) (Math.max(0, startSec) * 1000000);
            long endUs = (long) (endSec * 1000000);
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long firstUs = -1;
            while (true) {
                info.size = extractor.readSampleData(buffer, 0);
                // A negative size means the end of the input; the first sample of any track that
                // lies past endUs ends the copy for all tracks.
                if (info.size < 0 || extractor.getSampleTime() > endUs) break;
                if (firstUs < 0) firstUs = extractor.getSampleTime();
                info.offset = 0;
                // Times are shifted so that the first copied sample starts at 0; with a first
                // sample at 2,000,000 µs, one at 2,500,000 µs is written at 500,000.
                info.presentationTimeUs = extractor.getSampleTime() - firstUs;
                // Only the sync flag is carried over, as the muxer's key-frame flag.
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(outTrack[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            muxer.stop();
            return dst;
        } catch (Exception e) {
            LogUtils.logE("VideoHelper", "trimVideo: " + e.getMessage());
            return "";
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
