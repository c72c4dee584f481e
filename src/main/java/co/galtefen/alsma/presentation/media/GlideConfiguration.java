/*
 * Glide module that sends both plain URL loads and ImageData loads through the OkHttp-based
 * loaders of GlideOkHttpLoadFactory. It also picks the bitmap decode format from the device's
 * memory status.
 */
package co.galtefen.alsma.presentation.media;

import android.app.ActivityManager;
import android.content.Context;
import android.support.annotation.Keep;

import co.galtefen.alsma.utils.AndroidVersionHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

@Keep
public class GlideConfiguration implements GlideModule {
    @Override
    public void registerComponents(Context context, Glide glide) {
        GlideOkHttpLoadFactory okHttpLoadFactory = new GlideOkHttpLoadFactory();

        // Both registrations come from one factory instance and so share the same OkHttp client.
        glide.register(GlideUrl.class, InputStream.class, okHttpLoadFactory.provideUrlLoadFactory());
        glide.register(ImageData.class, InputStream.class, okHttpLoadFactory.provideImageDataLoadFactory());
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // RGB_565 stays the default before KitKat, because isLowRamDevice only exists from that
        // API level.
        DecodeFormat decodeFormat = DecodeFormat.PREFER_RGB_565;
        if (AndroidVersionHelper.hasKitKat()) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Low-RAM devices keep 16-bit RGB_565 bitmaps, and all other devices get 32-bit
            // ARGB_8888.
            decodeFormat = am.isLowRamDevice() ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888;
        }
        builder.setDecodeFormat(decodeFormat);
    }
}
