/*
 * Runs the start screen, which gets an image from the camera or the gallery and hands it to
 * MainActivity, with store links and ads around it. A camera capture writes to the file named by
 * outputDir and outputFileName; request code 1 marks camera results and 2 marks gallery picks. A
 * gallery pick is turned into a filesystem path through the MediaStore DATA column when possible,
 * with the content Uri as a fallback, and a "realPath" extra tells MainActivity which form it got.
 * On API 23 and above, the gallery sits behind a storage-permission request, and granting it opens
 * the gallery. Older versions may show the interstitial first, and its close listener then opens
 * the gallery. onCreate runs three package-name checks that crash on a mismatch.
 */
package com.MitaVan.Ta3dil_Sowar.Waidafat_almols9at_ra2i3a;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MitaVan.Ta3dil_Sowar.Waidafat_almols9at_ra2i3a.custom.PackageNameHolder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class SplashActivity extends AppCompatActivity {
    AdView adView;
    ImageView cameraButton, galleryButton, rateButton, moreAppsButton,
            policyButton, playButton;
    LinearLayout adContainer;
    LinearLayout hiddenContainer;
    private Uri capturedImageUri;
    /**
     * This is the permission request code; onRequestPermissionsResult opens the gallery for code
     * 1. It shares the value 1 with the camera's activity request code, which cannot clash because
     * permission and activity results arrive through separate callbacks.
     */
    static final Integer galleryPermissionCode = 1;
    String outputDir;
    String outputFileName;
    InterstitialAd interstitialAd;

    private Drawable buildButtonDrawable(int idNormal, int idActive) {
        StateListDrawable res = new StateListDrawable();
        res.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(idActive));
        res.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(idActive));
        res.addState(new int[]{}, getResources().getDrawable(idNormal));
        return res;
    }
    /**
     * Opens the gallery at once when the permission is already granted. Otherwise it asks for the
     * permission, and the gallery opens later from onRequestPermissionsResult only if the user
     * grants it. Both rationale branches make the same request, so no rationale is ever shown.
     */
    private void requestPermission(String permission, Integer code) {

        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    permission)) {

                ActivityCompat.requestPermissions(this,
                        new String[]{permission},
                        code);

            } else {

                ActivityCompat.requestPermissions(this,
                        new String[]{permission},
                        code);
            }
        } else {
            openGallery();
        }
    }
    /**
     * Request code 2 routes the picker's result to the gallery branch of onActivityResult.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }
    /**
     * A missing active network makes getActiveNetworkInfo return null; the catch turns the
     * resulting exception into false.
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
    /**
     * Compares the running package name with PackageNameHolder's expected name and crashes through
     * a null dereference on any difference.
     */
    private void checkPackageHelper(){
        PackageNameHolder holder = new PackageNameHolder();
        if (getPackageName().compareTo(holder.getExpectedPackageName()) != 0){
            // deliberately crash when the package name does not match
            ((String) null).getBytes();
        }
    }
    /**
     * Performs the same kind of check as checkPackageName, with the expected name built from its
     * own set of fragments.
     */
    private void checkPackageLiteral(){
        String packageName = new StringBuilder()
                .append("com.Exa")
                .append("mple_St")
                .append("udio")
                .append(".Ta3d")
                .append("il_So")
                .append("war.Wa")
                .append("idafat_")
                .append("almols")
                .append("9a")
                .append("t_")
                .append("ra")
                .append("2i")
                .append("3a")
                .toString();

        if (this.getPackageName().compareTo(packageName) != 0){
            // deliberately crash when the package name does not match
            ((String) null).getBytes();
        }
    }
    /**
     * This is rebuilt from outputDir and outputFileName at result time, so both must still hold
     * the values set when the camera was launched; onSaveInstanceState keeps them when Android
     * recreates the screen meanwhile.
     */
    private Uri createImageUri() {

        return Uri.fromFile(new File(outputDir,outputFileName));
    }
    /**
     * Concatenates fragments into an expected package name; a mismatch dereferences null and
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
     * Reads the DATA column from the first row returned for the content Uri. It throws when the
     * query returns null, because moveToFirst is then called on null, and it can throw when the
     * column is absent, because getColumnIndex then gives -1. onActivityResult catches both cases
     * and falls back to the Uri.
     */
    public String getRealPathFromUri(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        try {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        } finally {
            cursor.close();
        }
    }
    /**
     * Adds a banner only while the container has no child, so repeated calls leave a single
     * AdView.
     */
    void loadBannerAd (){
        if(isNetworkAvailable())
        {
            if(adContainer.getChildCount()<=0)
            {
                adView = new AdView(this);
                adView.setAdSize(AdSize.g);
                adView.setAdUnitId(AdConfig.bannerAdUnitId);
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                adContainer.addView(adView);
                adView.loadAd(adRequest);
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled camera or picker leaves the screen as
        // it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                // For a picker result, data's getData carries the chosen image's content Uri.
                capturedImageUri = data.getData();
                if (null != capturedImageUri) {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    try{
                        // On success, "uri" holds a String path and "realPath" is true. On
                        // failure, "uri" holds the Uri object and "realPath" is false, so
                        // MainActivity must read "uri" by the type that the flag indicates.
                        String path = getRealPathFromUri(capturedImageUri);
                        intent.putExtra("uri",path);
                        intent.putExtra("realPath",true);
                    }catch (Exception e){
                        e.printStackTrace();
                        intent.putExtra("uri", capturedImageUri);
                        intent.putExtra("realPath",false);
                    }
                    startActivity(intent);
                } else {
                    Log.e("Error","Error wile fetching image from gallery");
                }
            }
            if (requestCode == 1) {
                // The capture's location is rebuilt from the fields set when the camera launched
                // rather than read from data, and it is passed on as a Uri with "realPath" false.
                capturedImageUri=createImageUri();
                if (null != capturedImageUri) {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.putExtra("uri", capturedImageUri);
                    intent.putExtra("realPath", false);

                    startActivity(intent);
                } else {
                    Log.e("Error","Error wile fetching image from gallery");
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields are restored before anything else, so a camera result delivered to a
        // recreated activity still points at the file the camera wrote.
        if (savedInstanceState != null) {
            outputDir = savedInstanceState.getString("outputDir");
            outputFileName = savedInstanceState.getString("outputFileName");
        }
        setContentView(R.layout.values_apps_medin);
        // All three checks run before any view lookup, and each crashes the activity on a
        // mismatch.
        checkPackageLiteral();
        checkPackageHelper();
        checkPackageName();
        adContainer = findViewById(R.id.linearAds);
        // Here the banner also needs AdConfig.adsEnabled, and any load exception is caught so that
        // it cannot stop the rest of the screen from being set up.
        if (isNetworkAvailable()&& AdConfig.adsEnabled) {
            if(AdConfig.adNetwork.equals("admob")){
                try {
                    loadBannerAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (AdConfig.adNetwork.equals("facebook"))
            {
            }

        }

        interstitialAd = new InterstitialAd(this);

        // set the ad unit ID
        interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("26...AD")
                .build();

        // Load ads into Interstitial Ads
        interstitialAd.loadAd(adRequest);
        // On versions below API 23, this close listener is what opens the gallery after the ad is
        // shown from the gallery button. It then requests the next ad.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                openGallery();
                AdRequest nextAdRequest = new AdRequest.Builder()
                        .addTestDevice("26...AD")
                        .build();
                interstitialAd.loadAd(nextAdRequest);
            }
        });

        hiddenContainer = findViewById(R.id.aaaa);
        policyButton =  findViewById(R.id.ad1);
        moreAppsButton =  findViewById(R.id.btnMore);
        cameraButton =  findViewById(R.id.imgCamera);
        galleryButton =  findViewById(R.id.imgGallery);
        rateButton =  findViewById(R.id.imgRate);
        playButton =  findViewById(R.id.ic_play);

        policyButton.setImageDrawable(buildButtonDrawable(R.drawable.policy_w, R.drawable.policy_b));
        moreAppsButton.setImageDrawable(buildButtonDrawable(R.drawable.moreapps_w, R.drawable.moreapps_b));
        cameraButton.setImageDrawable(buildButtonDrawable(R.drawable.iccam_w, R.drawable.iccam_b));
        galleryButton.setImageDrawable(buildButtonDrawable(R.drawable.gallry_w, R.drawable.gallry_b));
        rateButton.setImageDrawable(buildButtonDrawable(R.drawable.rate_w, R.drawable.rate_b));
        playButton.setImageDrawable(buildButtonDrawable(R.drawable.rate_ww, R.drawable.rate_bb));

        // From API 23 on, hiddenContainer is removed from the layout, so it appears only on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) hiddenContainer.setVisibility(View.GONE);

        policyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://sites.google.com/view/example-studio/accueil"));
                startActivity(intent);
            }
        });
        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
                startActivity(intent);
            }
        });

        // Opens this app's own store listing, built from the package name at runtime.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + getPackageName()));
                startActivity(intent);
            }
        });

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // open Camera

                outputDir = Environment.getExternalStorageDirectory().toString();
                // Each capture gets a new file under the external storage root, named by the
                // current time in milliseconds, for example 1700000000000.jpg. Both fields must be
                // set before createImageUri reads them, and the camera writes the image there
                // through EXTRA_OUTPUT.
                outputFileName = System.currentTimeMillis()+".jpg";
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, createImageUri());
                startActivityForResult(intent, 1);
            }
        });

        // Shares this app's store link as plain text through ACTION_SEND, with no chooser, so the
        // system resolves the target.
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="
                        + getPackageName());
                startActivity(sendIntent);
            }
        });

        // On API 23 and above, the gallery opens only through the permission flow. Below that,
        // when an interstitial is loaded, show() runs instead, and the gallery is left to the
        // listener's override, which also opens it.
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("InlinedApi")
            @Override
            public void onClick(View v) {

                // open Gallery

                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)

                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            galleryPermissionCode);
                else if(interstitialAd.isLoaded())
                    interstitialAd.show();

                else openGallery();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null values are stored when no capture has started, and onCreate reads them back as
        // null.
        outState.putString("outputDir", outputDir);
        outState.putString("outputFileName", outputFileName);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The outcome is taken from the current permission state of the first entry, not from
        // grantResults. Each request made here asks for a single permission.
        if (permissions.length > 0 && ActivityCompat.checkSelfPermission(this,
                permissions[0]) == PackageManager.PERMISSION_GRANTED) {


            switch (requestCode) {


                case 1: {

                    openGallery();

                    break;

                }

                case 3:

                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // resolveActivity guards the start, because startActivityForResult would throw
                    // ActivityNotFoundException when no app handles image capture.
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(takePictureIntent, 12);
                    }
                    break;


            }
        }
    }
}
