/*
 * Shows one newspaper passed in through the launching intent: onCreate reads the NewsPaper extra,
 * init binds the views and wires the clicks, and setData fills in the cover image, title and
 * price. Tapping the cover card opens a full-screen view of the same image URL, and the back arrow
 * leaves the screen. init must run before setData, because setData writes into the views that init
 * looks up.
 */
package com.dev.mobile.econews.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dev.mobile.econews.R;
import com.dev.mobile.econews.context.Constants;
import com.dev.mobile.econews.context.IntentStarter;
import com.dev.mobile.econews.service_interface.retrofit.newspaper.model.NewsPaper;

public class DetailsNewsPaperActivity extends AppCompatActivity {

    NewsPaper newsPaper;

    ImageView cover,  imageback;
    TextView txtTitle, price, buy;
    CardView viewImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_news_paper);

        // Must be read before setData(), which dereferences it. IntentStarter.startDetail stores
        // it under Constants.NEWS.
        newsPaper = (NewsPaper) getIntent().getSerializableExtra(Constants.NEWS);

        init();

        setData();

    }

    void init(){
        cover = findViewById(R.id.imageView4);
        imageback = findViewById(R.id.imageback);
        txtTitle = findViewById(R.id.txtTitle);
        viewImage = findViewById(R.id.viewImage);
        price = findViewById(R.id.price);
        buy = findViewById(R.id.textView6);

        // The lambda reads newsPaper at tap time, so it uses the object that onCreate stored.
        viewImage.setOnClickListener(view -> IntentStarter.startViewImage(this, newsPaper.getUrlimg()));
        imageback.setOnClickListener(view -> onBackPressed());
    }

    void setData(){

        try {
            // Glide loads the cover asynchronously and keeps it in the disk cache. The catch
            // covers only exceptions thrown while the request is set up, and the title and price
            // are still filled after such an exception.
            Glide.with(this).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(newsPaper.getUrlimg()).into(cover);
        }catch (Exception e){
            e.printStackTrace();
        }

        txtTitle.setText(newsPaper.getTitle());

        // The price is shown with a currency suffix; for example, a price of 1500 becomes "1500
        // XAF".
        price.setText(newsPaper.getPrice()+" XAF");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
