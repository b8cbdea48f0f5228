/*
 * Robolectric tests for the event screens, run against local test servers that the static block
 * starts once when the class loads. Each test signs in a fresh user through GroupTest and
 * TestServers, builds activities or hosts fragments, and fills forms by setting view text and
 * calling the form's callbacks directly. It then polls with TestServers.waitFor until the
 * server-backed result shows. newEvent makes an event through the server API, detail opens an
 * event's detail screen by id, and turned hosts a fragment in a plain FragmentActivity and
 * recreates it, so several tests check that screen state survives a recreate.
 */
package com.alnevo.uclasocial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevo.uclasocial.activity.CreateEventActivity;
import com.alnevo.uclasocial.activity.EventDetailActivity;
import com.alnevo.uclasocial.activity.EventListActivity;
import com.alnevo.uclasocial.fragment.BaseEventAddLocationFragment;
import com.alnevo.uclasocial.fragment.EventAddDescriptionFragment;
import com.alnevo.uclasocial.fragment.EventAddLocationFragment;
import com.alnevo.uclasocial.fragment.EventDetailFragment;
import com.alnevo.uclasocial.fragment.NewEventFragment;
import com.alnevo.uclasocial.object.EventObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.places.Places;

import static com.alnevo.uclasocial.GroupTest.newUser;
import static com.alnevo.uclasocial.GroupTest.nextScreen;
import static com.alnevo.uclasocial.GroupTest.open;
import static com.alnevo.uclasocial.GroupTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Events (list, create, detail, join, delete). */
@RunWith(RobolectricTestRunner.class)
public class EventTest {

    static {
        // Runs before any test of the class, so the logins and posts below find the servers
        // already up.
        TestServers.start();
    }

