/*
 * Shows a list of events in a RecyclerView, one row per event, and passes row taps to the
 * event-list view. The list comes from setEventList. Each bind fills the row's labels, photo,
 * join-button state and join count, and sets new click listeners on the row's views. Tapping join
 * first validates the user, then runs a JoinEvent task with the holder, this adapter and the row
 * index. The task reports back through onJoinSuccess, which replaces the event at that index and
 * redraws. The holder exposes its progress bar and join button to that task.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.EventObject;
import com.alnevo.uclasocial.presenters.events.EventListView;
import com.alnevo.uclasocial.services.JoinEvent;
import com.alnevo.uclasocial.template.OnSingleClickListener;
import com.alnevo.uclasocial.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.EventHolder> implements JoinEvent.IJoinListener {
    private Context mContext;
    /**
     * Null until setEventList is called; until then getItemCount reports zero rows.
     */
    ArrayList<EventObject> eventList;
    EventListView mEventListView;

    public EventListAdapter(Context context, EventListView eventListView) {
        mContext = context;
        mEventListView = eventListView;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and redraws every row.
     */
    public void setEventList(ArrayList<EventObject> eventList) {
        this.eventList = eventList;
        notifyDataSetChanged();
    }

    @Override
    public EventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves adding the row to the RecyclerView.
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.item_event, parent, false);
        return new EventHolder(v);
    }

    @Override
    public void onBindViewHolder(EventHolder holder, final int position) {
        // Holders are reused across positions, so every text, visibility and listener below is set
        // again on each bind for the event now shown.
        final EventObject eventObject = eventList.get(position);
        holder.lblEventName.setText(eventObject.getEventName());

        final String location = eventObject.getEventLocationName();
        holder.lblEventLocation.setText(location);
        // A tap on the location opens the map for this event instead of the detail screen.
        holder.lblEventLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openAppGoogleMap(eventObject, mContext);
            }
        });
        String time = eventObject.getTimeString();
        holder.lblEventTime.setText(time);

        // description.
        holder.lblEventDescription.setText(eventObject.getEventDescription());

        // official event.
        if (eventObject.isOfficialEvent()) {
            holder.lblIsOfficialEvent.setVisibility(View.VISIBLE);
        } else {
            holder.lblIsOfficialEvent.setVisibility(View.GONE);
        }


        // photo
        ImageLoader.getInstance().displayImage(eventObject.getEventPhoto(), holder.imgEventPhoto);

        // One listener serves the whole row container; the description gets its own because a view
        // with a click listener handles its own taps instead of passing them to the container.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEventListView != null) {
                    mEventListView.gotoEventDetailScreen(eventObject);
                }
            }
        };

        holder.lnParentView.setOnClickListener(listener);

        holder.lblEventDescription.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Both selection ends are -1 when the text has no selection.
                TextView widget = (TextView) view;
                // Only open the detail screen when no text is selected
                if (widget.getSelectionStart() == -1 && widget.getSelectionEnd() == -1
                        && mEventListView != null) {
                    mEventListView.gotoEventDetailScreen(eventObject);
                }
            }
        });

        // The selected state of the join button mirrors whether the current user is going.
        holder.button_join.setSelected(eventObject.isImGoing());

        holder.button_join.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The bound position is passed on so the join result can be put back into the same
                // slot of the list.
                updateJoinClick(holder, eventObject, position);
            }
        });

        // number join people.
        final int numberOfJoin = eventObject.getNumberPeopleJoin();
        // With zero joiners the template is filled with an empty string and the label is disabled.
        // With 5 joiners it is filled with "5" and enabled.
        if (numberOfJoin == 0) {
            holder.txtNumberJoin.setText(String.format(mContext.getString(R.string.number_of_im_going), ""));
            holder.txtNumberJoin.setEnabled(false);
        } else {
            holder.txtNumberJoin.setEnabled(true);
            holder.txtNumberJoin.setText(String.format(mContext.getString(R.string.number_of_im_going), String.valueOf(numberOfJoin)));
        }
        holder.txtNumberJoin.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View view) {
                // open list user join.
                if (numberOfJoin > 0) {
                    ((ParentActivityV2) mContext).openListUserJoinEvent(eventObject);
                }
            }
        });

        Utils.wrapTextView(mContext, holder.lblEventDescription, 3);
    }

    /**
     * The join task starts only inside userVerified, so nothing is sent until validation succeeds.
     * The index becomes the task argument and comes back as items[0] in onJoinSuccess.
     */
    private void updateJoinClick(EventHolder holder, final EventObject object, final int index) {
        AlnevoUsersManager.getInstance().validateUser(mContext, new AlnevoUsersManager.ValidUserListener() {
            @Override
            public void userVerified() {
                new JoinEvent(mContext, object, holder, EventListAdapter.this).execute(Integer.valueOf(index));
            }
        });
    }

    @Override
    public int getItemCount() {
        if (eventList != null)
            return eventList.size();
        return 0;
    }

    @Override
    public void onJoinSuccess(EventObject eventObject, Object[] items) {
        // items holds the arguments the join task was run with. A missing or non-Integer first
        // item is ignored.
        if (items == null || items.length == 0)
            return;
        if (items[0] instanceof Integer) {
            int index = (Integer) items[0];
            // An index outside the current list is dropped. For example, with 3 events, index 5
            // returns without changes.
            if (index < 0 || index >= eventList.size())
                return;
            eventList.set(index, eventObject);
            notifyDataSetChanged();
        }
    }


    /**
     * Fields are bound by id when the holder is built. progress() and btnJoin() let a JoinEvent
     * task reach this row's progress bar and join button.
     */
    public static class EventHolder extends RecyclerView.ViewHolder implements JoinEvent.IEventHolder {
        @BindView(R.id.button_event_name)
        TextView lblEventName;

        @BindView(R.id.button_event_description)
        TextView lblEventDescription;

        @BindView(R.id.button_event_time)
        TextView lblEventTime;

        @BindView(R.id.button_event_location)
        TextView lblEventLocation;

        @BindView(R.id.event_photo)
        ImageView imgEventPhoto;

        @BindView(R.id.textview_is_official_event)
        TextView lblIsOfficialEvent;

        @BindView(R.id.event_container)
        LinearLayout lnParentView;

        @BindView(R.id.button_join)
        Button button_join;

        @BindView(R.id.progress_bar_join)
        ProgressBar progress_bar_join;

        @BindView(R.id.textview_number_of_join)
        TextView txtNumberJoin;

        public EventHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public ProgressBar progress() {
            return progress_bar_join;
        }

        @Override
        public Button btnJoin() {
            return button_join;
        }
    }
}
