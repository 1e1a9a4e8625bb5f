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
    public static void showToast(Context mContext, String message) {
        try {
            Log.w("NorthwindToast", message);
            TextView cn = new TextView(mContext.getApplicationContext());
            ViewGroup.LayoutParams ps = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cn.setLayoutParams(ps);
            cn.setText(message);
            cn.setTextColor(mContext.getResources().getColor(R.color.white));
            cn.setBackgroundResource(R.drawable.white_opaque_5dp_redius_shape);
            cn.setTextSize(16);
            int dp13 = DensityUtils.dp2px(mContext, 13f);
            int dp20 = DensityUtils.dp2px(mContext, 20f);
            cn.setPadding(dp20, dp13, dp20, dp13);
            Toast toast = new Toast(mContext.getApplicationContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);//短时长显示
            toast.setView(cn);
            toast.show();
        } catch (Throwable ex) {
        }
    }
}