    @Test
    public void createEventFromEventList() throws Exception {
        // A new user per test keeps its events and join counts apart from other tests' data.
        String user = newUser();
        TestServers.login(user, "secret1");
        // setup() takes the list through create, start and resume, so its views exist before the
        // add button is clicked.
        ActivityController<EventListActivity> events = Robolectric.buildActivity(EventListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventListActivity.class)).setup();
        events.get().findViewById(R.id.button_add_new).performClick();
        // The add button starts the create screen; Robolectric only records started intents, so
        // the screen is built from this intent by hand.
        Intent next = nextScreen(5000);
        assertEquals(CreateEventActivity.class.getName(), TestServers.activityOf(next));
        CreateEventActivity create = open(CreateEventActivity.class, next);
        // The form is expected to be the create screen's first fragment, and the cast fails the
        // test otherwise; the reference is kept so its callbacks can be called directly.
        NewEventFragment form = (NewEventFragment) create.getSupportFragmentManager().getFragments().get(0);
        View v = screen(create, NewEventFragment.class);
        // The nanoTime suffix makes the name unique, so the later checks of the list and the
        // detail title can only match this run's event.
        String name = "Picnic " + System.nanoTime();
        ((EditText) v.findViewById(R.id.edittext_event_name)).setText(name);
        // Hands the form a photo directly through onActivityResult, with request code 1339 and a
        // 20 by 20 bitmap under the "data" extra, so no picker screen is needed.
        form.onActivityResult(1339, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        v.findViewById(R.id.relativelayout_description).performClick();
        View d = screen(create, EventAddDescriptionFragment.class);
        ((TextView) d.findViewById(R.id.txt_description_content)).setText("Bring food");
        d.findViewById(R.id.button_next).performClick();
        // Date and time go straight into the form's listener callbacks; the picker view argument
        // is null because no dialog is shown.
        form.onDateSet(null, 2030, 5, 1);
        form.onTimeSet(null, 12, 0, 0);
        TestServers.idle(300);
        // With name, photo, description and time set but no place, the create button must stay
        // disabled.
        assertFalse("Create needs a place", v.findViewById(R.id.button_next).isEnabled());
        v.findViewById(R.id.relativelayout_even_location).performClick();
        View l = screen(create, EventAddLocationFragment.class);
        // A null background would let the form underneath show through the location screen.
        assertNotNull("the form below doesn't show through", l.getBackground());
        AutoCompleteTextView place = l.findViewById(R.id.txt_description_content);
        place.setText("sunset rec");
        // Polls until typing "sunset rec" yields exactly one suggestion.
        TestServers.waitFor("a suggestion", () -> place.getAdapter() != null && place.getAdapter().getCount() == 1);
        assertEquals("Sunset Recreation Center, Los Angeles", place.getAdapter().getItem(0).toString());
        // Robolectric shows no dropdown, so a new ListView over the same adapter is passed as the
        // parent to the item click listener for position 0. Before that, the text is set to that
        // suggestion, as a real pick would leave it.
        ListView suggestions = new ListView(create);
        suggestions.setAdapter(place.getAdapter());
        place.setText(place.getAdapter().getItem(0).toString());
        place.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
        l.findViewById(R.id.button_next).performClick();
        TestServers.idle(300);
        // Choosing the place is what enables creating.
        assertTrue(v.findViewById(R.id.button_next).isEnabled());
        v.findViewById(R.id.button_next).performClick();
        // The create screen finishes once the event is created.
        TestServers.waitFor("event created", create::isFinishing);
        // Passes the create screen's result code and intent back to the list, as the framework
        // would on return; the list reacts by starting the new event's detail screen.
        shadowOf(events.get()).receiveResult(next, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        Intent detail = nextScreen(5000);
        assertEquals(EventDetailActivity.class.getName(), TestServers.activityOf(detail));
        TestServers.waitFor("event in list", () -> GroupTest.rows(events.get().findViewById(R.id.listEvent)).contains(name));
        View e = screen(open(EventDetailActivity.class, detail), EventDetailFragment.class);
        TestServers.waitFor("event detail", () -> ((TextView) e.findViewById(R.id.textview_title)).getText().toString().equals(name));
        assertEquals("Sunset Recreation Center, Los Angeles", ((TextView) e.findViewById(R.id.button_event_location)).getText().toString().trim());
        // Reads the server's stored record for the event id carried in the detail intent, to check
        // coordinates the screen doesn't show.
        JSONObject stored = new JSONObject(TestServers.post("event/detail/" + ((EventObject) detail.getParcelableExtra("EVENT_OBJECT")).getId(), "token", GroupTest.token(user))).getJSONObject("results");
        String[] sunset = Places.byId("sunset");
        // A delta of 0 demands that the coordinates of the stub place "sunset" reach the server
        // unchanged.
        assertEquals(Double.parseDouble(sunset[Places.LAT]), stored.getDouble("EventLat"), 0);
        assertEquals(Double.parseDouble(sunset[Places.LNG]), stored.getDouble("EventLong"), 0);
        // The creator counts as going, so a fresh event shows one.
        assertEquals("1 going", ((TextView) e.findViewById(R.id.textview_number_of_join)).getText().toString());
    }

    /**
     * Opens the detail screen for an event known only by its id. The title starts empty and fills
     * from the server, so a non-empty title marks the load as done.
     */
    private static View detail(String eventId) {
        EventObject event = new EventObject();
        event.setId(eventId);
        // The Parcelable cast picks that putExtra overload, matching the getParcelableExtra read
        // in createEventFromEventList.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class).putExtra("EVENT_OBJECT", (android.os.Parcelable) event);
        View v = screen(open(EventDetailActivity.class, intent), EventDetailFragment.class);
        TestServers.waitFor("event detail", () -> ((TextView) v.findViewById(R.id.textview_title)).getText().length() > 0);
        return v;
    }

    private static String newEvent(String owner) {
        // Creates the event directly through the server API, skipping the create screen, and
        // returns the EventID field of the reply.
        return GroupTest.field(TestServers.post("event/create", "token", GroupTest.token(owner), "EventName", "Quiz", "EventDesc", "Trivia", "EventLocation", "Hall", "EventDate", "1900000000"), "EventID");
    }

    @Test
    public void anotherUserJoinsThenOwnerDeletes() {
        // The owner already counts as going, so a second user's join makes two.
        String owner = newUser(), id = newEvent(owner);
        TestServers.login(newUser(), "secret1");
        View v = detail(id);
        v.findViewById(R.id.button_join).performClick();
        // The join button turns selected once the join goes through.
        TestServers.waitFor("join", () -> v.findViewById(R.id.button_join).isSelected());
        assertEquals("2 going", ((TextView) v.findViewById(R.id.textview_number_of_join)).getText().toString());
        TestServers.login(owner, "secret1");
        // The owner, signed in again, opens a fresh detail screen and must read the same count
        // from the server.
        View o = detail(id);
        assertEquals("2 going", ((TextView) o.findViewById(R.id.textview_number_of_join)).getText().toString());
        o.findViewById(R.id.button_option).performClick();
        TestServers.idle(300);
        // The option dialog's entry with id btn_choose_photo is clicked here; it leads to a
        // confirmation AlertDialog whose positive button is pressed next.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose_photo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServers.waitFor("deleted", () -> GroupTest.alertShown(o.getContext().getString(R.string.message_delete_event)));
        // Once the event is deleted, the server answers a detail request for its id with
        // INVALID_REQUEST.
        assertTrue(TestServers.post("event/detail/" + id, "token", GroupTest.token(owner)).contains("INVALID_REQUEST"));
    }

    @Test
    public void choosingAllWhileOfficialEventsLoadShowsAllEvents() {
        String name = "Quiz " + System.nanoTime();
        TestServers.post("event/create", "token", GroupTest.token(newUser()), "EventName", name, "EventDesc", "Trivia", "EventLocation", "Hall", "EventDate", "1900000000");
        TestServers.login(newUser(), "secret1");
        EventListActivity events = open(EventListActivity.class, new Intent(RuntimeEnvironment.getApplication(), EventListActivity.class));
        // Lets the first load finish, so the taps below start new requests.
        TestServers.idle(300);
        // All is tapped before the official list, asked for again, has answered.
        events.findViewById(R.id.button_official_events).performClick();
        // The two taps come back to back, so the official list's reply can arrive after All was
        // chosen; All's events must still end up in the list.
        events.findViewById(R.id.button_all_event).performClick();
        TestServers.waitFor("the event under All", () -> GroupTest.rows(events.findViewById(R.id.listEvent)).contains(name));
    }

    @Test
    public void joiningAnEventDeletedMeanwhileShowsAnError() {
        String owner = newUser(), id = newEvent(owner);
        TestServers.login(newUser(), "secret1");
        View v = detail(id);
        // The event is deleted through the API after its detail screen has loaded, so the screen
        // still offers a join.
        TestServers.post("event/delete/" + id, "token", GroupTest.token(owner));
        v.findViewById(R.id.button_join).performClick();
        TestServers.waitFor("error alert", () -> GroupTest.alertShown(v.getContext().getString(R.string.Error_invalidRequest)));
        // After the failed join, the button stays unselected and the count stays at the owner
        // alone.
        assertFalse(v.findViewById(R.id.button_join).isSelected());
        assertEquals("1 going", ((TextView) v.findViewById(R.id.textview_number_of_join)).getText().toString());
    }

    /** Shows a screen alone in a plain activity, then recreates that activity as a turn of the phone does. */
    private static FragmentActivity turned(Fragment screen) {
        // A plain FragmentActivity hosts the fragment alone in android.R.id.content. commitNow
        // attaches it at once, so it is part of the saved state before the recreate.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        // recreate destroys the activity and builds a new one whose fragment manager restores the
        // fragment; the new activity is what is returned.
        return host.recreate().get();
    }

    @Test
    public void turnedDescriptionScreenSavesIntoTheEvent() {
        EventObject event = new EventObject();
        event.setEventDescription("Bring food");
        View d = screen(turned(EventAddDescriptionFragment.newInstance(event)), EventAddDescriptionFragment.class);
        assertEquals("Bring food", ((TextView) d.findViewById(R.id.txt_description_content)).getText().toString());
        ((TextView) d.findViewById(R.id.txt_description_content)).setText("Bring drinks");
        d.findViewById(R.id.button_next).performClick();
        // The edit must land in the same event object passed to newInstance, even though the
        // fragment went through a recreate.
        assertEquals("Bring drinks", event.getEventDescription());
    }

    @Test
    public void turnedLocationScreenShowsThePlace() {
        EventObject event = new EventObject();
        event.setEventLocationName("Sunset Recreation Center, Los Angeles");
        View l = screen(turned(EventAddLocationFragment.newInstance(event)), EventAddLocationFragment.class);
        assertEquals("Sunset Recreation Center, Los Angeles", ((TextView) l.findViewById(R.id.txt_description_content)).getText().toString());
    }

    @Test
    public void unmappedLocationIsKeptOnSave() {
        EventObject event = new EventObject();
        event.setEventLocationName("Grandma's backyard");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, EventAddLocationFragment.newInstance(event)).commitNow();
        screen(host, EventAddLocationFragment.class).findViewById(R.id.button_next).performClick();
        assertEquals("Grandma's backyard", event.getEventLocationName());
    }

