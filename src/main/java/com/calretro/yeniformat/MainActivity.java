/*
 * Shows the images in the "img01" asset folder as swipeable ViewPager pages, starting on a random
 * one, and lets the user step through them, share the current image or set it as wallpaper. The
 * asset file names listed at start-up feed the adapter and also the share and wallpaper actions,
 * which rebuild the asset path from the folder name and the current page index. Every fifth
 * previous or next press asks for an interstitial ad, which is shown when it finishes loading. A
 * banner ad follows the activity lifecycle, and sharing first checks storage permissions and, if
 * they are missing, continues from the permission callback.
 */
package com.calretro.yeniformat;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
    /**
     * Set when five presses have requested an interstitial; onAdLoaded shows the ad only while it
     * is true, and onAdClosed clears it.
     */
    Boolean reklamgoster=false;
    int tiklamasayisi=0; //sayfa her açılmasında 0 olacak daha sonra 5 olunca şıkıncı reklam
    /**
     * Number of pages, taken from the asset listing; getitem wraps around it and it bounds the
     * random start page.
     */
    int kayitsayisi=1;
    /**
     * Asset folder holding the images; names in listem are relative to it, so every load joins
     * them as folder + "/" + name.
     */
    String verileringeldiyer="img01";
    /**
     * Raw list of asset file names in listing order; the adapter holds this same list, so index i
     * here is page i.
     */
    ArrayList listem= new ArrayList<>();
    ViewPagerAdapter viewPagerAdapter;
    private ViewPager pager;
    private SharedPreferences sharedPreferences;
    boolean doubleBackToExitPressedOnce=false;   //çıkmak için geriye basınca 2 sn içinde tekrar basılması
    /**
     * Opens the asset, decodes it and closes the stream; an undecodable file also yields null, so
     * callers can receive null.
     */
    public static Bitmap getBitmapFromAsset(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();

        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
        }

        return bitmap;
    }
    Boolean izinverildi=false;
    private InterstitialAd mInterstitialAd;//şıkıntı reklam
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Assigns mAdView, which the pause, resume, back-press and destroy handlers use.
        reklamgoruntule();//banner reklam gösterim kodları

        // The pager has to be found before goruntuleresimleri, which sets its adapter and start
        // page.
        pager = findViewById(R.id.viewpager);
        //ressimleriyükle
        goruntuleresimleri();

        //sharedpreferences denesim
        sharedPreferences=getApplicationContext().getSharedPreferences("Ayar",MODE_PRIVATE);
        // The press counter resumes from the value stored under "tiklamasayisi" in the "Ayar"
        // preferences and defaults to 0.
        tiklamasayisi=sharedPreferences.getInt("tiklamasayisi",0);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.reklamidx));
        // Loading is asynchronous, so the decision to show is made here when the load completes,
        // not where loadAd is called.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if(reklamgoster){
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                reklamgoster=false;
            }
        });
