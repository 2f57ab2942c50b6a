/*
 * Shows a full-screen image from the file path in the "splash_image" extra, then closes itself
 * after "splash_duration" milliseconds, 1500 by default. onStart posts a delayed finish on the
 * Handler created in onCreate, and onStop or a back press removes it. The timer therefore runs
 * only while the activity is visible.
 */
package com.telbeza.testzapp.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.telbeza.testzapp.R;

import java.io.File;

public class VoucherSplashActivity extends BaseActivity {

    private String mSplashImageFullPath;
    private long mSplashDuration;



    private Handler mHandler;
    private Runnable mRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHandler = new Handler();

        setContentView(R.layout.activity_voucher_splash);
        Intent intent = getIntent();
        mSplashImageFullPath = intent.getStringExtra("splash_image");
        mSplashDuration = intent.getLongExtra("splash_duration",1500);

        ImageView voucherSplash = findViewById(R.id.voucher_splash);

        // If no file exists at the path, the ImageView keeps whatever the layout gives it.
        File splashImageFile = new File(mSplashImageFullPath);
        if (splashImageFile.exists()) {
            Bitmap voucherSplashImage = BitmapFactory.decodeFile(mSplashImageFullPath);
            voucherSplash.setImageBitmap(voucherSplashImage);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posted on each start and removed on each stop, so only one finish call is pending.
        mRunnable = new Runnable(){
            @Override
            public void run(){
                finish();
            }
        };
        mHandler.postDelayed(mRunnable,mSplashDuration);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The timer restarts from zero on the next onStart: with 1500 ms, leaving after 1000 ms
        // and coming back waits another full 1500 ms.
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removing the pending finish keeps the delayed runnable from running after the back press
        // has already closed the screen.
        if (mHandler!=null) {
            mHandler.removeCallbacks(mRunnable);
        }


    }


}
