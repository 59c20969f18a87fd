/*
 * Loads images through Glide for the ImageProvider interface. It can preload an image into the
 * cache, or place it into an ImageView with some mix of placeholder, error drawable, fixed size,
 * cross-fade and rounded-corner transform. Every public method builds its request from the
 * application context held by AppDep, turns the string into a model with ImageProvider.parseUri,
 * and attaches the listener made by callback, which reports the outcome to the optional app
 * callback. On failure that listener passes the url to logFailureMsg, which checks it against the
 * configured CDN prefix and, when no cause is found, probes it on a background thread through
 * logFailureDetails.
 */
package com.calbeza.orchestrator.providers;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbeza.component.interfaces.ImageProvider;
import com.calbeza.logging.LogLevel;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.logging.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

/**
 * Wrapper class around Glide for loading images.
 */
public final class GlideImageLoader implements ImageProvider
{

    /**
     * One instance, built once per loader, is shared by every request below that sets it as its transition.
     */
    private DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();

    /**
     * Fetches the image with no target view, which warms Glide's cache. preload() still runs the
     * attached listener, so appCallback hears of success or failure just as it does for the
     * view-based loads.
     */
    @Override
    public void fetchImage(String url, @Nullable final ImageLoadCallback appCallback)
    {
        // Using the application context ties the request to the application's lifecycle rather
        // than an activity's, so a stopped screen does not pause or cancel it.
        final RequestBuilder<Drawable> request = Glide.with(AppDep.getDep().getAppContext())
                                                       .load(ImageProvider.parseUri(url));

        final RequestListener<Drawable> callback = callback(url, appCallback);

        request.addListener(callback);
        request.preload();
    }

    @Override
    public void loadImage(String url, int placeHolder, @NonNull ImageView view, int width, int height, @Nullable final ImageLoadCallback appCallback)
    {
        final RequestBuilder<Drawable> request = Glide.with(AppDep.getDep().getAppContext())
                                            .load(ImageProvider.parseUri(url));

        // Cross-fades the loaded drawable over the placeholder in 300 ms, using the factory shared
        // by every animated load.
        request.transition(DrawableTransitionOptions.with(factory));

        final RequestListener<Drawable> callback = callback(url, appCallback);

        // override makes Glide size the image for the given pixels, such as 200 by 100, instead of
        // waiting for the view to be measured. The placeholder resource is shown while loading.
        final RequestBuilder<Drawable> sizedRequest = request.override(width, height)
               .placeholder(placeHolder);
        sizedRequest.addListener(callback);
        sizedRequest.into(view);
    }

    @Override
    public void loadImage(String url, int placeHolder, @NonNull ImageView view, @Nullable final ImageLoadCallback appCallback)
    {
        final RequestBuilder<Drawable> request = Glide.with(AppDep.getDep().getAppContext())
                                            .load(ImageProvider.parseUri(url));

        request.transition(DrawableTransitionOptions.with(factory));

        final RequestListener<Drawable> callback = callback(url, appCallback);

        final RequestBuilder<Drawable> placeHolderRequest = request.placeholder(placeHolder);
        placeHolderRequest.addListener(callback);
        placeHolderRequest.into(view);
    }

    @Override
    public void loadImage(final String url, final int placeHolder,
                          @NonNull final ImageView view,
                          final boolean isServerSide,
                          @Nullable final ImageLoadCallback appCallback)
    {

        final RequestBuilder<Drawable> request = Glide.with(AppDep.getDep().getAppContext())
                                            .load(ImageProvider.parseUri(url));

        request.transition(DrawableTransitionOptions.with(factory));

        final RequestListener<Drawable> callback = callback(url, appCallback);

        final RequestBuilder<Drawable> placeHolderRequest;
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL value, so both dimensions skip
        // downsampling to the view.
        if (isServerSide)
        {
            // keep the original size of the image
            placeHolderRequest = request.override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .placeholder(placeHolder);
        }
        else
        {
            // Without override, the view's measured size decides how large the image is decoded.
            placeHolderRequest = request.placeholder(placeHolder);
        }
        placeHolderRequest.addListener(callback);
        placeHolderRequest.into(view);
    }
    /**
     * Told apart from the overload that takes placeHolder before the view by its parameter order
     * alone. Here the resource is used only as the error drawable, so the view shows nothing new
     * while loading.
     */
    @Override
    public void loadImage(final String url, @NonNull final ImageView view,
                          final int placeHolder,
                          @Nullable final ImageLoadCallback appCallback)
    {

        final RequestBuilder<Drawable> request = Glide.with(AppDep.getDep().getAppContext())
                .load(ImageProvider.parseUri(url));

        request.transition(DrawableTransitionOptions.with(factory));

        final RequestListener<Drawable> callback = callback(url, appCallback);


        // error(...) shows the resource only after the load fails, unlike placeholder(...), which
        // shows it from the start.
        final RequestBuilder<Drawable> placeHolderRequest = request.error(placeHolder);
        placeHolderRequest.addListener(callback);
        placeHolderRequest.into(view);
    }

