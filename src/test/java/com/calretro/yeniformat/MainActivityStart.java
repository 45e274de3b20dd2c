package com.calretro.yeniformat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: runs MainActivity in Robolectric as Android would (create, start, resume, visible),
 * prints the image it shows and writes a screenshot of its window to target/screen.png.
 * Run with: mvn -q test -Dtest=MainActivityStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityStart {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        int page = pager.getCurrentItem();
        // The current item counts from 0, so item 0 prints as page 1 of N.
        System.out.println("Showing " + activity.verileringeldiyer + "/" + activity.listem.get(page)
                + ", page " + (page + 1) + " of " + pager.getAdapter().getCount());

        View window = activity.getWindow().getDecorView();
        // setup() has laid the window out; a zero width or height would make createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The path is relative to the working directory; without a target folder the stream cannot
        // open.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG ignores the quality value.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
