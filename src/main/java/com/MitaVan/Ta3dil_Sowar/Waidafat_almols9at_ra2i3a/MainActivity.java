/*
 * Decodes the image an intent points at, shows it, and on the save button writes it out as a JPEG
 * and opens SavedActivity on the written file. onCreate fills the photo field through readPhoto,
 * and savePhoto compresses that same bitmap. So the save listener is only attached once decoding
 * has produced a bitmap. Either a failed read or a failed write ends in a toast: a failed read
 * also finishes the screen, and a failed write starts nothing.
 */
package com.MitaVan.Ta3dil_Sowar.Waidafat_almols9at_ra2i3a;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the photo handed on by SplashActivity and saves it as a JPEG for SavedActivity.
 * "uri" is a String file path when "realPath" is true, else a Uri.
 */
public class MainActivity extends AppCompatActivity {
    ImageView photoView, saveButton;
    Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        photoView = findViewById(R.id.imgPhoto);
        saveButton = findViewById(R.id.btnSave);
        photo = readPhoto(getIntent());
        // readPhoto returns null both when opening fails and when BitmapFactory cannot decode the
        // bytes. The return after finish keeps the view and listener from being set up with no
        // bitmap.
        if (photo == null) {
            Toast.makeText(this, "تعذر فتح الصورة", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        photoView.setImageBitmap(photo);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePhoto();
            }
        });
    }

    private Bitmap readPhoto(Intent intent) {
        // The flag defaults to false, so a missing "realPath" extra is read as a Uri.
        // try-with-resources closes either stream after decoding.
        try (InputStream in = intent.getBooleanExtra("realPath", false)
                ? new FileInputStream(intent.getStringExtra("uri"))
                : getContentResolver().openInputStream(intent.getParcelableExtra("uri"))) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void savePhoto() {
        // The name is the current time in milliseconds, so 1700000000000.jpg for a clock at
        // 1700000000000, placed at the root of external storage.
        File file = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 90 on the 0 to 100 scale Bitmap.compress takes.
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "تعذر حفظ الصورة", Toast.LENGTH_LONG).show();
            return;
        }
        // Reached only after the stream has been closed by try-with-resources, so the file is
        // complete when SavedActivity gets its path.
        Intent intent = new Intent(MainActivity.this, SavedActivity.class);
        intent.putExtra("path", file.getAbsolutePath());
        startActivity(intent);
    }
}
