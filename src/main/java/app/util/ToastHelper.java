/*
 * Builds a toast from a custom inflated layout and shows it centred for a fixed time using two
 * timers: one shows it repeatedly, the other cancels it and both timers after duration. A null
 * context leaves toast null, and setPosition and show2 then do nothing.
 */
package app.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valmetor.library_base.R;

import java.util.Timer;
import java.util.TimerTask;

public class ToastHelper {
    public ToastHelper(Context context, CharSequence text){
            if (null == context) return;
        View view = LayoutInflater.from(context).inflate(R.layout.toast,null);
        view.setBackground(context.getResources().getDrawable(R.drawable.toast));
        TextView tv = view.findViewById(R.id.textView1);
        tv.setText(text);
        toast = new Toast(context);
        toast.setView(view);
    }


    /**
     * Milliseconds before show2 cancels the toast and stops both timers.
     */
    public int duration = 2000;
    public Toast toast;

    public static Toast getToast(ToastHelper helper){
        return helper.toast;
    }

    public static ToastHelper makeText(Context context, CharSequence text){
        return new ToastHelper(context, text);
    }

    public void setPosition(int gravity, int xOffset, int yOffset){
        if (null != toast){
            toast.setGravity(gravity, xOffset, yOffset);
        }
    }

    public void show2(){
        if (null != toast){
            toast.setGravity(Gravity.CENTER, 0, 0);
            Timer timer = new Timer();
            // Shows at once and again every 3000 ms; with the default 2000 ms duration only the
            // first show happens before the cancel timer fires.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    getToast(ToastHelper.this).show();
                }
            }, 0, 3000);
            Timer timer2 = new Timer();
            // Runs on its own timer thread after duration, hides the toast and stops both timers
            // so the repeating show ends.
            timer2.schedule(new TimerTask() {
                @Override
                public void run() {
                    ToastHelper.getToast(ToastHelper.this).cancel();
                    timer.cancel();
                    timer2.cancel();
                }
            }, duration);
        }
    }
}
