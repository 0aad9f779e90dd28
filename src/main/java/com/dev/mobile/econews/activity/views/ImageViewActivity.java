/*
 * Loads the URL from the URLIMAGE extra into the layout's single ImageView through Glide. Glide
 * fetches the image off the main thread and ties the request to this activity's lifecycle.
 */
package com.dev.mobile.econews.activity.views;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dev.mobile.econews.R;
import com.dev.mobile.econews.context.Constants;

/**
 * The image at the URLIMAGE extra, full screen.
 */
public class ImageViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        Glide.with(this).load(getIntent().getStringExtra(Constants.URLIMAGE)).into((ImageView) findViewById(R.id.imageView));
    }
}
