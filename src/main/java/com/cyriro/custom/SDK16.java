package com.cyriro.custom;

import android.annotation.TargetApi;
import android.view.View;

/**
 * <p>
 * ClassName:SDK16
 * </p>
 * <p>
 * 
 * android 4.1（API 16）需要调用的API
 * </p>
 */
@TargetApi(16)
public class SDK16 {

    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }

}
