/*
 * Static helpers for Android screens: converting between dp and pixels, sizing views from the
 * screen width and a ratio, painting filled, stroked or rounded GradientDrawable backgrounds,
 * shrinking bitmaps, reading the notch cutout and storage state, and checking or requesting
 * runtime permissions. The sizing helpers read the width from getScreenWidth and attach a new
 * RelativeLayout or LinearLayout LayoutParams, so the target view must sit in a parent of that
 * layout type. No state is kept; each method uses only its arguments and the Context's display
 * metrics.
 */
package com.valletro.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.building.R;

/**
 * Has no fields; every member is static and is called without an instance.
 */
@SuppressLint("InflateParams")
public class DensityUtil {

	/**
	 * 中文字符转换
	 * */ 
	 public static String unicodeToCn(String unicode) 
	 {
		 /** 以 \ u 分割，因为java注释也能识别unicode，因此中间加了一个空格*/ 
		 String[] strs =unicode.split("\\\\u");
		 // Splitting on the literal backslash-u sequence leaves the text before the first escape
		 // at index 0, which the loop skips; input with no escape returns an empty string.
		 String returnStr="";
		 /** 由于unicode字符串以 \ u 开头，因此分割出的第一个字符是""。*/
		 for(int i=1;i<strs.length;i++)
		 {
		  // Each piece is parsed as hex and cast to one char, e.g. pieces "0041" and "0042" give
		  // 65 and 66, so the result is "AB"; a piece with non-hex text makes Integer.valueOf
		  // throw NumberFormatException.
		  returnStr+=(char)Integer.valueOf(strs[i],16).intValue();
		 }
		 return returnStr;
	 } 
	 
	/**
	 * android P 适配刘海屏相关
	 * */
	@TargetApi(Build.VERSION_CODES.P)
	public static DisplayCutout isAndroidP(Activity activity) {
		DisplayCutout displayCutout = null;
		View decorView = activity.getWindow().getDecorView();
		// Returns null below API 28, or when the decor view has no root insets yet, which happens
		// before it is attached to a window.
		if (decorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowInsets insets = decorView.getRootWindowInsets();
			if (insets != null){
				displayCutout = insets.getDisplayCutout();
			}
		}
		return displayCutout;
	}