    @Override
    public void loadImage(final String url, @NonNull final ImageView view, final ImageLoadCallback appCallback) {
        final RequestBuilder<Drawable> request = Glide.with(AppDep.getDep().getAppContext())
                .load(ImageProvider.parseUri(url));

        request.transition(DrawableTransitionOptions.with(factory));

        final RequestListener<Drawable> callback = callback(url, appCallback);

        request.addListener(callback);
        request.into(view);
    }

    @Override
    public void loadImage(final String url, @NonNull final ImageView view, final int width, final int height, @Nullable final ImageLoadCallback appCallback)
    {
        final RequestBuilder<Drawable> request = Glide.with(AppDep.getDep().getAppContext())
                .load(ImageProvider.parseUri(url))
                .override(width, height);

        request.transition(DrawableTransitionOptions.with(factory));

        final RequestListener<Drawable> callback = callback(url, appCallback);

        request.addListener(callback);
        request.into(view);
    }

    /**
     * With no transition call, the image replaces the view's content without the cross-fade. That
     * holds for all four loadImageNoAnimation overloads.
     */
    @Override
    public void loadImageNoAnimation(final String url, @NonNull final ImageView view, final int placeHolder, @Nullable final ImageLoadCallback appCallback) {

        final RequestBuilder<Drawable> request = Glide.with(AppDep.getDep().getAppContext())
                .load(ImageProvider.parseUri(url))
                .error(placeHolder);

        final RequestListener<Drawable> callback = callback(url, appCallback);

        request.addListener(callback);
        request.into(view);
    }

    @Override
    public void loadImageNoAnimation(final String url, @NonNull final ImageView view, @Nullable final ImageLoadCallback appCallback) {
        final RequestBuilder<Drawable> request = Glide.with(AppDep.getDep().getAppContext())
                .load(ImageProvider.parseUri(url));

        final RequestListener<Drawable> callback = callback(url, appCallback);

        request.addListener(callback);
        request.into(view);
    }

    @Override
    public void loadImageNoAnimation(String url, @NonNull ImageView view, int width, int height, @Nullable ImageLoadCallback appCallback)
    {
        final RequestBuilder<Drawable> request = Glide.with(AppDep.getDep().getAppContext())
                .load(ImageProvider.parseUri(url))
                .override(width, height);

        final RequestListener<Drawable> callback = callback(url, appCallback);

        request.addListener(callback);
        request.into(view);
    }

    @Override
    public void loadImageNoAnimation(String url, int placeHolder, @NonNull ImageView view, @Nullable ImageLoadCallback appCallback) {
        final RequestBuilder<Drawable> request = Glide.with(AppDep.getDep().getAppContext())
                .load(ImageProvider.parseUri(url))
                .placeholder(placeHolder);

        final RequestListener<Drawable> callback = callback(url, appCallback);

        request.addListener(callback);
        request.into(view);
    }

    /**
     * The radius is passed straight to RoundedCorners, which measures it in pixels.
     */
    @Override
    public void loadImageWithRoundedCorners(String url, int placeHolder, @NonNull ImageView view, int roundedCornerRadius, @Nullable ImageLoadCallback appCallback) {

        final  RequestBuilder<Drawable> request = Glide.with(AppDep.getDep().getAppContext())
                .load(ImageProvider.parseUri(url));

        request.transition(DrawableTransitionOptions.with(factory));

        final RequestListener<Drawable> callback = callback(url, appCallback);

        final RequestBuilder<Drawable> placeHolderRequest = request.placeholder(placeHolder);
        placeHolderRequest.addListener(callback);

        // CenterCrop runs first so the bitmap fills the view's bounds, and RoundedCorners then
        // rounds that cropped bitmap. In the reverse order the crop could cut the rounded corners
        // away.
        Transformation[] transformations = {new CenterCrop(), new RoundedCorners(roundedCornerRadius)};
        MultiTransformation<Bitmap> multi = new MultiTransformation<>(transformations);

        // All options, including the transform added after the listener, must be set before
        // into(view), because into starts the load.
        placeHolderRequest.transform(multi)
                .into(view);
    }

