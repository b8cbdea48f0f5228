/*
 * Checks helper rules that the screens use. DateHelper is tested on server GMT strings and local
 * calendars, ages, relative-time text and day buckets. PatternHelper is tested on clickable post
 * text and StringHelper on its email check. The last test covers BaseAsyncTaskV2's progress
 * dialog, its thread hand-off and cancellation. The date test switches the JVM default time zone
 * and restores it in finally, so later tests keep their zone. Relative-time cases are built from
 * the current clock through ago(), so they hold whenever the tests run.
 */
package com.alnevo.uclasocial;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.interfaces.OnHandleLinkableInPostContentListener;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.PatternHelper;
import com.alnevo.uclasocial.utils.StringHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;

import static org.junit.Assert.*;

/** Rules the screens rest on: dates, post text links, email check, the async task's hand-back. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    static {
        TestServers.start();
    }

    @Test
    public void serverDatesConvertBetweenGmtAndLocal() {
        TimeZone old = TimeZone.getDefault();
        // Los Angeles in July is on UTC-7, so 02:15 GMT on 4 July becomes 19:15 local on 3 July,
        // and converting back gives the same string.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        try {
            Calendar c = DateHelper.convertGMTtoLocalFromString("2024-07-04 02:15:00");
            assertEquals(3, c.get(Calendar.DAY_OF_MONTH));
            assertEquals(19, c.get(Calendar.HOUR_OF_DAY));
            assertEquals("2024-07-04 02:15:00", DateHelper.convertLocalToGMT(c));
            // The article date uses the local day, Jul 03, not the GMT day.
            assertEquals("Jul 03, 2024", DateHelper.getArticleDate("2024-07-04 02:15:00"));
            // Date-picker millis plus time-picker millis give 4 July 19:30 local; 4 July 2024 was
            // a Thursday, which the text below must name.
            long picked = DateHelper.getMillisFromDatePicker(2024, Calendar.JULY, 4) + DateHelper.getMillisFromTimePicker(19, 30);
            assertEquals("Thursday, Jul 04 at 07:30 PM", DateHelper.convertUTCToLocalTimeWithEventDay(DateHelper.getTimeInMillisUTC(picked)));
            // A zero time gives an empty string rather than a 1970 date.
            assertEquals("", DateHelper.convertUTCToLocalTimeWithEventDay(0));
        } finally {
            TimeZone.setDefault(old);
        }
        // ago(-86400) is one day in the future; taking 20 years off puts the 20th birthday
        // tomorrow, so the age is still 19. This runs after the zone is restored.
        Calendar birth = ago(-86400);
        birth.add(Calendar.YEAR, -20);
        assertEquals(19, DateHelper.getAge(DateHelper.convertCalendarToString(birth, "yyyy-MM-dd"), "yyyy-MM-dd"));
        // Month 13 gives an age of 0 instead of an exception, and an impossible 30 February gives
        // a null calendar.
        assertEquals(0, DateHelper.getAge("1990-13-01", "yyyy-MM-dd"));
        assertNull(DateHelper.getCalendar("02/30/1990"));
    }

    @Test
    public void timeAgoTextAndDayBuckets() {
        // The pairs show truncation: 90 s reads "1 min ago", 310 s "5 mins ago", 90 min "1 hour
        // ago", 30 h "1 day ago" and 73 h "3 days ago", while 20 s is "Just now".
        long[] agoSec = {20, 90, 310, 90 * 60, 3 * 3600 + 60, 30 * 3600, 73 * 3600};
        String[] text = {"Just now", "1 min ago", "5 mins ago", "1 hour ago", "3 hours ago", "1 day ago", "3 days ago"};
        for (int i = 0; i < agoSec.length; i++) assertEquals(text[i], DateHelper.getTimePastInMinute(ago(agoSec[i])));
        // Now falls in TODAY, one day back reads "Yesterday", and two days back falls in EARLIER.
        assertEquals(DateHelper.TODAY, DateHelper.compareDate(Calendar.getInstance()));
        assertEquals("Yesterday", DateHelper.getTimeAnomationNotification(ago(86400)));
        assertEquals(DateHelper.EARLIER, DateHelper.compareDate(ago(2 * 86400)));
    }

    private static Calendar ago(long seconds) {
        Calendar c = Calendar.getInstance();
        // A negative argument gives a time in the future.
        c.setTimeInMillis(System.currentTimeMillis() - seconds * 1000);
        return c;
    }

    @Test
    public void postTextLinksTagsUrlsAndUsersAndEmailCheck() {
        // The TextView gets its context from a set-up activity.
        TextView view = new TextView(Robolectric.buildActivity(Activity.class).setup().get());
        view.setText("Hi John Doe, see #Bruins at www.ucla.edu # no tag");
        final ArrayList<String> clicks = new ArrayList<>();
        // The third pattern is lowercase, yet the expected clicks show it matching "John Doe" and
        // reporting the text as written.
        PatternHelper.handleClickableInPostContent(view.getContext(), view, new ArrayList<>(Arrays.asList(PatternHelper.hashTagPattern,
                PatternHelper.urlPattern, Pattern.compile(Pattern.quote("john doe")))), new OnHandleLinkableInPostContentListener() {
            public void onUserTag(String t) { clicks.add("user " + t); }
            public void onHashTag(String t) { clicks.add("tag " + t); }
            public void onHyperLink(String t) { clicks.add("link " + t); }
        });
        Spanned s = (Spanned) view.getText();
        ClickableSpan[] spans = s.getSpans(0, s.length(), ClickableSpan.class);
        // getSpans gives no order, so the spans are sorted by start to compare the clicks in text
        // order.
        Arrays.sort(spans, (a, b) -> s.getSpanStart(a) - s.getSpanStart(b));
        for (ClickableSpan span : spans) span.onClick(view);
        // The lone "#" before "no tag" yields no tag, and the quoted name pattern is reported
        // through onUserTag.
        assertEquals(Arrays.asList("user John Doe", "tag #Bruins", "link www.ucla.edu"), clicks);
        // The hashtag pattern does not match text that runs across a space.
        assertFalse(PatternHelper.hashTagPattern.matcher("#ucla la").matches());
        // Surrounding spaces, a plus sign and a subdomain are all accepted.
        assertTrue(StringHelper.isEmailValid(" joe.b+x@mail.ucla.edu "));
        // null is rejected without throwing, and so are a missing dot in the domain, a space and
        // an empty local part.
        for (String bad : new String[] {null, "joe@ucla", "joe ucla@x.edu", "@ucla.edu"}) assertFalse(bad, StringHelper.isEmailValid(bad));
    }

    @Test
    public void asyncTaskHandsResultToMainThreadAndCancelStopsIt() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // A count of 0 lets await return at once, so the task yields 2.
        Task done = new Task(a, new CountDownLatch(0));
        done.execute();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is shown as soon as execute is called, before any result.
        assertTrue(dialog.isShowing());
        TestServers.waitFor("the result", () -> done.result != null);
        assertEquals(Integer.valueOf(2), done.result);
        // doInBackground runs off the main thread, and onPostExecute runs on it.
        assertNotSame(Looper.getMainLooper().getThread(), done.worker);
        assertSame(Looper.getMainLooper().getThread(), done.poster);
        assertFalse(dialog.isShowing());

        // A count of 1 is never counted down, so this task blocks until the dialog's cancel
        // cancels it.
        Task cancelled = new Task(a, new CountDownLatch(1));
        cancelled.execute();
        ShadowDialog.getLatestDialog().cancel();
        TestServers.waitFor("the cancel", () -> cancelled.isCancelled() && !ShadowDialog.getLatestDialog().isShowing());
        TestServers.idle(300);
        // The result stays null: after the cancel, onPostExecute did not run even with 300 ms of
        // idling.
        assertNull(cancelled.result);
    }

    /**
     * Records which thread ran each step and what result was handed back.
     */
    static class Task extends BaseAsyncTaskV2<Void, Void, Integer> {
        final CountDownLatch mHold;
        /**
         * volatile because these are written on the worker or main thread and read by the test's
         * waitFor.
         */
        volatile Thread worker, poster;
        volatile Integer result;

        Task(Activity a, CountDownLatch hold) {
            super(a);
            mHold = hold;
        }

        protected Integer doInBackground(Void... params) {
            worker = Thread.currentThread();
            try {
                mHold.await();
            } catch (InterruptedException e) {
                // An interrupt returns 0, which differs from the normal 2.
                return 0;
            }
            return 2;
        }

        protected void onPostExecute(Integer r) {
            // super runs first so the base class's own post step still happens; the test expects
            // the dialog closed by then.
            super.onPostExecute(r);
            poster = Thread.currentThread();
            result = r;
        }
    }
}
