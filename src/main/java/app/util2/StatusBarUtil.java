package app.util2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.yuyh.library.imgsel.R;

/**
 * Various helper methods/wrappers for changing the style of the status bar
 */
public class StatusBarUtil {

	/**
	 * Set the status bar color and return the view that backs the status bar area
	 */
	@TargetApi(21)
	public static View setStatusBarColorCompat(Activity activity, int color) {
		// colorPrimary makes the status bar itself transparent
		int colorPrimary = ContextCompat.getColor(activity, R.color.colorPrimary);
		// colorPrimary is treated as a request for a transparent system bar (0). The backing view
		// below is still colored.
		if(colorPrimary == color) {
			setStatusBarColor2(activity, 0);
		} else {
			setStatusBarColor2(activity, color);
		}
			ViewGroup decorViewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
			View statusBarView = decorViewGroup.getChildAt(0);

			// if status bar view is already added
			if (statusBarView != null && statusBarView.getMeasuredHeight() == getStatusBarHeight(activity)) {
				statusBarView.setBackgroundColor(color);
				return statusBarView;
			}

			// if not, create a new view
			statusBarView = new View(activity);
			// The height is 0 when the status_bar_height resource is absent.
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));

			statusBarView.setBackgroundColor(color);

			decorViewGroup.addView(statusBarView, lp);
			return statusBarView;
	}

	@TargetApi(19)
	public static void setStatusBarColor2(Activity activity, int color) {
		// Content is laid out under the status bar, which is why a backing view of status bar
		// height is added.
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		if (RomUtil.needTranslucentStatus() == true) {
			//透明状态栏
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else {
			//绘制系统栏背景
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}

			activity.getWindow().setStatusBarColor(color);

	}


	/**
	 * Gets the height of the system status bar.
	 *
	 * @return The height of the status bar (in pixels).
	 */

	public static int getStatusBarHeight(Context context) {
		int result = 0;
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the resource is not found, and the result then stays 0.
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
	
}
