/*
 * Robolectric tests of the ice-breaker games, driven through the real screens against the test
 * servers. The helpers layer on each other: open builds the activity that an intent names, start
 * opens the 2-player picker for another user and presses next, and play answers both questions on
 * the resulting screen and returns the waiting-or-finish container. Two-player tests log in as
 * each player in turn with ChatTest.login, and the server's stored answers link the two sessions.
 * The sensor tests share listensForShakesOnlyInFront, which walks a screen through pause, stop,
 * restart and destroy and checks the accelerometer listeners at each step.
 */
package com.alnevo.uclasocial;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevo.uclasocial.activity.GamePlaying4UsersActivity;
import com.alnevo.uclasocial.activity.GamePlayingMatchingActivity;
import com.alnevo.uclasocial.activity.IceBreakerActivity;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.view.FinishGame4UserView;
import com.alnevo.uclasocial.view.FinishOnGame2UsersView;
import com.alnevo.uclasocial.view.WaitingOnGame2UsersView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ice-breaker games, through the game screens against the web service replacement. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    static {
        // Loading the class starts the servers before any game screen is built.
        TestServers.start();
    }

    static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(TestServers.activityOf(intent)).asSubclass(Activity.class), intent).setup().get();
    }

    /** Picks the other player for the 2-user game, as a profile's play button does; returns the game screen. */
    static Activity start(ParentActivityV2 from, User other) throws Exception {
        from.openSelect2GamePlayer(from, other, false);
        // The picker's intent is taken from the started activities, waiting up to 5000 for it to
        // appear.
        Activity select = open(TestServers.nextStartedActivity(5000));
        select.findViewById(R.id.button_next).performClick();
        return open(TestServers.nextStartedActivity(5000));
    }

    /** Answers each question with its first answer; returns the view that then shows waiting or results. */
    static ViewGroup play(ParentActivityV2 from, User other) throws Exception {
        Activity game = start(from, other);
        ViewGroup dots = game.findViewById(R.id.linearlayout_indicator);
        // Each game here is expected to have exactly two questions, one indicator dot each.
        TestServers.waitFor("the questions", () -> dots.getChildCount() == 2);
        // The waiting-or-finish container must stay hidden until the questions are answered.
        // Otherwise it could cover the questions from the start.
        assertEquals(View.GONE, game.findViewById(R.id.relativelayout_container_waiting_or_finish_game_view).getVisibility());
        game.findViewById(R.id.button_next).performClick();
        game.findViewById(R.id.button_next).performClick();
        return game.findViewById(R.id.relativelayout_container_waiting_or_finish_game_view);
    }

    static boolean shows(ViewGroup container, Class<?> view) {
        // The container must hold exactly one child, so a stale waiting view left next to a
        // results view fails the check.
        return container.getChildCount() == 1 && view.isInstance(container.getChildAt(0));
    }

    @Test
    public void twoUserGameShowsResultsWhenBothAnswered() throws Exception {
        String a = "gamea" + System.nanoTime(), b = "gameb" + System.nanoTime();
        User userA = ChatTest.user(TestServers.register(a, "secret1", true)), userB = ChatTest.user(TestServers.register(b, "secret1", true));
        // Player A answers first, and with B not yet done the container should show the waiting
        // view.
        ViewGroup shown = play(ChatTest.login(a), userB);
        TestServers.waitFor("the waiting view", () -> shows(shown, WaitingOnGame2UsersView.class));
        // When B answers second, both sets of answers are in, so B's screen should switch to the
        // results view.
        ViewGroup result = play(ChatTest.login(b), userA);
        TestServers.waitFor("the results", () -> shows(result, FinishOnGame2UsersView.class));
        assertEquals(result.getContext().getString(R.string.perfect_match), ((TextView) result.findViewById(R.id.textview_score)).getText().toString());
        TestServers.waitFor("the score on screen", () -> ProfileTest.onScreen(result.findViewById(R.id.textview_score)));
        View pager = ((Activity) result.getContext()).findViewById(R.id.viewPager_game_playing);
        // The results must fully contain the question pager's rectangle and have an opaque
        // background. A smaller or translucent view would leave questions showing through.
        assertTrue("the results cover the question pager", TestServers.rect(result).contains(TestServers.rect(pager)) && result.getBackground().getOpacity() == PixelFormat.OPAQUE);
        result.findViewById(R.id.button_view_game_result).performClick();
        TestServers.idle(500);
        // The first fragment in the support manager is taken to be the answers dialog opened by
        // the view-result button.
        Dialog answers = ((DialogFragment) ((FragmentActivity) result.getContext()).getSupportFragmentManager().getFragments().get(0)).getDialog();
        ListView questions = answers.findViewById(R.id.list_question);
        // The ListView wraps its adapter to add header rows, so the inner adapter's count of 2 is
        // the number of questions.
        assertEquals(2, ((HeaderViewListAdapter) questions.getAdapter()).getWrappedAdapter().getCount());
        assertEquals("100% Compatible!", ((TextView) answers.findViewById(R.id.txtResult)).getText().toString());

        // The first player: the "finished" push that the server sent, handed to the app's receiver, opens the results,
        // and so does the finished game in the notification list.
        ParentActivityV2 first = ChatTest.login(a);
        // The last push the server sent to A is replayed. With the app marked as in the
        // background, it should become a single notification.
        List<String> pushes = TestServers.webService().sentPushes(userA.getUserId());
        PushTest.background(true);
        PushTest.push(pushes.get(pushes.size() - 1));
        TestServers.waitFor("the notification", () -> PushTest.notes().size() == 1);
        Intent tapped = shadowOf(PushTest.notes().getAllNotifications().get(0).contentIntent).getSavedIntent();
        PushTest.background(false);
        // The screen the notification names is started first, and the game screen it opens in turn
        // is taken from the next started activity.
        Robolectric.buildActivity(Class.forName(TestServers.activityOf(tapped)).asSubclass(Activity.class), tapped).setup();
        ViewGroup pushed = open(TestServers.nextStartedActivity(5000)).findViewById(R.id.relativelayout_container_waiting_or_finish_game_view);
        TestServers.waitFor("the results from the push", () -> shows(pushed, FinishOnGame2UsersView.class));

        first.findViewById(R.id.button_notification_left_menu).performClick();
        TestServers.idle(300);
        ListView notes = first.getWindow().getDecorView().findViewById(R.id.listview_new_notification);
        TestServers.waitFor("the notification list", () -> notes.getAdapter() != null && notes.getAdapter().getCount() > 1);
        // The second row of the notification list is built directly through the adapter, which
        // does not depend on the ListView having laid out its children.
        View finished = notes.getAdapter().getView(1, null, notes);
        // The expected text is the finished-answering string formatted with an empty name, 100 and
        // "%", so the row must contain the 100% score.
        assertTrue(((TextView) finished.findViewById(R.id.textview_new_notification_content)).getText().toString().contains(String.format(first.getString(R.string.just_finished_answering), "", 100, "%")));
        finished.findViewById(R.id.relativelayout_bg).performClick();
        ViewGroup listed = open(TestServers.nextStartedActivity(5000)).findViewById(R.id.relativelayout_container_waiting_or_finish_game_view);
        TestServers.waitFor("the results from the list", () -> shows(listed, FinishOnGame2UsersView.class));
        assertEquals(result.getContext().getString(R.string.perfect_match), ((TextView) listed.findViewById(R.id.textview_score)).getText().toString());
    }

    @Test
    public void restoredGameResultsStillShowTheAnswers() throws Exception {
        String a = "resta" + System.nanoTime(), b = "restb" + System.nanoTime();
        User userA = ChatTest.user(TestServers.register(a, "secret1", true)), userB = ChatTest.user(TestServers.register(b, "secret1", true));
        play(ChatTest.login(a), userB);
        ViewGroup result = play(ChatTest.login(b), userA);
        TestServers.waitFor("the results", () -> shows(result, FinishOnGame2UsersView.class));
        result.findViewById(R.id.button_view_game_result).performClick();
        TestServers.idle(500);
        // restored in a new process: the saved state comes back through a parcel
        Activity played = (Activity) result.getContext();
        Bundle saved = new Bundle();
        // Instrumentation saves the screen's state the same way the system does before killing the
        // process.
        new Instrumentation().callActivityOnSaveInstanceState(played, saved);
        Parcel parcel = Parcel.obtain();
        // Writing the bundle into a parcel and reading it back makes every saved value go through
        // real parceling, as a restore in a new process would.
        saved.writeToParcel(parcel, 0);
        // The read position is rewound to 0. Otherwise createFromParcel would start reading after
        // the written data.
        parcel.setDataPosition(0);
        FragmentActivity restored = (FragmentActivity) Robolectric.buildActivity(played.getClass(), played.getIntent()).setup(Bundle.CREATOR.createFromParcel(parcel)).get();
        TestServers.idle(500);
        Dialog answers = ((DialogFragment) restored.getSupportFragmentManager().getFragments().get(0)).getDialog();
        ListView questions = answers.findViewById(R.id.list_question);
        assertEquals(2, ((HeaderViewListAdapter) questions.getAdapter()).getWrappedAdapter().getCount());
        assertEquals("100% Compatible!", ((TextView) answers.findViewById(R.id.txtResult)).getText().toString());
    }

    @Test
    public void fourUserGameSendsAnswersForFourPlayers() throws Exception {
        String me = "four" + System.nanoTime();
        // Five users are registered under the same prefix, and the first one logs in to start the
        // group game.
        for (int i = 0; i < 5; i++) TestServers.register(me + i, "secret1", true);
        ParentActivityV2 feed = ChatTest.login(me + 0);
        feed.openGame4PeopleActivity(feed, false);
        Activity iceBreaker = open(TestServers.nextStartedActivity(5000));
        ListView people = iceBreaker.findViewById(R.id.listview_ice_breaker);
        // The ice-breaker list must offer exactly four players before next is pressed.
        TestServers.waitFor("four players", () -> people.getAdapter() != null && people.getAdapter().getCount() == 4);
        iceBreaker.findViewById(R.id.button_next).performClick();
        Activity game = open(TestServers.nextStartedActivity(5000));
        ViewGroup dots = game.findViewById(R.id.linearlayout_indicator);
        TestServers.waitFor("the questions", () -> dots.getChildCount() == 2);
        game.findViewById(R.id.button_next).performClick();
        game.findViewById(R.id.button_next).performClick();
        ViewGroup finish = game.findViewById(R.id.relativelayout_finish_game_view);
        TestServers.waitFor("the finish view", () -> shows(finish, FinishGame4UserView.class));
        TestServers.waitFor("the finish title on screen", () -> ProfileTest.onScreen(finish.findViewById(R.id.textview_finish_group_ice_breaker_title)));
        // Unlike the 2-user results, the 4-user finish view must not overlap the question pager at
        // all.
        assertFalse("the finish view clear of the question pager", Rect.intersects(TestServers.rect(finish), TestServers.rect(game.findViewById(R.id.viewPager_game_playing))));
    }

    @Test
    public void reopeningAnAnsweredGameShowsWaitingInsteadOfQuestions() throws Exception {
        String a = "wait" + System.nanoTime();
        TestServers.register(a, "secret1", true);
        User other = ChatTest.user(TestServers.register(a + "b", "secret1", true));
        ParentActivityV2 feed = ChatTest.login(a);
        ViewGroup first = play(feed, other);
        TestServers.waitFor("the waiting view", () -> shows(first, WaitingOnGame2UsersView.class));
        // Starting the same game with the same player again goes through the picker again. Because
        // A has already answered, the screen should show waiting.
        Activity again = start(feed, other);
        ViewGroup shown = again.findViewById(R.id.relativelayout_container_waiting_or_finish_game_view);
        TestServers.waitFor("the waiting view again", () -> shows(shown, WaitingOnGame2UsersView.class));
        // No indicator dots means the questions were not loaded at all for the reopened game.
        assertEquals(0, ((ViewGroup) again.findViewById(R.id.linearlayout_indicator)).getChildCount());
    }

    /** The 4-user game screen listens for shakes only while it is in front: not after the user leaves it, again on return. */
    @Test
    public void fourUserGameStopsListeningForShakesWhenLeft() throws Exception {
        listensForShakesOnlyInFront(GamePlaying4UsersActivity.class, null);
    }

    /** The ice-breaker screen, as the 4-user game screen above. */
    @Test
    public void iceBreakerStopsListeningForShakesWhenLeft() throws Exception {
        listensForShakesOnlyInFront(IceBreakerActivity.class, null);
    }

    /** The match-of-the-day quiz screen, as the 4-user game screen above. */
    @Test
    public void matchQuizStopsListeningForShakesWhenLeft() throws Exception {
        // This screen is started with a "Gender" extra of 0, which it reads when it is built.
        listensForShakesOnlyInFront(GamePlayingMatchingActivity.class, new Intent().putExtra("Gender", 0));
    }

    static void listensForShakesOnlyInFront(Class<? extends Activity> screen, Intent intent) throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // A shadow accelerometer is added so the screen finds a sensor to register its shake
        // listener on.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        TestServers.newUser("shaker" + System.nanoTime(), true);
        ActivityController<? extends Activity> game = Robolectric.buildActivity(screen, intent).setup();
        // After setup the screen is resumed, so at least one sensor listener must be registered.
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
        // Pausing and stopping, as when the user leaves, must remove every listener.
        game.pause().stop();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        // Coming back through restart, start and resume must register a listener again.
        game.restart().start().resume();
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
        // Destroying the screen after a final stop must also leave no listener behind.
        game.pause().stop().destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }
}
