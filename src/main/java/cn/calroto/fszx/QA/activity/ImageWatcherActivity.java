/*
 * Opens a full-screen pager over a list of image urls at a chosen page, and closes on a tap on any
 * image. The static start methods pack the url list and the start index into the intent. onCreate
 * unpacks them, repairs a missing list or an out-of-range index, and gives the pager an inner
 * adapter that reads the same urls field. A position counter is refreshed on every page change and
 * is shown only when there is more than one image.
 */
package cn.calroto.fszx.QA.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calroto.fszx.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Shows one image, or a list of images to swipe through, full screen; a tap closes it.
 */
public class ImageWatcherActivity extends AppCompatActivity {
    /**
     * Intent extra keys: start writes them and onCreate reads them, so both sides must use these
     * same names.
     */
    private static final String EXTRA_URLS = "urls";
    private static final String EXTRA_INDEX = "index";

    private ArrayList<String> urls;
    private TextView tvIndex;

    /**
     * Wraps the single url in a one-element list, so the viewer opens at page 0 with the counter
     * hidden.
     */
    public static void start(Context context, String url) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        start(context, urls, 0);
    }

    public static void start(Context context, ArrayList<String> urls, int index) {
        Intent intent = new Intent(context, ImageWatcherActivity.class);
        intent.putStringArrayListExtra(EXTRA_URLS, urls);
        intent.putExtra(EXTRA_INDEX, index);
        // Starting an activity from a non-activity context, such as the application context, needs
        // a new task, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_watcher);
        urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        if (urls == null) {
            urls = new ArrayList<>();
        }
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        // An index outside the list falls back to the first page: index 5 with three urls opens
        // page 0. With an empty list the index stays 0 and the pager has no pages.
        if (index < 0 || index >= urls.size()) {
            index = 0;
        }
        tvIndex = (TextView) findViewById(R.id.tv_index);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Jumps without animation. The explicit showIndex below is needed because no page-change
        // callback fires when the start page is already the current item, as with index 0.
        viewPager.setCurrentItem(index, false);
        showIndex(index);
    }

    private void showIndex(int position) {
        // With an empty list the counter is hidden, so its text "1/0" is never seen. With three
        // urls on the first page it reads 1/3.
        tvIndex.setVisibility(urls.size() > 1 ? View.VISIBLE : View.GONE);
        tvIndex.setText((position + 1) + "/" + urls.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so the page view and
            // its key are the same object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Glide bound to this activity stops the load when the activity is destroyed.
            Glide.with(ImageWatcherActivity.this).load(urls.get(position)).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Undoes the addView in instantiateItem, which works because the key passed in is that
            // same view.
            container.removeView((View) object);
        }
    }
}
