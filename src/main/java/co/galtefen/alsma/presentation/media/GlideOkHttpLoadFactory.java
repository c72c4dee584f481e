/*
 * Gives Glide two loader factories that fetch image streams through an OkHttp Call.Factory: one
 * for plain GlideUrl models and one for ImageData models. An ImageData load first checks a bundled
 * raw JSON map from image keys to local file names. On a match it streams the matching raw
 * resource; otherwise it builds a sized URL through the app's FileUrProvider and fetches it with
 * OkHttpStreamFetcher. The package-private constructor uses a client shared across the process and
 * created on first use; the public one accepts any Call.Factory.
 */
package co.galtefen.alsma.presentation.media;

import android.content.Context;

import co.galtefen.R;
import co.galtefen.alsma.Config;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.FileUrProvider;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import timber.log.Timber;

public class GlideOkHttpLoadFactory {
    /**
     * Used in seconds for both the read timeout and the connect timeout.
     */
    private static final int TIMEOUT = 20;

    /**
     * volatile is needed for the double-checked locking below, so that other threads see a fully
     * built client.
     */
    private static volatile Call.Factory internalClient;

    private Call.Factory client;

    GlideOkHttpLoadFactory() {
        this(getInternalClient());
    }

    public GlideOkHttpLoadFactory(Call.Factory client) {
        this.client = client;
    }

    private static Call.Factory getInternalClient() {
        // The outer check avoids taking the lock once the client exists. The inner check makes
        // sure only one client is built when threads race.
        if (internalClient == null) {
            synchronized (GlideOkHttpLoadFactory.class) {
                if (internalClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // Non-release builds log the headers of requests and responses, but not their
                    // bodies.
                    if (!Config.Build.isRelease()) {
                        builder.addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS));
                    }
                    internalClient = builder
                            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return internalClient;
    }

    ModelLoaderFactory<GlideUrl, InputStream> provideUrlLoadFactory() {
        return new UrlLoadFactory(client);
    }

    ModelLoaderFactory<ImageData, InputStream> provideImageDataLoadFactory() {
        return new ImageDataLoadFactory(client);
    }


    private static class ImageDataLoadFactory implements ModelLoaderFactory<ImageData, InputStream> {
        private Call.Factory networkClient;

        ImageDataLoadFactory(Call.Factory networkClient) {
            this.networkClient = networkClient;
        }

        @Override
        public ModelLoader<ImageData, InputStream> build(Context context, GenericLoaderFactory factories) {
            // Each build creates a new loader, and each new loader reads and parses the icons file
            // again.
            return new ImageDataModelLoader(context, this.networkClient, App.getApplication(context).getFileUrlProvider());
        }

        @Override
        public void teardown() {
        }

        private static class ImageDataModelLoader implements ModelLoader<ImageData, InputStream> {

            private final Call.Factory client;
            private final FileUrProvider mUrlProvider;
            private Context mContext;
            /**
             * Maps an ImageData key (its relative URL, or else its id) to a local file name.
             */
            private Map<String,String> mLocalImagesList;

            ImageDataModelLoader(Context context, Call.Factory client, FileUrProvider mUrlProvider) {
                this.client = client;
                this.mUrlProvider = mUrlProvider;
                // The application context is kept so that the loader does not hold on to an
                // Activity.
                this.mContext = context.getApplicationContext();

                try {
                    // Any parse or read failure is logged and replaced by an empty map, so every
                    // load then goes to the network.
                    mLocalImagesList = new Gson().fromJson(new JsonReader(new InputStreamReader(context.getResources().openRawResource(R.raw.icons), "UTF-8")),  new TypeToken<Map<String, String>>(){}.getType());
                } catch (Exception e)
                {
                    Timber.e(e,"Error parsing icons file");
                    mLocalImagesList = Collections.emptyMap();
                }
            }

            @Override
            public DataFetcher<InputStream> getResourceFetcher(ImageData model, int width, int height) {

                //special for local images
                String localImageName = mLocalImagesList.get(model.getUsedId());
                if (localImageName == null) {
                    if (model.isIgnoreSize()){
                        // For images flagged to ignore size, -1 is passed in place of Glide's
                        // target width and height.
                        width = -1;
                        height = -1;
                    }
                    String fullUrl = model.getFullUrl(this.mUrlProvider, width, height);
                    return new OkHttpStreamFetcher(client, new GlideUrl(fullUrl));
                } else {
                    Timber.i("Used local image %s", localImageName);
                    // Keeps only the text before the first dot, because raw resources are
                    // addressed by name without an extension. For example "logo.png" becomes
                    // "logo", and "a.b.png" becomes "a".
                    String resName = localImageName.split("\\.")[0];
                    return new LocalImageStreamFetcher(mContext, resName);
                }
            }
        }
    }

    /**
     * Passes the GlideUrl unchanged to OkHttpStreamFetcher, using the shared client.
     */
    private static class UrlLoadFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private Call.Factory client;

        UrlLoadFactory(Call.Factory client) {
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new UrlModelLoader(client);
        }

        @Override
        public void teardown() {
        }

        private static class UrlModelLoader implements ModelLoader<GlideUrl, InputStream> {
            private final Call.Factory client;

            UrlModelLoader(Call.Factory client) {
                this.client = client;
            }

            @Override
            public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
                return new OkHttpStreamFetcher(client, model);
            }
        }
    }
}