    @Test
    public void turnedAddressScreenSavesIntoTheEvent() {
        EventObject event = new EventObject();
        // The address screen starts from an empty event and is recreated; then all four fields are
        // filled.
        View l = screen(turned(BaseEventAddLocationFragment.newInstance(event)), BaseEventAddLocationFragment.class);
        ((TextView) l.findViewById(R.id.edittext_event_location)).setText("Hall");
        ((TextView) l.findViewById(R.id.edittext_event_address)).setText("1 Main St");
        ((TextView) l.findViewById(R.id.edittext_event_city)).setText("Los Angeles");
        ((TextView) l.findViewById(R.id.edittext_event_state)).setText("CA");
        l.findViewById(R.id.button_next).performClick();
        // The city shows that the fields were copied into the event passed to newInstance.
        assertEquals("Los Angeles", event.getEventCity());
    }

    @Test
    public void turnedEventCreationCreatesTheEvent() {
        TestServers.login(newUser(), "secret1");
        ActivityController<CreateEventActivity> create = Robolectric.buildActivity(CreateEventActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateEventActivity.class)).setup();
        NewEventFragment form = (NewEventFragment) create.get().getSupportFragmentManager().getFragments().get(0);
        View v = screen(create.get(), NewEventFragment.class);
        String name = "Turned " + System.nanoTime();
        ((EditText) v.findViewById(R.id.edittext_event_name)).setText(name);
        // The bitmap is kept so the test can check after the recreate that it was not recycled.
        Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        form.onActivityResult(1339, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        v.findViewById(R.id.relativelayout_description).performClick();
        View d = screen(create.get(), EventAddDescriptionFragment.class);
        ((TextView) d.findViewById(R.id.txt_description_content)).setText("Bring food");
        d.findViewById(R.id.button_next).performClick();
        form.onDateSet(null, 2030, 5, 1);
        form.onTimeSet(null, 12, 0, 0);
        v.findViewById(R.id.relativelayout_even_location).performClick();
        screen(create.get(), EventAddLocationFragment.class);
        // Recreates the create screen while the location screen is open. Fragments and views are
        // rebuilt, so every view after this is looked up again through create.get().
        create.recreate();
        AutoCompleteTextView place = screen(create.get(), EventAddLocationFragment.class).findViewById(R.id.txt_description_content);
        place.setText("sunset rec");
        TestServers.waitFor("a suggestion", () -> place.getAdapter() != null && place.getAdapter().getCount() == 1);
        ListView suggestions = new ListView(create.get());
        suggestions.setAdapter(place.getAdapter());
        place.setText(place.getAdapter().getItem(0).toString());
        place.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
        // Pressing next on the rebuilt location screen returns to the form.
        screen(create.get(), EventAddLocationFragment.class).findViewById(R.id.button_next).performClick();
        View f = screen(create.get(), NewEventFragment.class);
        assertEquals(name, ((TextView) f.findViewById(R.id.edittext_event_name)).getText().toString());
        assertEquals("Bring food", ((TextView) f.findViewById(R.id.textview_description_content)).getText().toString());
        // Create must be enabled, and the bitmap must not have been recycled during the recreate.
        assertTrue("the photo is kept", f.findViewById(R.id.button_next).isEnabled() && !photo.isRecycled());
        f.findViewById(R.id.button_next).performClick();
        // create.get() is evaluated once here, so the wait polls the activity made by the
        // recreate.
        TestServers.waitFor("event created", create.get()::isFinishing);
    }
}
