/*
 * Builds the six page fragments once per onCreate and serves them to the swipe pager through an
 * anonymous FragmentPagerAdapter, which also gives each tab its label. The tab strip is then tied
 * to the pager, so tapping a tab or swiping keeps the two in step. The page array and the title
 * array are matched only by position.
 */
package com.valmetec.whatsappgallery.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.valmetec.whatsappgallery.R;
import com.valmetec.whatsappgallery.Swip_Fragment.ReciveFragment;
import com.valmetec.whatsappgallery.Swip_Fragment.SentFragment;
import com.valmetec.whatsappgallery.fragment.AudioListFragment;
import com.valmetec.whatsappgallery.fragment.GifListFragment;
import com.valmetec.whatsappgallery.fragment.ImageListFragment;
import com.valmetec.whatsappgallery.fragment.VideoListFragment;

/**
 * The launcher: one tab and swipe page each for images, videos, audio, GIFs, and the received and
 * sent images. The pages' options menus go into this screen's action bar.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The order here fixes each page's position, which the title array and the tests rely on
        // (index 2 is audio, index 5 is the Sent page).
        final Fragment[] pages = {new ImageListFragment(), new VideoListFragment(), new AudioListFragment(),
                new GifListFragment(), new ReciveFragment(), new SentFragment()};
        // This resource needs at least six entries, in the same order as pages, or getPageTitle
        // throws for the missing positions.
        final String[] titles = getResources().getStringArray(R.array.page_titles);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter asks for an item only when the fragment manager holds no
                // fragment under its "android:switcher:" tag for that position.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }
}
