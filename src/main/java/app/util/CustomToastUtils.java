/*
 * Shows a short, centered toast whose view is a padded TextView with a background, built in code
 * instead of the default toast layout. The message is also logged at warning level. Any Throwable,
 * including one from a null context, is swallowed, so callers never see a failure.
 */
package app.util;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.hj.huijing.app.R;

/**
 * 说明：自定义Toast提示
 */

public abstract class CustomToastUtils {

    /**
     * 说明：显示自定义样式的短时Toast
     */
    public static void showToast(Context context, String message) {
        try {
            Log.w("NorthwindToast", message);
            TextView textView = new TextView(context.getApplicationContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            textView.setText(message);
            textView.setTextColor(context.getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.white_opaque_5dp_redius_shape);
            textView.setTextSize(16);
            // Padding is 20dp horizontally and 13dp vertically; at density 2.0 that is 40px and
            // 26px.
            int dp13 = DensityUtils.dp2px(context, 13f);
            int dp20 = DensityUtils.dp2px(context, 20f);
            textView.setPadding(dp20, dp13, dp20, dp13);
            Toast toast = new Toast(context.getApplicationContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);//短时长显示
            toast.setView(textView);
            toast.show();
        } catch (Throwable ex) {
        }
    }
}
