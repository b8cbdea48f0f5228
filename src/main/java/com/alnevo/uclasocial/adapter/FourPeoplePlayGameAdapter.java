/*
 * Shows users as avatar tiles, each drawn over one of four time-of-day backgrounds picked from its
 * position in the list. setArrayItem keeps the given list, builds a matching background list with
 * setBackgroundRepeate and redraws. getView then reads the user and the background at the same
 * position through a recycled ViewHolder. Each avatar loads from the user's own avatar link.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.User;

import java.util.ArrayList;

public class FourPeoplePlayGameAdapter extends BaseAdapter {

    private Context mContext;
    private ImageLoader imageLoader;
    private ArrayList<User> mArrayAlnevoPlace = new ArrayList<>();
    private ArrayList<Integer> mArrayBacground = new ArrayList<>();

    public FourPeoplePlayGameAdapter(Context context) {
        this.mContext = context;
        imageLoader = new ImageLoader(this.mContext);
    }

    public void setArrayItem(ArrayList<User> array) {
        if (array == null)
            return;
        // The caller's list is kept as is, not copied; a null argument returns early and keeps the
        // previous list and backgrounds.
        this.mArrayAlnevoPlace = array;
        setBackgroundRepeate();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mArrayAlnevoPlace != null && mArrayAlnevoPlace.size() > 0) {
            return mArrayAlnevoPlace.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mArrayAlnevoPlace.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_people_play_game, null);

            holder.imgAvatar = (ImageView) convertView.findViewById(R.id.img_avatar);
            holder.imgBackGround = (ImageView) convertView.findViewById(R.id.img_background);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        setupItemAlnevo(holder, mArrayAlnevoPlace.get(position), position);
        return convertView;
    }

    class ViewHolder {
        ImageView imgAvatar;
        ImageView imgBackGround;
    }

    private void setupItemAlnevo(final ViewHolder holder, final User user, final int pos) {
        final String avatarLink = user.getAvatarLink();

        if (!TextUtils.isEmpty(avatarLink)) {
            holder.imgAvatar.setVisibility(View.VISIBLE);
            holder.imgAvatar.setTag(avatarLink);
            // The row's avatar is loaded straight from the link that was just checked and stored
            // as the view's tag.
            imageLoader.DisplayImage(avatarLink, holder.imgAvatar);
        } else {
            holder.imgAvatar.setVisibility(View.GONE);

        }
        // The background list must already hold an entry for this position, which setArrayItem
        // ensures before the redraw.
        holder.imgBackGround.setBackgroundResource(mArrayBacground.get(pos));

    }


    // Cycles the four backgrounds (dawn, day, eve, night) over groups of four items
    private void setBackgroundRepeate(){
        // Users are taken in groups of m = 4 so the pattern repeats every four items.
        int m = 4, i , j;
        int h1 = 0;
        for ( i = h1; i < mArrayAlnevoPlace.size() ; i +=m){
            // Resetting h1 to -1 makes it count 0 to 3 within each group. Every group adds four
            // entries even when fewer users remain: 5 users give 8 backgrounds, with item 4 on
            // dawn.
            h1 = -1;
            for ( j = i ; j < i+m ; j++ ){
                h1++;
                if(h1==0) {
                    mArrayBacground.add(j, R.drawable.dawn);
                }
                if(h1==1) {
                    mArrayBacground.add(j, R.drawable.day);
                }
                if(h1==2) {
                    mArrayBacground.add(j, R.drawable.eve);
                }
                if(h1==3) {
                    mArrayBacground.add(j, R.drawable.night);
                }


            }
        }
    }

}
