/*
 * Shows seating chart guests as rows with name, table and an optional avatar, under sticky headers
 * grouped either by the first letter of the last name or by table. currentMode is the shared
 * switch: setTypeSortName and setTypeSortTable set it and redraw. Both getHeaderId and the header
 * binding read currentMode, so header ids and header text follow the same grouping. Row clicks go
 * to an optional listener registered through setOnSeatingChartClickListener. Rows are grouped in
 * the order they already have, since the adapter never reorders the list.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.SeatingChart;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SeatingChartAdapter extends RecyclerView.Adapter<SeatingChartAdapter.SeatingHolder> implements StickyRecyclerHeadersAdapter<SeatingChartAdapter.ViewHeaderHolder> {
    private Context mContext;
    /**
     * Kept by reference and never copied or sorted here.
     */
    private ArrayList<SeatingChart> seatingCharts;
    private ImageLoader imageLoader;
    // 0 groups by last name, 1 groups by table
    private int currentMode;
    private OnSeatingChartClickListener onSeatingChartClickListener;

    public SeatingChartAdapter(Context context, ArrayList<SeatingChart> seatingCharts) {
        this.mContext = context;
        // A single ImageLoader serves every row's avatar.
        imageLoader = new ImageLoader(mContext);
        this.seatingCharts = seatingCharts;
        // The adapter starts in last-name grouping.
        setTypeSortName();
    }

    public void setTypeSortName() {
        currentMode = 0;
        notifyDataSetChanged();
    }

    public void setTypeSortTable() {
        currentMode = 1;
        notifyDataSetChanged();
    }

    @Override
    public SeatingHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.seating_chart_list_item, viewGroup, false);
        return new SeatingHolder(view);
    }

    @Override
    public void onBindViewHolder(SeatingHolder holder, int i) {
        // Row content comes only from the item at this position; the header methods read the same
        // list.
        holder.bind(seatingCharts.get(i));
    }

    @Override
    public ViewHeaderHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.seating_chart_list_item_header, viewGroup, false);
        return new ViewHeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(ViewHeaderHolder viewHolder, int position) {
        if (currentMode == 0) {
            // The first character of the last name is shown as is, so the last name must be
            // non-empty.
            viewHolder.bind(String.valueOf(seatingCharts.get(position).getLastName().charAt(0)));
        } else {
            viewHolder.bind(seatingCharts.get(position).getTableName());
        }
    }

    @Override
    public long getHeaderId(int position) {
        if (currentMode == 0) {
            // The char widens to its code, so "Smith" gives 83. The match is case-sensitive, so
            // "smith" (115) starts a separate group.
            return seatingCharts.get(position).getLastName().charAt(0);
        } else {
            // Table names must parse as whole numbers; for example, "12" gives 12, and any other
            // text throws NumberFormatException.
            return Integer.parseInt(seatingCharts.get(position).getTableName());
        }
    }

    @Override
    public int getItemCount() {
        return seatingCharts.size();
    }

    class SeatingHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_bg_my_avatar)
        ImageView image_bg_my_avatar;
        @BindView(R.id.img_avatar)
        CircleImageView imgAvatar;
        @BindView(R.id.txt_username)
        TextView txtUserName;
        @BindView(R.id.txt_table)
        TextView txtTable;
        @BindView(R.id.layout_main)
        View rlMain;

        public SeatingHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final SeatingChart seatingChart) {
            txtUserName.setText(seatingChart.getFirstName() + " " + seatingChart.getLastName());
            // The table label fills the table_seating_chart format with the table name.
            txtTable.setText(String.format(mContext.getString(R.string.table_seating_chart), seatingChart.getTableName()));
            if (!TextUtils.isEmpty(seatingChart.getImage())) {
                imgAvatar.setVisibility(View.VISIBLE);
                // The image address is stored as the view's tag before the load is requested.
                imgAvatar.setTag(seatingChart.getImage());
                imageLoader.DisplayImage(seatingChart.getImage(), imgAvatar);
            }else{
                // Hiding the avatar also keeps a picture left from a reused row out of view.
                imgAvatar.setVisibility(View.GONE);
            }
            // A new listener is set on every bind so a reused row reports its current item. The
            // listener field is read at click time, so a listener set later still takes effect.
            rlMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onSeatingChartClickListener != null) {
                        onSeatingChartClickListener.onClick(seatingChart);
                    }
                }
            });
        }
    }


    class ViewHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_header)
        TextView txt_header;

        public ViewHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        public void bind(String header) {
            setIsRecyclable(false);
            // In table mode the name is wrapped in the same table format the rows use; in name
            // mode the letter is shown alone.
            if (currentMode == 0) {
                txt_header.setText(header);
            } else {
                txt_header.setText(String.format(mContext.getString(R.string.table_seating_chart), header));
            }

        }
    }

    /**
     * Passing null turns off click reporting, since onClick checks for null first.
     */
    public void setOnSeatingChartClickListener(OnSeatingChartClickListener onSeatingChartClickListener) {
        this.onSeatingChartClickListener = onSeatingChartClickListener;
    }

    public interface OnSeatingChartClickListener {
        void onClick(SeatingChart seatingChart);
    }
}
