/*
 * Lists sticker categories with an image, a name and a download button, and downloads a category's
 * stickers when its button is tapped. A tap starts GetCategoryPickerAsync, which fetches the
 * category from the web service. On status 2 it stores the stickers in the database in the
 * background, then notifies the hosting activity and re-binds the rows on the UI thread. The
 * button is enabled or disabled on each bind from the category's isDownloaded flag.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.GetMoreStickerActivity;
import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.managers.StickerManager;
import com.alnevo.uclasocial.object.CategoryStickerObject;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.LogUtils;

import java.util.ArrayList;

public class GetMorePickerAdapter extends BaseAdapter {

    /**
     * Log tag used by getCount.
     */
    private static final String TAG = "com.alnevo.uclasocial.adapter.GetMorePickerAdapter";

    private ArrayList<CategoryStickerObject> listCategoryStickerObjects;

    private Context mContext;
    LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Stays -1 until a non-empty list or an explicit position is set; setListAvatar moves it to 0
     * for a non-empty list.
     */
    int selectedItem = -1;

    public GetMorePickerAdapter(Context context) {
        
        mContext = context;
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(mContext);

    }

    /**
     * Creates an empty list on first call when none has been set, so callers get a list they can
     * add to.
     */
    public ArrayList<CategoryStickerObject> getListAvatar() {
        if (listCategoryStickerObjects == null)
            listCategoryStickerObjects = new ArrayList<CategoryStickerObject>();
        return listCategoryStickerObjects;
    }

    public void setListAvatar(ArrayList<CategoryStickerObject> list) {
        // A null list becomes an empty one, so getCount and getView never see null after this
        // call.
        if (list == null) {
            list = new ArrayList<CategoryStickerObject>();
        }
        // An empty list leaves selectedItem unchanged, while a non-empty one resets it to the
        // first row.
        if (list.size() > 0) {
            selectedItem = 0;
        }
        listCategoryStickerObjects = list;
        this.notifyDataSetChanged();
    }

    public void setSelectedItem(int pos) {
        selectedItem = pos;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 both before any list is set and for an empty list; otherwise it logs the size
        // on every call.
        if (listCategoryStickerObjects != null && listCategoryStickerObjects.size() > 0) {
            LogUtils.logI(TAG, "Avatar size: " + listCategoryStickerObjects.size());
            return listCategoryStickerObjects.size();
        } else
            return 0;
    }

    @Override
    public Object getItem(int position) {

        return listCategoryStickerObjects.get(position);
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.category_picker_item, null);
            viewHolder.imgAvatar = (ImageView) convertView.findViewById(R.id.image_view_category_picker);
            viewHolder.txtCategoryName = (TextView) convertView.findViewById(R.id.textview_category_picker_name);
            viewHolder.btnDownload = (Button)convertView.findViewById(R.id.button_download);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        handleLoadingAvatar(viewHolder, position, listCategoryStickerObjects.get(position));
        return convertView;
    }
    /**
     * Loads the image through the adapter's ImageLoader. A new click listener captures this row's
     * category, so a recycled row downloads the category it now shows.
     */
    private void handleLoadingAvatar(ViewHolder holder,int position,final CategoryStickerObject categoryStickerObject){
        imageLoader.DisplayImage(categoryStickerObject.getPhoto(), holder.imgAvatar);                               
        holder.txtCategoryName.setText(categoryStickerObject.getCategoryName());
        holder.btnDownload.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                new GetCategoryPickerAsync(mContext , categoryStickerObject).execute();
            }
        });
        // Setting enabled in both branches matters because recycled rows keep the button state of
        // their previous category.
        if(categoryStickerObject.isDownloaded()){
            holder.btnDownload.setEnabled(false);
        }else{
            holder.btnDownload.setEnabled(true);
        }
        
    }
    
    /**
     * Constructed with the category to download; the context given here is used for the database
     * insert and the limit message.
     */
    class GetCategoryPickerAsync extends BaseAsyncTaskV2 {
        Context context ; 
        CategoryStickerObject categoryStickerObject;
        public GetCategoryPickerAsync(Context c  , CategoryStickerObject obj) {
            super(c);
            context = c ; 
            categoryStickerObject = obj ; 
        }
        
        @Override
        protected Integer doInBackground(Void... params) {
            // The database insert runs here on the worker thread, and only after a status of 2, so
            // a failed fetch stores nothing.
            int requestCode = AlnevoWebService.getListPicker(mContext,categoryStickerObject);
            // 2 means success
            if(requestCode == 2){
                //insert db and update screen;
                StickerManager.getInstance().insertNewStickerIntoDB(context, categoryStickerObject.getListSticker());
            }
            return requestCode;
        }
        
        @Override
        protected void onPostExecute(Integer requestCode) {
            super.onPostExecute(requestCode);
            switch (requestCode) {
            case 2: {
                ((GetMoreStickerActivity)mContext).notifyAddMoreStickerChange(categoryStickerObject); 
                // Re-binding lets each row read isDownloaded again to set its button.
                notifyDataSetChanged();
                break;
            }
                // API limit reached
            case 98:
                LimitApi.getInstall().showMessageLimit(context);
                break;
            // Every other status code shows the generic error alert.
            default:
                AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title),
                        mContext.getString(R.string.Error_orther));
                break;
            }

        }
    }
    class ViewHolder {
        ImageView imgAvatar;
        TextView txtCategoryName ; 
        Button btnDownload ; 
    }
}