//paylaş butonu
        Button xbtn_paylas=findViewById(R.id.xbtn_paylas);
        xbtn_paylas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sharing goes through the permission check; paylasfonk runs at once when both
                // storage permissions are granted, otherwise from onRequestPermissionsResult.
                IzinKontroEt();
            }
        });

        Button xbtn_ileri=findViewById(R.id.xbtn_ileri);
        xbtn_ileri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // True on the last page, where the move wraps to 0 after the toast.
                if (pager.getCurrentItem()+1>=kayitsayisi){
                    Toast.makeText(getApplicationContext(),"Last Record",Toast.LENGTH_SHORT).show();
                }
                // getitem(+1) returns 0 on the last page, so with five images a press on page 4
                // jumps back to page 0.
                pager.setCurrentItem(getitem(+1),true);
                tiklamasayisi++;
                Log.i("Tıklama Sayısı",String.valueOf(tiklamasayisi));
                // On the fifth press an ad load starts, the show flag is set and the count
                // restarts, so one interstitial is requested per five presses counted across both
                // buttons.
                if (tiklamasayisi>=5){
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                    reklamgoster=true;
                    tiklamasayisi=0;
                }
            }
        });//ileri
        Button xbtn_geri=findViewById(R.id.xbtn_geri);
        xbtn_geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getitem(-1) is 0 only when moving from page 1 to page 0, so the toast marks
                // arriving at the first page; on page 0 it returns kayitsayisi instead.
                if (getitem(-1)<=0){
                    Toast.makeText(getApplicationContext(),"First Record",Toast.LENGTH_SHORT).show();
                }
                // On page 0 with five images this asks for index 5, which ViewPager clamps to the
                // last page, 4, so back wraps to the end.
                pager.setCurrentItem(getitem(-1),true);
                tiklamasayisi++;
                if (tiklamasayisi>=5){
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                    reklamgoster=true;
                    tiklamasayisi=0;
                }
            }
        });//geri
    Button xbtnwallpaper=findViewById(R.id.xbtnwallpaper);
    xbtnwallpaper.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            setwallpaper();
        }
    });



    }
    @Override
    public void onPause() {
        // Pauses the banner along with the activity; onResume restarts it.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    // Called when returning to the activity
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        // A second back press within 2000 ms exits. The delayed task clears the flag, and destroys
        // the banner only once the activity is finishing.
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Çıkış için geri tuşuna tekrar basın", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
                if (mAdView != null && isFinishing()) {
                    mAdView.destroy();
                }
            }
        }, 2000);
    }

    // Called before the activity is destroyed
    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The request code 67 here must match the case in onRequestPermissionsResult, which continues
     * the share.
     */
    private void IzinKontroEt(){
        String[] izinler=new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,       //izinler kısmı
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                paylasfonk();
            } else {
                requestPermissions(izinler,67);
            }
        }
    }

    //permission
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {                         // sdcart ıcın oluşturdumuz izin sabiti
        switch(requestCode)		// ileteceğimiz izin sabitine istinaden değer ataması yapmak için kullanacağımız switch. (Birden fazla da olsa altındaki gibi kullanılabilir.)
        {
            case 67:
                // Only the first result is checked, which belongs to the write permission, the
                // first entry of izinler.
                if(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    paylasfonk();
                }
                else
                {        //kullanıcı izin vermedi
                    Toast.makeText(getApplicationContext(),"You cannot use the share picture feature if you do not grant the required permissions", Toast.LENGTH_LONG).show();

                }
        }
    }
    private void goruntuleresimleri(){
        // Stays 1 if listing the folder throws.
        int kadaradon=1;
        try {
            kadaradon=getImage(getApplicationContext()).size();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Each pass lists the folder again and takes the i-th name, so listem ends up in listing
        // order; a failed listing adds nothing for that index.
        for(int i=0;i<kadaradon;i++){
            try {
                listem.add(getImage(getApplicationContext()).get(i));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        kayitsayisi=kadaradon;
        // The adapter receives listem itself and the folder name, so it builds the same paths as
        // paylasfonk and setwallpaper.
        viewPagerAdapter=new ViewPagerAdapter(this,listem,verileringeldiyer);
        pager.setAdapter(viewPagerAdapter);
        Random nint=new Random();
        // nextInt needs a positive bound, so the folder must list at least one file; with five
        // images the start page is 0 to 4.
        int randomindex=nint.nextInt(kayitsayisi);
        pager.setCurrentItem(randomindex,true);


    }
    private void paylasfonk(){
        // Decodes the current page's asset again from its file name rather than reading it from
        // the ImageView.
        Bitmap bm=getBitmapFromAsset(getApplicationContext(),verileringeldiyer+"/"+listem.get(pager.getCurrentItem()));
        //insert Image onto a String and hold the Url in a variable paths
        String paths= MediaStore.Images.Media.insertImage(
                getContentResolver(),bm,"title",null);
        //Create a Uri value variable
        Uri screenshotUri=Uri.parse(paths);
        // The bitmap was inserted into the media store under the title "title", and the URI parsed
        // from the returned string is what other apps receive.
        startShareDialog(screenshotUri);
    }
    private void setwallpaper() {
        Bitmap bitmap = getBitmapFromAsset(getApplicationContext(),verileringeldiyer+"/"+listem.get(pager.getCurrentItem()));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // Stretches to the display's width and height without keeping the aspect ratio, for
        // example 1000x1000 to 1080x1920; filter false skips bilinear smoothing.
        Bitmap bitmapresize=Bitmap.createScaledBitmap(bitmap,width,height,false);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        try {
            // An IOException from the wallpaper service shows the "Hata" toast instead of the
            // success message.
            wallpaperManager.setBitmap(bitmapresize);
            Toast.makeText(this,"Duvar Kağıdı Olarak Ayarlandı.",Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this,"Hata",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Banner view, assigned in reklamgoruntule and released in onDestroy or in the delayed
     * back-press task.
     */
    private AdView mAdView;
    /**
     * Initializes Mobile Ads with the id from R.string.reklamid, then loads one banner request
     * into the layout's adView.
     */
    private void reklamgoruntule(){
        MobileAds.initialize(this, getApplicationContext().getString(R.string.reklamid)); // reklam
        //banner
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Turns a step of +1 or -1 into a target page index with wrap-around. With kayitsayisi 5: at
     * page 4, +1 becomes -4 and the result is 0; at page 0, -1 becomes 5 and the result is 5;
     * otherwise the result is the current page plus the step.
     */
    private int getitem(int yon){
        if (yon==1){
            if (pager.getCurrentItem()>=kayitsayisi-1){
                yon=-(kayitsayisi-1);
            }
        }
        if(yon==-1){
            if(pager.getCurrentItem()<=0){
                yon=kayitsayisi;
            }
        }
        return pager.getCurrentItem()+yon;
    }
    /**
     * Sends the image as EXTRA_STREAM with an empty subject and text through a chooser titled
     * "Paylaş".
     */
    private void startShareDialog(Uri screenshotUri) {

        //share image
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "");
        shareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        startActivity(Intent.createChooser(shareIntent, "Paylaş"));
    }
    /**
     * Returns the names directly inside the asset folder, relative to it rather than full paths.
     */
    private List<String> getImage(Context context) throws IOException
    {
        return Arrays.asList(context.getAssets().list(verileringeldiyer));
    }
}
