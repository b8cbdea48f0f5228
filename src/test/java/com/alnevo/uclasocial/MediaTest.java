/*
 * Robolectric tests, with native graphics, of the image viewer, video posting and playback, video
 * trimming, the full-screen YouTube player and the drag video view. Media comes either from files
 * written to disk or from files under the server's base URL, which file() builds. attachVideo
 * drives the whole attach path: the feed's attach dialog, then a gallery result carrying the file,
 * then TrimVideoActivity built from the intent the feed starts, and finally its result handed back
 * to the feed. Video views are prepared by hand: player() registers media info with
 * ShadowMediaPlayer and returns a prepared player, and the tests pass it to the view's
 * OnPreparedListener. Returns from Home are replayed with ActivityController, and gestures are
 * sent as MotionEvents at coordinates taken from laid-out views.
 */
package com.alnevo.uclasocial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.VideoView;

import com.alnevo.uclasocial.activity.FullscreenVideoActivity;
import com.alnevo.uclasocial.activity.PostListTopicFeedActivity;
import com.alnevo.uclasocial.activity.TrimVideoActivity;
import com.alnevo.uclasocial.activity.VideoActivity;
import com.alnevo.uclasocial.activity.ViewImageActivity;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.view.DragVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** View and save an image, play a video, trim a video, full-screen YouTube. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaTest {

    static {
        TestServers.start();
    }

    private static String file(String name) {
        // Replaces the webservice path at the end of the uclasocial.baseUrl property with "files/"
        // + name, so file("0.jpg") points at that file on the same server.
        return System.getProperty("uclasocial.baseUrl").replace("v101/index.php/webservice/", "files/" + name);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass lets callers pass a bare Intent that holds only extras.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    @Test
    public void viewAndSaveImage() throws Exception {
        // a photo larger than the screen, arriving after the screen is laid out (as a download does), fits across it; a tap shows save
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (OutputStream o = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // Pausing the loader holds the photo back while the screen lays out during the idle below,
        // and resuming then delivers it late, as a slow download would.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().pause();
        ViewImageActivity wide = open(ViewImageActivity.class, new Intent().putExtra(ViewImageActivity.key_image_link, Uri.fromFile(photo).toString()).putExtra(ViewImageActivity.key_show_menu, true));
        ImageView picture = wide.findViewById(R.id.imgView);
        TestServers.idle(300);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().resume();
        RectF drawn = new RectF();
        // Maps the drawable's bounds through the image matrix. The drawn width must equal the
        // screen width, and the drawn bottom, offset by the view's top, must stay within the
        // screen height, so the 800 by 600 photo is scaled to fit across without running off the
        // bottom.
        TestServers.waitFor("the photo across the screen", () -> picture.getDrawable() != null && picture.getImageMatrix().mapRect(drawn, new RectF(picture.getDrawable().getBounds()))
                && Math.round(drawn.width()) == wide.getWindow().getDecorView().getWidth() && TestServers.rect(picture).top + drawn.bottom <= wide.getWindow().getDecorView().getHeight());
        long t = SystemClock.uptimeMillis();
        // A down and an up at the drawn center with the same time form a tap, which shows the save
        // button.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) picture.dispatchTouchEvent(MotionEvent.obtain(t, t, action, drawn.centerX(), drawn.centerY(), 0));
        TestServers.waitFor("the save button", () -> wide.findViewById(R.id.button_save_image).isShown());
        TestServers.onScreen(wide.findViewById(R.id.btn_back), wide.findViewById(R.id.button_save_image));

        ViewImageActivity a = open(ViewImageActivity.class, new Intent().putExtra(ViewImageActivity.key_image_link, file("0.jpg")).putExtra(ViewImageActivity.key_show_menu, true));
        // The viewer keeps the link it was given as the image view's tag.
        assertEquals(file("0.jpg"), a.findViewById(R.id.imgView).getTag());
        ImageView shown = a.findViewById(R.id.imgView);
        TestServers.waitFor("the picture drawn", () -> shown.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() > 0);
        File dir = new File(Config.PROJECT_PATH);
        // Files already in the folder are counted, so the wait below looks for exactly one new
        // file whatever was there before.
        int before = dir.exists() ? dir.list().length : 0;
        a.findViewById(R.id.button_save_image).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.download_image), shadowOf(alert).getMessage().toString());
        // Saving asks first, and the positive button starts the save.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServers.waitFor("saved image", () -> dir.exists() && dir.list().length == before + 1);
        // The extra idle gives the save time to finish writing before the bytes are read.
        TestServers.idle(500);
        File saved = dir.listFiles((d, n) -> n.endsWith(".jpg"))[0];
        // The saved file must match the expected bytes exactly.
        assertArrayEquals(java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="),
                Files.readAllBytes(saved.toPath()));
    }

    /** Back in the viewer after Home, the picture is shown again. */
    @Test
    public void imageIsShownAgainAfterHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewImageActivity.class).putExtra(ViewImageActivity.key_image_link, file("0.jpg"));
        org.robolectric.android.controller.ActivityController<ViewImageActivity> viewer = Robolectric.buildActivity(ViewImageActivity.class, intent).setup();
        ImageView shown = viewer.get().findViewById(R.id.imgView);
        TestServers.waitFor("the picture drawn", () -> shown.getDrawable() instanceof BitmapDrawable);
        // Pause, stop, restart, start and resume replay leaving by Home and coming back.
        viewer.pause().stop().restart().start().resume();
        // The bitmap must be present again, not just a drawable.
        TestServers.waitFor("the picture drawn again", () -> shown.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) shown.getDrawable()).getBitmap() != null);
    }

    /** Attaches a video with these bytes to the feed's post box: picked from the gallery, then trimmed. */
    private static void attachVideo(PostListTopicFeedActivity feed, byte[] bytes) throws Exception {
        File clip = new File(feed.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), bytes);
        feed.findViewById(R.id.image_attach_video_post).performClick();
        // In the attach dialog, the choose-photo button is the gallery choice for video as well.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose_photo).performClick();
        Intent gallery = shadowOf(feed).getNextStartedActivity();
        // The gallery's result, the clip's file URI, goes back to the feed, which then starts
        // trimming.
        shadowOf(feed).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        Intent trimming = shadowOf(feed).getNextStartedActivity();
        TrimVideoActivity trim = Robolectric.buildActivity(TrimVideoActivity.class, trimming).setup().get();
        // Firing onPrepared by hand gives the trim screen a player for the clip.
        shadowOf((VideoView) trim.findViewById(R.id.videoview)).getOnPreparedListener().onPrepared(player(clip.getPath()));
        trim.findViewById(R.id.button_done).performClick();
        TestServers.waitFor("trimmed", trim::isFinishing);
        // The trim screen's own result code and intent are handed to the feed as the result of its
        // trimming request.
        shadowOf(feed).receiveResult(trimming, shadowOf(trim).getResultCode(), shadowOf(trim).getResultIntent());
    }

    /** A video attached to a post shows again in the post box after anonymous mode is turned on and off. */
    @Test
    public void attachedVideoShowsAgainAfterAnonymousModeIsLeft() throws Exception {
        PostListTopicFeedActivity feed = FeedTest.feed("hider" + System.nanoTime(), true);
        // No real video content is needed here, so 4096 zero bytes are enough.
        attachVideo(feed, new byte[4096]);
        View video = feed.findViewById(R.id.relativelayout_video_post);
        assertEquals(View.VISIBLE, video.getVisibility());
        // The anonymous toggle hides the attached video, and a second tap must show it again.
        feed.findViewById(R.id.image_anonymous_post).performClick();
        assertEquals(View.GONE, video.getVisibility());
        feed.findViewById(R.id.image_anonymous_post).performClick();
        assertEquals(View.VISIBLE, video.getVisibility());
    }

    /** A video picked from the gallery and posted shows as a video card, which plays the uploaded file. */
    @Test
    public void playVideoDownloadsThenStarts() throws Exception {
        PostListTopicFeedActivity feed = FeedTest.feed("filmer" + System.nanoTime(), true);
        byte[] bytes = new byte[4096];
        // A seeded Random fills the clip with repeatable, non-zero bytes, so a wrong or empty
        // download cannot match.
        new java.util.Random(7).nextBytes(bytes);
        attachVideo(feed, bytes);
        String text = "Clip " + System.nanoTime();
        ((EditText) feed.findViewById(R.id.txt_content_info)).setText(text);
        feed.findViewById(R.id.button_post).performClick();
        TestServers.waitFor("the video post", () -> FeedTest.indexOf(feed, text) >= 0);
        ActivityFeedObject post = FeedTest.items(feed).get(FeedTest.indexOf(feed, text));
        assertEquals("upload", post.getVideoSource());
        // The uploaded file's URL must answer with a video/mp4 content type. replaceAll drops any
        // parameters, e.g. "video/mp4; charset=x" becomes "video/mp4".
        assertEquals("video/mp4", ((java.net.HttpURLConnection) new java.net.URL(post.getVideoLink()).openConnection()).getContentType().replaceAll(";.*", ""));
        View card = FeedTest.row(feed, FeedTest.indexOf(feed, text));
        // The play overlay marks the row as a video card.
        assertEquals(View.VISIBLE, card.findViewById(R.id.imageview_play_youtube).getVisibility());
        card.findViewById(R.id.img_post).performClick();
        Intent playing = TestServers.nextStartedActivity(5000);
        assertEquals(VideoActivity.class.getName(), TestServers.activityOf(playing));
        VideoActivity a = Robolectric.buildActivity(VideoActivity.class, playing).setup().get();
        VideoView video = a.findViewById(R.id.videoview_upload);
        TestServers.waitFor("video path", () -> shadowOf(video).getVideoPath() != null);
        // The player downloads the file first, so the wait lasts until the local file reaches the
        // uploaded length, and then its bytes are compared.
        TestServers.waitFor("the download", () -> new File(shadowOf(video).getVideoPath()).length() == bytes.length);
        assertArrayEquals(bytes, Files.readAllBytes(new File(shadowOf(video).getVideoPath()).toPath()));
        // The loading bar stays until the player is prepared, and preparing hides it and starts
        // playback.
        assertEquals(View.VISIBLE, a.findViewById(R.id.progressbar_loading).getVisibility());
        MediaPlayer player = player(shadowOf(video).getVideoPath());
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        assertEquals(View.GONE, a.findViewById(R.id.progressbar_loading).getVisibility());
        assertTrue(player.isPlaying());
    }

    @Test
    public void trimFailsAndDoneKeepsVideoWhenFfmpegFails() throws Exception {
        File big = File.createTempFile("clip", ".mp4");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // setLength makes a file of 6 MiB, 6291456 bytes, without writing any content.
            f.setLength(6 * 1024 * 1024);
        }
        TrimVideoActivity trim = prepared(big.getPath());
        trim.findViewById(R.id.button_trim).performClick();
        TestServers.waitFor("trim result", () -> "Fail to trim video".equals(ShadowToast.getTextOfLatestToast()));

        TrimVideoActivity a = prepared(big.getPath());
        // A second screen for the same file starts with trim disabled, yet Done still returns
        // RESULT_OK with the unchanged path under "VIDEO_PATH".
        assertFalse(a.findViewById(R.id.button_trim).isEnabled());
        a.findViewById(R.id.button_done).performClick();
        TestServers.waitFor("done", a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(big.getPath(), shadowOf(a).getResultIntent().getStringExtra("VIDEO_PATH"));
    }

    /** A range of 3 to 8 seconds picked on a 20 s video's seek bar is the range that is trimmed. */
    @Test
    public void trimKeepsThePickedRange() throws Exception {
        File clip = File.createTempFile("long", ".mp4");
        TrimVideoActivity a = open(TrimVideoActivity.class, new Intent().putExtra("VIDEO_PATH", clip.getPath()));
        VideoView video = a.findViewById(R.id.videoview);
        // The duration is set before onPrepared so the seek bar spans 20 seconds.
        shadowOf(video).setDuration(20000);
        shadowOf(video).getOnPreparedListener().onPrepared(player(clip.getPath()));
        View bar = ((ViewGroup) a.findViewById(R.id.linearlayout_seekbar)).getChildAt(0);
        TestServers.waitFor("the seek bar laid out", () -> bar.getWidth() > 0);
        // r is 12 dp in pixels, and step splits the bar's width, less r at each end, into 21
        // parts; e.g. a 441-pixel bar at density 1 gives r 12 and step about 19.86.
        float r = 12 * a.getResources().getDisplayMetrics().density, step = (bar.getWidth() - 2 * r) / 21;
        // Each pair is a press at one step and a release at another. The first drags from step 0
        // to 3 and the second from step 10 to 8, and the trim is expected to run from 3.0 to 8.0
        // seconds.
        for (int[] move : new int[][] {{0, 3}, {10, 8}}) {
            long t = SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r + move[0] * step, bar.getHeight() / 2f, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, r + move[1] * step, bar.getHeight() / 2f, 0));
        }
        a.findViewById(R.id.button_trim).performClick();
        // The range is read by reflection from the screen's trimmVideo field and its startTime and
        // endTime doubles.
        Object trimming = org.robolectric.util.ReflectionHelpers.getField(a, "trimmVideo");
        assertEquals(3.0, (double) org.robolectric.util.ReflectionHelpers.getField(trimming, "startTime"), 0);
        assertEquals(8.0, (double) org.robolectric.util.ReflectionHelpers.getField(trimming, "endTime"), 0);
        TestServers.waitFor("trim result", () -> "Fail to trim video".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A trim still running when the user leaves by Home ends its progress and shows its result on return. */
    @Test
    public void trimRunningOverHomeShowsItsResult() throws Exception {
        File clip = File.createTempFile("long", ".mp4");
        org.robolectric.android.controller.ActivityController<TrimVideoActivity> trim = Robolectric.buildActivity(TrimVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrimVideoActivity.class).putExtra("VIDEO_PATH", clip.getPath())).setup();
        VideoView video = trim.get().findViewById(R.id.videoview);
        shadowOf(video).setDuration(20000);
        shadowOf(video).getOnPreparedListener().onPrepared(player(clip.getPath()));
        trim.get().findViewById(R.id.button_trim).performClick();
        // The progress dialog the trim shows is kept so it can be checked after the return.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        // Stops the screen mid-trim, and the idle lets the trim end while the screen is stopped.
        trim.pause().stop();
        TestServers.idle(500);
        trim.restart().start().resume();
        TestServers.waitFor("trim result", () -> "Fail to trim video".equals(ShadowToast.getTextOfLatestToast()));
        // After the return, the failure toast shows and the progress dialog is closed.
        assertFalse(progress.isShowing());
    }

    private static TrimVideoActivity prepared(String path) throws Exception {
        TrimVideoActivity a = open(TrimVideoActivity.class, new Intent().putExtra("VIDEO_PATH", path));
        VideoView video = a.findViewById(R.id.videoview);
        shadowOf(video).getOnPreparedListener().onPrepared(player(path));
        return a;
    }

    /** A prepared player for the file at path, as the device's would be. */
    private static MediaPlayer player(String path) {
        try {
            // Registers a 3000 ms duration with no preparation delay for this path, so
            // setDataSource and prepare succeed on the shadow player.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(path);
            mp.prepare();
            return mp;
        } catch (java.io.IOException e) {
            // The IOException is turned into an unchecked exception, so callers need not catch it.
            throw new IllegalStateException(e);
        }
    }

    /** A status with a YouTube link shows as a video card, which opens the full-screen player. */
    @Test
    public void fullscreenYoutubeNeedsVideoId() {
        PostListTopicFeedActivity feed = FeedTest.feed("tuber" + System.nanoTime(), true);
        String text = "Watch this https://www.youtube.com/watch?v=M7lc1UVf-VE " + System.nanoTime();
        FeedTest.post(feed, text);
        TestServers.waitFor("the post", () -> FeedTest.indexOf(feed, text) >= 0);
        ActivityFeedObject post = FeedTest.items(feed).get(FeedTest.indexOf(feed, text));
        // The link's v parameter is taken as the video ID, and the post must also report source
        // "youtube".
        assertEquals("youtube", post.getVideoSource());
        assertEquals("M7lc1UVf-VE", post.getVideoId());
        FeedTest.row(feed, FeedTest.indexOf(feed, text)).findViewById(R.id.img_post).performClick();
        Intent playing = TestServers.nextStartedActivity(5000);
        assertEquals(FullscreenVideoActivity.class.getName(), TestServers.activityOf(playing));
        FullscreenVideoActivity a = Robolectric.buildActivity(FullscreenVideoActivity.class, playing).setup().get();
        TestServers.idle(300);
        // After a short idle, the player screen is still open and its player view fills the
        // height.
        assertFalse(a.isFinishing());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, a.findViewById(R.id.player).getLayoutParams().height);

        // A URL from which no video ID is taken makes the screen finish at once with a can't-play
        // toast.
        FullscreenVideoActivity none = open(FullscreenVideoActivity.class, new Intent().putExtra("VIDEO_URL", "https://youtu.be/abc"));
        assertTrue(none.isFinishing());
        assertEquals(none.getString(R.string.can_not_play_video), ShadowToast.getTextOfLatestToast());
    }

    /** The video pulled down past half its range and let go slowly settles toward open; its listener is told so at release. */
    @Test
    public void videoLetGoPastHalfwayTellsItOpens() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The layout is shown in a plain Activity, so only the drag view's own touch handling is
        // involved.
        a.setContentView(R.layout.drag_view);
        DragVideoView drag = a.findViewById(R.id.outer_layout);
        java.util.List<Boolean> told = new java.util.ArrayList<>();
        // Each call to the listener adds its boolean to told.
        drag.setDragViewListener(told::add);
        TestServers.idle(300);
        android.graphics.Rect button = TestServers.rect(a.findViewById(R.id.queen_button));
        // pulled is the press point plus half the drag view's height, which is past the halfway
        // point of its range.
        float x = button.centerX(), y = button.centerY(), pulled = y + drag.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        drag.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A short 20-pixel move comes first, then the long move spread over about a second, so the
        // release follows a slow drag.
        drag.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + 20, 0));
        drag.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, pulled, 0));
        drag.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, pulled, 0));
        // Exactly one call, with true, must have come by the release.
        assertEquals(java.util.Collections.singletonList(true), told);
    }
}
