/*
 * Application class that keeps a static reference to itself and sets up the Universal Image Loader
 * singleton at start. The constructor and onCreate both store the instance. onCreate initialises
 * ImageLoader, which has to happen before any image is loaded through ImageLoader.getInstance().
 * getAdapterImageOptions hands out one shared set of display options.
 */
package com.valmetec.whatsappgallery;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class WhatsAppDataApplication extends MultiDexApplication {
    public static WhatsAppDataApplication application;
    private String errorMessage;
    private ImageLoader imageLoader;
    public static DisplayImageOptions adapterImageOptions = null;

    public WhatsAppDataApplication() {
        // Set in the constructor as well, so getInstance returns this object even before onCreate
        // runs.
        application = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        imageLoader = ImageLoader.getInstance();//Image Loader
        // Loads run at priority NORM_PRIORITY - 2, which is 5 - 2 = 3, with the newest request
        // first (LIFO). The memory cache keeps one size per image, and disc cache files get
        // MD5-hashed names.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        imageLoader.init(config);
    }

    public static synchronized WhatsAppDataApplication getInstance() {
        return application;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static WhatsAppDataApplication getApp(){
        if (application == null)
            application = new WhatsAppDataApplication();
        return application;
    }

    public static Context getAppContext(){
        if (application == null)
            application = new WhatsAppDataApplication();
        return application;
    }

    /**
     * Options are built once and cached, so the defaultImage id from the first call applies to
     * every later call, whatever id those calls pass.
     */
    public static DisplayImageOptions getAdapterImageOptions(int defaultImage) {

        if (adapterImageOptions == null){
            // Rounds corners with radius 4 and shows the given image while loading, for an empty
            // URI and on failure, caching in both memory and disc.
            adapterImageOptions = new DisplayImageOptions.Builder()
                    .displayer(new RoundedBitmapDisplayer(4))
                    .showStubImage(defaultImage)
                    .showImageForEmptyUri(defaultImage)
                    .showImageOnFail(defaultImage)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .build();
        }
        return adapterImageOptions;
    }



}
