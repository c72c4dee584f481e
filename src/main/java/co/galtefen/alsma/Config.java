/*
 * Holds app-wide switches: a cached test of whether the build type names a release, URL matching
 * against streaming hosts, and fixed layout values.
 */
package co.galtefen.alsma;

import co.galtefen.BuildConfig;

import com.annimon.stream.Stream;

public class Config {

    public static class Build {
        private static Boolean isRelease;

        public static boolean isRelease() {
            if (isRelease == null) {
                synchronized (Build.class) {
                    if (isRelease == null) {
                        // Substring test, so any build type containing "release" counts; the
                        // result is computed once and then reused.
                        isRelease = BuildConfig.BUILD_TYPE.contains("release");
                    }
                }
            }
            return isRelease;
        }
    }

    public static String[] sStreamingServices = {"youtube.com", "youtu.be"};

    public static boolean isStreamingService(String url) {
        // Plain substring match: a URL containing "youtu.be" anywhere matches, and a null url
        // throws NullPointerException.
        return Stream.of(sStreamingServices).anyMatch(url::contains);
    }

    public static boolean checkExploreRequest(){
        return !Build.isRelease();
    }

    public static final float MOSAIC_ASPECT_RATIO = 0.8729447F;

    public static boolean mosaicFixedEnabled() {
        return false;
    }
}