    /**
     * Create a listener that logs load failures and forwards the result to the app callback
     *
     * @return the listener
     */
    private <R> RequestListener<R> callback(final String url, final ImageLoadCallback appCallback) {
        // One listener is made per request. It captures url and appCallback so failures can be
        // logged with the exact string the caller passed.
        final RequestListener<R> listener = new RequestListener<R>() {
            @Override
            public boolean onLoadFailed(@Nullable final GlideException e, final Object model, final Target<R> target, final boolean isFirstResource) {

                if(appCallback!= null) {
                    logFailureMsg(url, e, appCallback.getMetaData());
                    appCallback.onError();
                }else{
                    logFailureMsg(url, e, null);
                }
                // Returning false leaves Glide to handle the failure itself, such as showing the
                // error or placeholder drawable. Returning true would mark it as handled and skip
                // that.
                return false;
            }

            @Override
            public boolean onResourceReady(final R resource, final Object model, final Target<R> target, final DataSource dataSource, final boolean isFirstResource) {

                // The resource reaches the app callback as a BitmapDrawable. With no app callback,
                // success is ignored.
                if(appCallback!= null)
                    appCallback.onSuccess((BitmapDrawable) resource);
                return false;
            }
        };
        return listener;
    }

    /**
     * Makes a real network request to find out why a url failed. It must run off the main thread,
     * where Android forbids network access. params is the map built by logFailureMsg and receives
     * the extra entries.
     */
    private static void logFailureDetails(String url, Map params)
    {
        String error = null;
        Exception exception = null;
        try
        {
            URL specifiedUrl = new URL(url);
            HttpURLConnection huc = (HttpURLConnection) specifiedUrl.openConnection();
            // getResponseCode sends the request and blocks until the status line arrives. For
            // example, 404 records reason "Bad response code" and responseCode "404". A 200
            // records nothing, so no second warning is logged.
            int responseCode = huc.getResponseCode();
            if (responseCode != 200)
            {
                error = "Bad response code";
                params.put(Logger.ExtraParam.responseCode.name(), String.valueOf(responseCode));
            }
        }
        catch (IOException e)
        {
            error = "Failed to connect to url";
            exception = e;
        }
        finally
        {
            // Runs after both the try and catch paths, so exactly one warning is logged whenever a
            // reason was set. The exception is null for the bad-code case.
            if (error != null)
            {
                params.put(Logger.ExtraParam.reason.name(), error);
                AppDep.getDep().getLogger().log(LogLevel.WARN, "Failed to load image", exception, params);
            }
        }
    }

    /**
     * Builds the log entry for a failed load: the url first, then any metadata from the app
     * callback, then Glide's message. It then picks the first matching reason from a fixed series
     * of url checks.
     */
    private void logFailureMsg(String url, @Nullable GlideException e, Map<String, String> params)
    {
        String error = "Unknown Error", errorMsg;

        // The url entry is put in first, so a metadata key with the same name overwrites it.
        Map<String, String> paramsMap = Logger.createExtraParam(Logger.ExtraParam.url, url);

        if(params!=null)
        {
            for(String param : params.keySet())
            {
                String value = params.get(param);
                paramsMap.put(param,value);
            }
        }

        if(e!=null)
        {
            errorMsg = e.getMessage();
            paramsMap.put(Logger.ExtraParam.glideException.name(), errorMsg);
        }

        // The checks run from cheapest to most specific. Each branch assumes the earlier ones
        // failed; for example, the length test relies on url being non-null.
        if (url == null)
        {
            error = "Url is null";
        }
        else if (url.isEmpty())
        {
            error = "Url is empty";
        }
        else if (url.length() < AppDep.getDep().getClientConstantsProvider().getCdnUrl().length())
        {
            error = "Does not contain valid cdn path";
        }
        else if (url.equals(AppDep.getDep().getClientConstantsProvider().getCdnUrl()))
        {
            error = "Contains cdn path only";
        }
        else if (!url.toLowerCase(Locale.getDefault()).startsWith(AppDep.getDep().getClientConstantsProvider().getCdnUrl()))
        {
            error = "Does not start with cdn path";
        }
        else if (!url.toLowerCase(Locale.getDefault()).endsWith(".png") && !url.toLowerCase(Locale.getDefault()).endsWith(".jpg"))
        {
            error = "Unsupported file extension";
        }
        else
        {
            // probe the url in the background to find out why loading failed
            AsyncTask.execute(() -> logFailureDetails(url, paramsMap));
        }

        // In the probe branch the reason is still "Unknown Error", so this warning is logged at
        // once, and the background probe may log a second one later.
        paramsMap.put(Logger.ExtraParam.reason.name(), error);
        AppDep.getDep().getLogger().log(LogLevel.WARN, "Failed to load image", null, paramsMap);
    }
}
