/*
 * Shows the screen that follows a successful image save: it takes the saved file's path from the
 * launching intent's "path" extra, lets the user send that file to a named sharing app or to a
 * chooser, and shows ads. onCreate runs two package-name checks first, which crash the activity
 * with a NullPointerException on a mismatch. It then loads a banner only for the "admob" network
 * and always requests an interstitial before wiring the buttons. The back button shows the
 * interstitial when one is ready. The ad's close listener then does the back navigation and
 * requests a fresh ad, so the ad sits between the back tap and leaving the screen. Every click
 * goes through the single onClick switch on view id.
 */
package com.MitaVan.Ta3dil_Sowar.Waidafat_almols9at_ra2i3a;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.MitaVan.Ta3dil_Sowar.Waidafat_almols9at_ra2i3a.custom.PackageNameHolder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class SavedActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout adContainer;
    private AdView adView;
    ImageView fbButton, instaButton, whatsappButton, moreButton;
    ImageView ad1Image, ad2Image, ad3Image, backButton;
    String imagePath;
    InterstitialAd interstitialAd;
    /**
     * Returns a drawable that shows idActive while the view is pressed or focused and idNormal
     * otherwise. The empty state set must be added last, because StateListDrawable picks the first
     * matching entry and an empty set matches every state.
     */
    private Drawable buildButtonDrawable(int idNormal, int idActive) {
        StateListDrawable res = new StateListDrawable();
        res.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(idActive));
        res.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(idActive));
        res.addState(new int[]{}, getResources().getDrawable(idNormal));
        return res;
    }
    /**
     * Returns false instead of throwing when nothing is connected. getActiveNetworkInfo returns
     * null in that case, and the resulting NullPointerException is caught along with any other
     * failure.
     */
    private boolean isNetworkAvailable(){
        boolean res;
        try {
            ConnectivityManager connectivityManager=
                    (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();
            res=networkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            res=false;
        }
        return res;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);
        // Both checks run before any view lookup, so a mismatched package name stops the activity
        // before ads or buttons are set up.
        checkPackageName();
        checkPackageHelper();
        adContainer = findViewById(R.id.linearAds);
        // Only the "admob" value leads to a banner load here; the network check happens inside
        // loadBannerAd.
        if(AdConfig.adNetwork.equals("admob")){
            loadBannerAd();
        }
        else if (AdConfig.adNetwork.equals("facebook"))
        {
        }

        // The interstitial is created and requested on every onCreate, whatever AdConfig.adNetwork
        // holds, and is shown only from the back button.
        interstitialAd = new InterstitialAd(this);

        // set the ad unit ID
        interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("26...AD")
                .build();

        // Load ads into Interstitial Ads
        interstitialAd.loadAd(adRequest);
        // Closing the ad finishes the back navigation that the back button deferred, then requests
        // another ad so that a later show() has one loaded.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                onBackPressed();
                AdRequest nextAdRequest = new AdRequest.Builder()
                        .addTestDevice("26...AD")
                        .build();
                interstitialAd.loadAd(nextAdRequest);
            }
        });

        // This toast appears on each onCreate, including recreation after a configuration change,
        // because nothing here checks savedInstanceState.
        Toast.makeText(this,  "تم حفض صورة بنجاح",
                Toast.LENGTH_LONG).show();
        // imagePath stays null when the intent carries no "path" extra. Each share handler then
        // throws while building the File inside its try and shows its failure toast.
        imagePath = getIntent().getStringExtra("path");
        initViews();
    }

    /**
     * Must run after setContentView, since every lookup depends on the inflated activity_saved
     * layout. Buttons get pressed-state drawables and all route their clicks to onClick.
     */
    private void initViews() {

        fbButton =  findViewById(R.id.btnFb);
        instaButton =  findViewById(R.id.btnInsta);
        whatsappButton =  findViewById(R.id.btnWatsap);
        moreButton =  findViewById(R.id.btnMore);

        ad1Image = findViewById(R.id.ad1);
        ad2Image = findViewById(R.id.ad2);
        ad3Image = findViewById(R.id.ad3);
        backButton = findViewById(R.id.ic_back);

        backButton.setImageDrawable(buildButtonDrawable(R.drawable.back_w, R.drawable.back_b));

        ad1Image.setImageDrawable(buildButtonDrawable(R.drawable.ad01, R.drawable.ad01_b));
        ad2Image.setImageDrawable(buildButtonDrawable(R.drawable.ad02, R.drawable.ad02_b));
        ad3Image.setImageDrawable(buildButtonDrawable(R.drawable.ad03, R.drawable.ad03_b));

        fbButton.setOnClickListener(this);
        instaButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        ad1Image.setOnClickListener(this);
        ad2Image.setOnClickListener(this);
        ad3Image.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Builds an expected package name from concatenated fragments and compares it with the running
     * package name. Any difference dereferences null, and the uncaught NullPointerException
     * crashes the activity.
     */
    private void checkPackageName(){
        String packageName = new StringBuilder()
                .append("co")
                .append("m.E")
                .append("xamp")
                .append("le_St")
                .append("udio.T")
                .append("a3di")
                .append("l_Sow")
                .append("ar.Wa")
                .append("idaf")
                .append("at_a")
                .append("lm")
                .append("ol")
                .append("s9")
                .append("at")
                .append("_r")
                .append("a2")
                .append("i")
                .append("3")
                .append("a")
                .toString();

        if (this.getPackageName().compareTo(packageName) != 0){
            // deliberately crash when the package name does not match
            ((String) null).getBytes();
        }
    }
    /**
     * Performs the same comparison as checkPackageName, but takes the expected name from
     * PackageNameHolder.getExpectedPackageName.
     */
    private void checkPackageHelper(){
        PackageNameHolder holder = new PackageNameHolder();
        if (this.getPackageName().compareTo(holder.getExpectedPackageName()) != 0){
            // deliberately crash when the package name does not match
            ((String) null).getBytes();
        }
    }
    /**
     * Adds and loads a banner only when a network is available and the container is still empty,
     * so calling this again does not stack a second AdView.
     */
    void loadBannerAd (){
        if(isNetworkAvailable())
        {
            if(adContainer.getChildCount()<=0)
            {
                adView = new AdView(this);
                adView.setAdSize(AdSize.e);
                adView.setAdUnitId(AdConfig.bannerAdUnitId);
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                adContainer.addView(adView);
                adView.loadAd(adRequest);
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnFb: {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    Uri uri = Uri.fromFile(new File(imagePath));
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setPackage("com.facebook.katana");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(SavedActivity.this, "لا يوجد تطبيق فايسبوك",
                            Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.btnInsta: {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    Uri uri = Uri.fromFile(new File(imagePath));
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setPackage("com.instagram.android");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(SavedActivity.this, "لا يوجد تطبيق إنستاغرام",
                            Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.btnMore: {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    Uri uri = Uri.fromFile(new File(imagePath));
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(intent, "شارك مع"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(SavedActivity.this, "لا يوجد تطبيق إنستاغرام",
                            Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.btnWatsap: {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    Uri uri = Uri.fromFile(new File(imagePath));
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(SavedActivity.this, "لا يوجد تطبيق واتساب",
                            Toast.LENGTH_LONG).show();
                }
                break;
            }
            // When an interstitial is loaded, leaving the screen waits for the ad listener's
            // onAdClosed; otherwise onBackPressed runs at once.
            case  R.id.ic_back:
                if(interstitialAd.isLoaded())
                    interstitialAd.show();
                else
                    onBackPressed();
                break;
        }
    }
}
