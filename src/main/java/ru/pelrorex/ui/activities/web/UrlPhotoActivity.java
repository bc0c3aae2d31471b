package ru.pelrorex.ui.activities.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tribuna.ua.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import ru.pelrorex.ui.activities.base.ToolbarActivity;
import ru.pelrorex.ui.util.AnimUtils;
import ru.pelrorex.ui.util.Logger;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.ZeroDataView;
import ru.pelrorex.util.text.StringUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class UrlPhotoActivity extends ToolbarActivity {

    private PhotoView photo;
    private View progress;
    private ZeroDataView zeroData;

    public static void start(Context ctx, String imageUrl) {
        Intent intent = new Intent(ctx, UrlPhotoActivity.class);
        intent.putExtra("extra_image_url", imageUrl);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_url_photo);
        photo = Views.find(this, R.id.photo);
        progress = Views.find(this, R.id.progress);

        // The error view is set up in advance with a message, an image and no action button, so
        // showZeroData only has to make it visible.
        zeroData = Views.find(this, R.id.zero_data);
        zeroData.setMessage(R.string.error_load_image);
        zeroData.setImage(R.drawable.img_no_image);
        zeroData.clearAction();

        String inputUrl = getIntent().getStringExtra("extra_image_url");
        inputUrl = inputUrl.replace("image://", "");

        if (StringUtils.isEmpty(inputUrl)) {
            finish();
            return;
        }

        // The attacher adds zoom gestures to the PhotoView and reports taps on the image.
        PhotoViewAttacher attacher = new PhotoViewAttacher(photo);
        attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                AnimUtils.slideInSlideOut(toolbar);
            }
        });


        loadPhoto(decodeUrl(inputUrl));
    }

    private void loadPhoto(String url) {
        Logger.debug(this, "Loading photo from URL: " + url);
        ViewUtils.show(progress);

        // Glide ties this request to the activity's lifecycle, and the listener below drives the
        // progress and error views.
        Glide.with(this)
                .load(url)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        ViewUtils.hide(progress);
                        showZeroData();
                        // Returning true marks the failure as handled here, so Glide does not
                        // apply its own failure handling to the target.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The drawable is set by hand because returning true below stops Glide
                        // from setting it on the target.
                        photo.setImageDrawable(resource);
                        ViewUtils.hide(progress);
                        return true;
                    }
                })
                .into(photo);
    }

    private String decodeUrl(String inputUrl) {
        Uri uri;
        try {
            // Percent escapes are decoded, so "a%20b.jpg" becomes "a b.jpg".
            String decodedUrl = URLDecoder.decode(inputUrl, "utf8");
            // Parsing into a Uri and returning its string form hands Glide the decoded text.
            uri = Uri.parse(decodedUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // On failure this yields null, and loadPhoto then passes null to Glide as the URL.
            return null;
        }
        return uri.toString();
    }

    private void showZeroData() {
        ViewUtils.show(zeroData);
    }
}
