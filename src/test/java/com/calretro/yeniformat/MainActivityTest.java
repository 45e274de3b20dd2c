/*
 * Checks MainActivity in Robolectric with native graphics: the img01 asset listing and the image
 * shown, the paging buttons with wraparound, an interstitial on every fifth press, sharing through
 * MediaStore behind a storage permission request, setting the wallpaper, and pressing back twice
 * to exit. Each test gets a fresh activity, taken through create, start and resume by setup().
 * Buttons are pressed with performClick, and results are read from Robolectric shadows: toasts,
 * started activities, requested permissions and the wallpaper bitmap. Some results only appear
 * after the main looper is idled, so those tests idle it before checking.
 */
package com.calretro.yeniformat;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * Order matters, because the permission test compares this array with the requested one as an
     * ordered list.
     */
    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private MainActivity activity;
    private ViewPager pager;

    @Before
    public void start() {
        // Runs before every test, so each test starts on a new activity and pager rather than on
        // one left over from an earlier test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = activity.findViewById(R.id.viewpager);
    }

    /**
     * Looks the button up again on each press; a count of zero presses nothing.
     */
    private void click(int button, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(button).performClick();
        }
    }

    /**
     * Decodes the image at position page of listem from the img01 asset folder, giving the bitmap
     * a page is expected to show.
     */
    private Bitmap asset(int page) throws IOException {
        try (InputStream in = activity.getAssets().open("img01/" + activity.listem.get(page))) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void startListsImagesAndShowsOne() throws IOException {
        // Page indexes map to listem, so it must hold the asset names in the order the asset
        // listing returns them.
        assertEquals(Arrays.asList(activity.getAssets().list("img01")), activity.listem);
        assertEquals(3, pager.getAdapter().getCount());
        // Runs pending layout so the pager has created its page views before they are read.
        shadowOf(getMainLooper()).idle();
        Bitmap shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page whose left edge equals the pager's scroll offset is the one on screen; the
            // neighbouring pages the pager keeps have other offsets.
            if (page.getLeft() == pager.getScrollX()) {
                ImageView image = page.findViewById(R.id.ivresim);
                shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
            }
        }
        assertTrue(shown.sameAs(asset(pager.getCurrentItem())));
    }

    @Test
    public void nextShowsNextImageAndWrapsToFirst() {
        // With three pages, next from index 0 gives 1, and next from the last index, 2, wraps to
        // 0.
        pager.setCurrentItem(0);
        click(R.id.xbtn_ileri, 1);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        click(R.id.xbtn_ileri, 1);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void backShowsPreviousImageAndGoesFromFirstToLast() {
        pager.setCurrentItem(2);
        click(R.id.xbtn_geri, 1);
        assertEquals(1, pager.getCurrentItem());
        // Going from 2 to 1 shows no toast, reaching index 0 shows "First Record", and a further
        // press from 0 goes to the last index, 2.
        assertNull(ShadowToast.getTextOfLatestToast());
        click(R.id.xbtn_geri, 1);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("First Record", ShadowToast.getTextOfLatestToast());
        click(R.id.xbtn_geri, 1);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void fifthPressShowsInterstitialAndCountStartsOver() {
        // Each button counts and loads the ad in its own lines: each makes the fifth press once.
        for (int[] presses : new int[][]{{R.id.xbtn_ileri, R.id.xbtn_geri}, {R.id.xbtn_geri, R.id.xbtn_ileri}}) {
            click(presses[0], 4);
            assertFalse(activity.reklamgoster);
            // Trace of the first round: four presses of one button leave the flag false, and the
            // fifth, on the other button, sets it and resets the count to 0, so the second round
            // starts from zero.
            click(presses[1], 1);
            assertTrue(activity.reklamgoster);
            assertEquals(0, activity.tiklamasayisi);
            // InterstitialAd.loadAd posts onAdLoaded to the main looper, so the flag is only
            // expected to clear once that posted callback has run.
            shadowOf(getMainLooper()).idle();
            assertFalse(activity.reklamgoster);
        }
    }

    @Test
    public void shareAsksForStoragePermissions() {
        click(R.id.xbtn_paylas, 1);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 67 is the code the other share tests pass to onRequestPermissionsResult.
        assertEquals(67, request.requestCode);
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(request.requestedPermissions));
    }

    @Test
    public void shareSendsShownImageThroughMediaStore() throws IOException {
        pager.setCurrentItem(1);
        // Calling the callback with both permissions granted acts as the user accepting, without
        // any dialog.
        activity.onRequestPermissionsResult(67, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Paylaş", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI lies under the external images content URI, which shows the image was
        // written through MediaStore.
        assertTrue(image.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        Bitmap sent;
        try (InputStream in = activity.getContentResolver().openInputStream(image)) {
            sent = BitmapFactory.decodeStream(in);
        }
        Bitmap shown = asset(1);
        assertEquals(shown.getWidth(), sent.getWidth());
        // One pixel is compared with a tolerance of 8 per channel instead of requiring identical
        // bitmaps.
        int want = shown.getPixel(60, 80), got = sent.getPixel(60, 80);
        assertEquals(Color.red(want), Color.red(got), 8);
        assertEquals(Color.green(want), Color.green(got), 8);
        assertEquals(Color.blue(want), Color.blue(got), 8);

        // Once the permissions are already held, a press opens the chooser directly.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        click(R.id.xbtn_paylas, 1);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void shareRefusedOrUnansweredOpensNothing() {
        String refusal = "You cannot use the share picture feature if you do not grant the required permissions";
        activity.onRequestPermissionsResult(67, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes sure the next assertion sees a toast made by the empty-result
        // call.
        ShadowToast.reset();
        // An empty result array, as when the request is cancelled, gets the same refusal as a
        // denial.
        activity.onRequestPermissionsResult(67, STORAGE, new int[0]);
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wallpaperIsShownImageAtDisplaySize() throws IOException {
        pager.setCurrentItem(2);
        click(R.id.xbtnwallpaper, 1);
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity))
                .getBitmap(WallpaperManager.FLAG_SYSTEM);
        DisplayMetrics display = activity.getResources().getDisplayMetrics();
        // sameAs needs exact pixels, so the expected bitmap is scaled to the full display size
        // with filtering off.
        Bitmap expected = Bitmap.createScaledBitmap(asset(2), display.widthPixels, display.heightPixels, false);
        assertTrue(wallpaper.sameAs(expected));
        assertEquals("Duvar Kağıdı Olarak Ayarlandı.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        activity.onBackPressed();
        assertEquals("Çıkış için geri tuşuna tekrar basın", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Waiting 2000 ms lets the exit window lapse, so the next press only shows the toast
        // again; the press after it, inside the new window, finishes the activity.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
