/*
 * Glide data fetcher that streams one of this app's raw resources by name through the content
 * resolver. The resource's android.resource URI also serves as the fetcher's id.
 */
package co.galtefen.alsma.presentation.media;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;

class LocalImageStreamFetcher implements DataFetcher<InputStream> {

    private final ContentResolver mContentResolver;
    private final Uri mFileUri;
    private InputStream mInputStream;

    LocalImageStreamFetcher(Context context, String fileName){
        mContentResolver = context.getContentResolver();
        mFileUri = Uri.parse(String.format("%s://%s/raw/%s",
                ContentResolver.SCHEME_ANDROID_RESOURCE,
                context.getPackageName(),
                fileName));
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        // The stream is kept in a field so that cleanup can close it after Glide has decoded it.
        mInputStream = mContentResolver.openInputStream(mFileUri);
        return mInputStream;
    }

    @Override
    public void cleanup() {
        // Close errors are ignored and the field is reset, so calling cleanup a second time does
        // nothing.
        if (mInputStream != null) {
            try {
                mInputStream.close();
            } catch (IOException e) {
                // ignored
            }
            finally {
                mInputStream = null;
            }
        }
    }

    @Override
    public String getId() {
        // The id comes from the resource URI, so loads of the same resource get the same id.
        return mFileUri.toString();
    }

    @Override
    public void cancel() {
        //we have nothing to cancel
    }
}
