/*
 * Reads device and telephony identifiers, the OS version and model, and the screen resolution and
 * diagonal from system services and Build fields. getImei tries the default IMEI, then slot 0,
 * then slot 1 on multi-SIM devices. It uses public calls on Android 8.0 and later, and reflection
 * through getImeiBySlot below that. The IMEI methods return an empty string on any exception,
 * while the other methods let exceptions reach the caller.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 说明：设备工具类
 */

public abstract class DeviceUtils {

    /**
     * 说明：获取IMEI，Android O(26)及以上直接获取，取不到获取slot0、slot1
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String result;
            // On API 26+ the last lookup's value is returned as is, so it can be null or empty
            // when every slot fails.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                result = telephonyManager.getImei();
                if (TextUtils.isEmpty(result)) {
                    result = telephonyManager.getImei(0);
                    if (TextUtils.isEmpty(result)) {
                        // Slot 1 is queried only when more than one phone slot is reported, so a
                        // single-SIM device stops after slot 0.
                        if (telephonyManager.getPhoneCount() > 1) {
                            result = telephonyManager.getImei(1);
                        }
                    }
                }
                return result;
            }
            // Below API 26 getImei is not public, so it is found by reflection; a missing method
            // throws into the catch and yields "".
            Method method = telephonyManager.getClass().getMethod("getImei");
            result = (String) method.invoke(telephonyManager);
            if (TextUtils.isEmpty(result)) {
                result = getImeiBySlot(context, 0);
                if (TextUtils.isEmpty(result)) {
                    int phoneCount;
                    // getPhoneCount is public from API 23; older versions call it reflectively
                    // too.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        phoneCount = telephonyManager.getPhoneCount();
                    } else {
                        Method getPhoneCount = telephonyManager.getClass().getMethod("getPhoneCount");
                        phoneCount = (int) getPhoneCount.invoke(telephonyManager);
                    }

                    if (phoneCount > 1) {
                        result = getImeiBySlot(context, 1);
                    }
                }
            }
            return result;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 说明：按卡槽获取IMEI
     */
    public static String getImeiBySlot(Context context, int slotIndex) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Class cls = manager.getClass();
            // Reflection finds the int-slot overload even where it is hidden; exceptions give "",
            // but a null returned by the method is passed through.
            Method method = cls.getMethod("getImei", int.class);
            return (String) method.invoke(manager, slotIndex);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 说明：获取屏幕真实宽高像素
     */
    public static int[] getScreenPixels(Context context) {
        int[] pixels = new int[]{0, 0};
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(metrics);
        // getRealMetrics refills the same object after getMetrics, so the result is the full
        // display size including system bar areas.
        display.getRealMetrics(metrics);
        pixels[0] = metrics.widthPixels;
        pixels[1] = metrics.heightPixels;
        return pixels;
    }

    /**
     * 说明：获取系统版本
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public static String getSubscriberId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSubscriberId();
    }

    /**
     * 说明：获取Android ID
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 说明：获取SerialNumber，获得设备硬件串口
     */
    public static String getSerial() {
        String serial = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Build.getSerial throws SecurityException without phone-state permission, and nothing
            // here catches it.
            serial = Build.getSerial();
        } else {
            serial = Build.SERIAL;
        }
        return serial;
    }

    /**
     * 说明：获取设备型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 说明：获取屏幕尺寸
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        // Diagonal in inches by Pythagoras on pixels over dpi: 1080px at 400 xdpi is 2.7in, 2340px
        // at 400 ydpi is 5.85in, sqrt(7.29 + 34.22) ≈ 6.44.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double scale = Math.sqrt(x + y);
        // The default locale decides the decimal separator, so some devices produce "6,44" rather
        // than "6.44".
        return String.format(Locale.getDefault(), "%.2f", scale);
    }
}
