package co.galtefen.alsma.data.utils;

import android.text.TextUtils;

import co.galtefen.alsma.data.response.StartSeanceResponse;

/**
 * Compares the installed version with the lowest Android version the server still accepts.
 */
public class AppVersionCheckUtil {

    /**
     * True when the server names a required version and the app's version is lower. Versions are
     * compared part by part as numbers, so "1.10" is higher than "1.9"; a missing part counts as 0.
     */
    public static boolean checkIfRequiredToUpdateApp(StartSeanceResponse response, String appVersionName) {
        if (response == null || TextUtils.isEmpty(response.androidVersion) || TextUtils.isEmpty(appVersionName)) {
            return false;
        }
        String[] required = response.androidVersion.trim().split("\\.");
        String[] current = appVersionName.trim().split("\\.");
        for (int i = 0; i < Math.max(required.length, current.length); i++) {
            // The first part that differs decides. For current 1.9 against required 1.10, 9 - 10 <
            // 0, so an update is required.
            int diff = number(current, i) - number(required, i);
            if (diff != 0) {
                return diff < 0;
            }
        }
        return false;
    }

    private static int number(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        // Keeps only the leading digits of a part: "3-beta" reads 3, and "rc1" reads 0.
        String digits = parts[index].replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
