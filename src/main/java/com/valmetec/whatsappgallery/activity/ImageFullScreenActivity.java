package com.valmetec.whatsappgallery.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.valmetec.whatsappgallery.R;
import com.valmetec.whatsappgallery.adapter.ImagePagerAdapter;
import com.valmetec.whatsappgallery.util.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the images of one folder full screen, one page each. The "sentReceive" extra picks the
 * folder ("" or "/Sent") and "position" the page to open; the folder is listed with the grids'
 * rules and in their order, so the position is the tapped cell's.
 */
public class ImageFullScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_full_screen);

        String sentReceive = getIntent().getStringExtra("sentReceive");
        File[] files = new File(Environment.getExternalStorageDirectory().toString()
                + "/WhatsApp/Media/WhatsApp Images/" + sentReceive).listFiles();
        ArrayList<HashMap<String, String>> imageList = new ArrayList<>();
        for (int i = files == null ? -1 : files.length - 1; i >= 0; i--) {
            String name = files[i].getName().trim();
            if (!name.equals(".nomedia") && !name.equals("Sent") && files[i].isFile()) {
                HashMap<String, String> hashmap = new HashMap<>();
                hashmap.put(Constants.name, name);
                hashmap.put(Constants.path, files[i].getPath());
                imageList.add(hashmap);
            }
        }

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new ImagePagerAdapter(this, imageList));
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