	public static boolean hasSdcard(){
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts; storage mounted read-only yields false.
		if(state.equals(Environment.MEDIA_MOUNTED)){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * 设置宽高
	 * @param v
	 * @param width
	 * @param ratio 宽高比
	 */
	public static void widthOrheightSize(Context context , View v, int width, int ratio) {
		// Full screen width, height scaled by ratio/width with integer division: a 1080 px screen
		// with width 16 and ratio 9 gives 9720 / 16 = 607. A width of 0 throws
		// ArithmeticException.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				getScreenWidth(context), getScreenWidth(context) * ratio / width);
		v.setLayoutParams(params);
	}
	public static int widthOrhigh(Context context , int width, int ratio, int padding) {

		// Same height formula without touching a view, e.g. 1080 * 9 / 16 = 607.
		return (getScreenWidth(context)) * ratio / width;
	}
	public static void widthOrheightSize(Context context , View v, int width, int ratio, int padding) {
		// Two-column tile at 16:9: with 1080 px and padding 40, (1080 - 40) / 2 = 520 wide and 520
		// * 9 / 16 = 292 high.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((getScreenWidth(context) - padding)/2,
				(getScreenWidth(context) - padding)/2 * 9 / 16);
		v.setLayoutParams(params);
	}
	public static void widthOrheightThreeSize(Context context , View v, int padding) {
		// Three-column tile at 16:9: (1080 - 40) / 3 = 346 wide, 346 * 9 / 16 = 194 high.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((getScreenWidth(context) - padding)/3,
				(getScreenWidth(context) - padding)/3 * 9 / 16);
		v.setLayoutParams(params);
	}
	public static void widthOrheightSizeLinear(Context context , View v, int width, int ratio) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				getScreenWidth(context), getScreenWidth(context) * ratio / width);
		v.setLayoutParams(params);
	}
	public static void widthOrheightSizeLinear(Context context , View v, int width, int ratio, int padding) {
		// Padding is taken off the full width, not halved: 1080 - 40 = 1040 wide, 1040 * 9 / 16 =
		// 585 high.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(getScreenWidth(context) - padding), (getScreenWidth(context) - padding) * ratio / width);
		v.setLayoutParams(params);
	}
	public static int widthOrhighNoView(Context context , int width, int ratio, int padding) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((getScreenWidth(context) - padding),
				(getScreenWidth(context) - padding) * ratio / width);
		// The returned value is computed from the full screen width, so padding does not change
		// the result.
		return (getScreenWidth(context)) * ratio / width;
	}
	/**
	 * Replaces the view's whole background: fill color, a stroke seize px wide in color bian, and
	 * corners rounded by radiud px.
	 */
	public static void BitmapDraS(View vi,int color,float radiud,int seize,int bian){
		GradientDrawable gd = new GradientDrawable();//创建drawable		
		gd.setColor(color);//设置填充颜色 
		gd.setStroke(seize, bian);
		gd.setCornerRadius(radiud);
		vi.setBackgroundDrawable(gd);
	}
	public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.625 is 26.25 + 0.5, giving 26.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of dip2px with the same rounding: 100 px at density 3.0 is 33.33 + 0.5, giving
        // 33.
        return (int) (pxValue / scale + 0.5f);
    }
	/**
	 * 获取屏幕宽度
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		// Width in pixels for the current orientation, so it changes after rotation.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 获取屏幕高度
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
	public static View getView(Context context,String text) {
        // Inflated without a parent, so the root's layout attributes are not applied until the
        // caller adds the view; the layout must contain loading_text or the setText call fails.
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog, null);
        TextView loading_text = (TextView) view.findViewById(R.id.loading_text);
        loading_text.setText(text);
        return view;
    }
	
	public static void dismissDialog(ProgressDialog pd) {
        // Dismisses only a dialog that is showing; any exception thrown by dismiss is swallowed.
        if (pd != null && pd.isShowing()) {
            try {
                pd.dismiss();
            } catch (Exception e) {

            }
        }
    }
	public static void setBackgroundDrawable(View vi,int color,float radiud,int seize, int colorstring){
		GradientDrawable gd = new GradientDrawable();//创建drawable		
		gd.setColor(color);//设置填充颜色 
		gd.setStroke(seize, colorstring);
		gd.setCornerRadius(radiud);
		vi.setBackgroundDrawable(gd);
	}

	/**
	 * The input bitmap is recycled whenever a scaled copy is returned, so callers must use only
	 * the return value.
	 */
	public static Bitmap MaxBitMap(Bitmap map , boolean isVertical){

		int width = map.getWidth();
		int height = map.getHeight();

		int max_width = 800;
		int max_height = 480;
		// Landscape-mode box fits the long side into 600 px: 1200x800 gives 600x400, and 800x1200
		// gives 400x600.
		if(!isVertical){
			if(width>height){
				max_width = 600;
				max_height = height * 600 /width;

			}else{
				max_width = width * 600 /height;
				max_height = 600;

			}
		}else{
			// Vertical mode uses 480x800 for portrait images and keeps the 800x480 default
			// otherwise.
			if(width<=height){
				max_height = 800;
				max_width = 480;

			}
		}
		// Scaling happens only when the width exceeds the box width; a bitmap that is too tall but
		// narrow enough is returned unchanged.
		if(width>max_width) {

			// 计算缩放比例
			float scaleWidth = ((float) max_width) / width;
			float scaleHeight = ((float) max_height) / height;

			// 取得想要缩放的matrix参数
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);

			// 得到新的图片
			Bitmap resizeBm = Bitmap.createBitmap(map, 0, 0, width, height, matrix, true);
			map.recycle();
			return resizeBm;
		}else{
			return map;
		}

	}
	public static void BitmapDra(View vi,int color,float radiud){
		GradientDrawable gd = new GradientDrawable();//创建drawable		
		gd.setColor(color);//设置填充颜色 
		gd.setCornerRadius(radiud);
		vi.setBackgroundDrawable(gd);
	}
	/**
	 * @description
	 *  检查是否获取指定权限
	 */
	public static boolean hasPermission(Context context,String... permissions) {
		// All permissions must be granted; an empty argument list returns true.
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}
	/**
	 * @description
	 *  申请权限
	 */
	public static void requestPermission(Context mContext,int code,String... permissions) {
		// The Context must be an Activity or the cast throws ClassCastException; the answer
		// arrives in that Activity's onRequestPermissionsResult with this code.
		ActivityCompat.requestPermissions((Activity) mContext, permissions, code);
	}
}
