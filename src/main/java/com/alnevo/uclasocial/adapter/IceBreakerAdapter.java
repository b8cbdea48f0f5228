/*
 * Lists users for a short people preview, showing at most four of them with avatar, name, age,
 * place and a Facebook marker. getView reuses rows through the convertView and tag holder pattern.
 * setupItemAlnevo then fills every field of the holder for the user at that position. The list
 * changes only through setArrayItem.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class IceBreakerAdapter extends BaseAdapter {

    /**
     * Starts as an empty list, so the adapter can be shown before any data is set.
     */
    private ArrayList<User> mArrayAlnevoPlace = new ArrayList<>();

    private Context mContext;
    private ImageLoader imageLoader;

    public IceBreakerAdapter(Context context) {
        this.mContext = context;

        imageLoader = new ImageLoader(mContext);
    }

    public void setArrayItem(ArrayList<User> mArrayItem) {
        // A null argument is ignored, and the previous list stays shown.
        if (mArrayItem == null) return;

        this.mArrayAlnevoPlace = mArrayItem;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the row count at four: 10 users give 4 rows, 2 users give 2, and an empty or null
        // list gives 0.
        if (mArrayAlnevoPlace == null || mArrayAlnevoPlace.size() <= 0) {
            return 0;
        } else if (mArrayAlnevoPlace.size() >= 4) {
            return 4;
        } else {
            return mArrayAlnevoPlace.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return mArrayAlnevoPlace.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder holder;
        // Views are found once per inflated row and kept in the tag; a recycled row reuses that
        // holder without new lookups.
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the root element's layout attributes are not applied.
            view = vi.inflate(R.layout.item_alnevo_listview_find_people, null);

            holder.imgAvatar = (CircleImageView) view.findViewById(R.id.img_avatar);

            holder.txtUserName = (TextView) view.findViewById(R.id.txt_username);
            holder.txtAge = (TextView) view.findViewById(R.id.txt_age);
            holder.txtPlace = (TextView) view.findViewById(R.id.txt_place);
            holder.imageViewFbFilter = (ImageView) view.findViewById(R.id.image_my_fb_icon_filter);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        setupItemAlnevo(holder, mArrayAlnevoPlace.get(position), position);
        return view;
    }

    private void setupItemAlnevo(ViewHolder holder, User alnevoUser, int position) {
        // set ImageAlnevo
        String url = alnevoUser.getAvatarLink();
        // An empty or null avatar link hides the avatar. Otherwise the url is stored in the view's
        // tag and the image loader fills the view.
        if (!TextUtils.isEmpty(url)) {
            holder.imgAvatar.setVisibility(View.VISIBLE);
            holder.imgAvatar.setTag(url);
            imageLoader.DisplayImage(url, holder.imgAvatar);
        } else {
            holder.imgAvatar.setVisibility(View.GONE);
        }

        // set user name
        holder.txtUserName.setText(alnevoUser.getUserName());

        // set age
        holder.txtAge.setText("" + DateHelper.getAge(alnevoUser.getBirthDate(), "yyyy-MM-dd"));

        holder.txtPlace.setBackgroundResource(R.color.transparent);
        // set place
        if (!TextUtils.isEmpty(alnevoUser.getPlaceName())) {
            // The place name wins over the neighborhood name, and either is shown with a leading
            // space. With neither, the label is hidden and emptied, so a recycled row shows no old
            // place.
            holder.txtPlace.setVisibility(View.VISIBLE);
            holder.txtPlace.setText(" " + alnevoUser.getPlaceName());
        } else if (!TextUtils.isEmpty(alnevoUser.getNeighborhoodName())) {
            holder.txtPlace.setVisibility(View.VISIBLE);
            holder.txtPlace.setText(" " + alnevoUser.getNeighborhoodName());
        } else {
            holder.txtPlace.setVisibility(View.GONE);
            holder.txtPlace.setText("");
        }

        // Sets the Facebook marker from the user's admin flag and Facebook id.
        ViewUtils.setFacebookIcon(holder.imageViewFbFilter, alnevoUser.isAdminUser(),
                alnevoUser.getFacebookID());

        // set fonts
        ViewUtils.setFontForTextview(mContext, holder.txtUserName, "font/Aller_Regular.ttf", true);
        // Fonts are applied on every bind: Aller Regular for the user name, and the title font for
        // age and place.
        ViewUtils.setFontForTextview(mContext, holder.txtAge, "font/title_font.ttf", false);
        ViewUtils.setFontForTextview(mContext, holder.txtPlace, "font/title_font.ttf", false);

    }

    /**
     * Caches one row's child views between getView calls.
     */
    class ViewHolder {

        private CircleImageView imgAvatar;

        private TextView txtUserName;
        private TextView txtAge;
        private TextView txtPlace;

        public ImageView imageViewFbFilter;
    }
}
