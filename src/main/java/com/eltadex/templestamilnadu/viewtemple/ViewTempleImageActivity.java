/*
 * Shows a temple picture full screen from the URL in the imageurl extra, with a translucent status
 * bar and a close button that finishes with any shared-element transition. The share button takes
 * whatever drawable the image view holds at that moment, writes it as a PNG into the app's
 * external cache directory and offers it through a system chooser. shareImage is a second route
 * that stores the bitmap in the media store and shares the returned URI. Both routes log failures
 * to Firebase Analytics and show an error toast.
 */
package com.eltadex.templestamilnadu.viewtemple;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.FirebaseAnalyticsHelper;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;

public class ViewTempleImageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_temple_image);

        LinearLayout closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCompat.finishAfterTransition(ViewTempleImageActivity.this);
            }
        });

        String imageUrl = getIntent().getStringExtra("imageurl");
        final ImageView image = (ImageView) findViewById(R.id.image);

        Picasso.get().load(imageUrl).into(image);

        setStatusBar();
        Button shareButton = findViewById(R.id.share_button);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until Picasso has finished loading, the drawable may be null or something other
                // than a bitmap; shareDrawable then throws and its catch shows the error toast.
                Drawable mDrawable = image.getDrawable();

                shareDrawable(mDrawable, "Temple Name");


            }
        });

    }
    void setStatusBar(){
        Window window = this.getWindow();

        // Lets the layout draw behind the status bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

    }

    public void shareDrawable(Drawable mDrawable,
                              String fileName) {
        try {

            Bitmap bitmap = ((BitmapDrawable) mDrawable).getBitmap();

            // The fixed name means each share overwrites the same file, Temple Name.png.
            File f = new File(getExternalCacheDir(), fileName + ".png");

            FileOutputStream outputStream = new FileOutputStream(f);
            try {
                // PNG is lossless, so the quality value 100 has no effect; the finally block
                // closes the stream even when compressing or flushing throws.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }


            // Makes the file readable by everyone, not only the owner, because the receiving app
            // opens it through a plain file URI.
            f.setReadable(true, false);

            Intent shareIntent = new Intent();

            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
            shareIntent.setType("image/png");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setAction(Intent.ACTION_SEND);

            // Request code 1 asks for a result from the chooser, whose title is the fixed text
            // passed here.
            startActivityForResult(Intent.createChooser(shareIntent,
                    "Share Temple Picture"), 1);
        } catch (Exception e) {
            FirebaseAnalyticsHelper.LogException(FirebaseAnalytics.getInstance(this), e);
            Toast.makeText(this, "error", Toast.LENGTH_LONG).show();

        }
    }

    public void shareImage(Drawable mDrawable) {

        try {
            Bitmap bitmap = ((BitmapDrawable) mDrawable).getBitmap();
            // insertImage saves the bitmap to the shared media store under the title "title" and
            // returns its URI as a string; a null result makes Uri.parse throw, which the catch
            // turns into the error toast.
            String bitmapPath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", null);
            Uri bitmapUri = Uri.parse(bitmapPath);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
            intent.setType("image/png");

            startActivityForResult(Intent.createChooser(intent,
                    "Share Temple Picture"), 1);
        } catch (Exception e) {
            FirebaseAnalyticsHelper.LogException(FirebaseAnalytics.getInstance(this), e);
            Toast.makeText(this, "error", Toast.LENGTH_LONG).show();
        }


    }
}
