/*
 * Supplies ViewPager pages that each show one asset image, read from the folder given at
 * construction by the file name at that position in the list. Each time ViewPager instantiates a
 * position, a page view is inflated and its bitmap decoded, and destroyItem removes that view
 * again. The view object itself serves as the page key.
 */
package com.calretro.yeniformat;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

class ViewPagerAdapter  extends PagerAdapter {

    ArrayList images=null;
    Activity activity=null;
    String yer;
    LayoutInflater layoutInflater=null;

    public ViewPagerAdapter(Activity activity,ArrayList listele,String yeri) {
        this.activity = activity;
        // Stores the caller's list itself, so getCount and instantiateItem see the activity's
        // listem.
        this.images = listele;
        this.yer = yeri;
    }

    public int getCount() {
        return images.size();
    }

    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = activity.getLayoutInflater();

        View view = layoutInflater.inflate(R.layout.viewpagerlayout, container, false);

        ImageView imageView = view
                .findViewById(R.id.ivresim);
        // Decoded on every instantiate; a null bitmap from a failed read leaves the ImageView
        // empty.
        Bitmap bm=getBitmapFromAsset(activity,yer+"/"+images.get(position));
        imageView.setImageBitmap(bm);

        container.addView(view);

        return view;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Same open, decode and close sequence as the activity's loader, kept static here.
     */
    public static Bitmap getBitmapFromAsset(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();

        InputStream istr;
        Bitmap bitmap = null;
        try {
            // A read error returns null instead of propagating.
            istr = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
        }

        return bitmap;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the inflated view as the key.
        return view == object;
    }

}
