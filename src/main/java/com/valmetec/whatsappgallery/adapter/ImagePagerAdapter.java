/*
 * Supplies a ViewPager with one zoomable PhotoView page for each map in the list, loading the
 * image at that map's Constants.path with Glide. instantiateItem inflates a page, adds it to the
 * container and returns the page view as its key. destroyItem removes that view when the pager
 * drops the page. Because getItemPosition always answers POSITION_NONE, each addAll makes the
 * pager throw away and rebuild all of its pages.
 */
package com.valmetec.whatsappgallery.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;
import com.valmetec.whatsappgallery.R;
import com.valmetec.whatsappgallery.WhatsAppDataApplication;
import com.valmetec.whatsappgallery.util.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class ImagePagerAdapter extends PagerAdapter {

    private WhatsAppDataApplication application;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<HashMap<String, String>> HashMapList = new ArrayList<>();
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    /**
     * Keeps the caller's list itself. The cast requires the application context to be a
     * WhatsAppDataApplication.
     */
    public ImagePagerAdapter(Context context, ArrayList<HashMap<String, String>> myList) {
        this.HashMapList = myList;
        this.context = context;
        this.application = (WhatsAppDataApplication) context.getApplicationContext();
        options = WhatsAppDataApplication.getAdapterImageOptions(R.drawable.noimage);
        imageLoader = ImageLoader.getInstance();
        this.inflater = LayoutInflater.from(this.context);

    }


    /**
     * Copies result into a fresh list, then notifies the pager, which rebuilds its pages.
     */
    public void addAll(ArrayList<HashMap<String, String>> result) {
        try {
            HashMapList = new ArrayList<HashMap<String, String>>();
            HashMapList.addAll(result);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return HashMapList.size();
    }

    /**
     * Every page key is the root view returned by instantiateItem, so checking for the same object
     * identifies the page.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Every page object is the root view returned by instantiateItem.
        return view == object;
    }

    /**
     * Both this method and getItemId return the position itself, not the row map.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every existing page as gone, so after a data change the pager destroys and
        // recreates them all instead of keeping pages that may show old images.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        final HashMap<String, String> rowData = HashMapList.get(position);

        final PhotoView imgDisplay;

        // Fetches the system inflater again on each call, replacing the one set in the
        // constructor.
        inflater = (LayoutInflater) this.context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // Inflated without attaching, because the view is added to the container explicitly below.
        View viewLayout = inflater.inflate(R.layout.row_photo, container, false);

        imgDisplay = viewLayout.findViewById(R.id.imgDisplay);

        // Glide first shows a half-size thumbnail and then the full image, showing noimage if
        // loading fails. DiskCacheStrategy.ALL caches both the source and the resized result.
        Glide.with(this.context).load(rowData.get(Constants.path))
                .thumbnail(0.5f)
                .crossFade()
                .error(R.drawable.noimage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgDisplay);

        // Add the page to the pager
        container.addView(viewLayout);

        return viewLayout;


    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root view of row_photo to be a LinearLayout.
        container.removeView((LinearLayout) object);

    }
}
