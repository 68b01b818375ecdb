/*
 * Tracks which of a fixed set of sibling apps are installed, in static flags that the app wall
 * list reads. It also sets the look of the wall's launcher button from two saved switches.
 * checkInstalledApps resets and then re-reads every flag by package name, and afterwards sets the
 * button's background and an optional pulse animation. Both switches live in one private
 * preferences file, and both keys default to true, so the badge and the pulse show until something
 * writes false.
 */
package com.torridex.commonlib.ui;

import android.app.Activity;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;

import com.torridex.commonlib.utils.AppUtils;

import media.photo.editor.tool.voicechanger.R;

/**
 * All state here is static. The install flags describe what the last checkInstalledApps call saw,
 * and they read false before its first run.
 */
public class AppWallUtils {
    /*保存各个apk的安装状况*/
    public static boolean audioRecorderInstalled = false;
    public static boolean callRecorderInstalled = false;
    public static boolean screenshotInstalled = false;
    public static boolean eyeProtectionInstalled = false;
    public static boolean ringtoneMakerInstalled = false;

    public static boolean qrBarcodeScannerInstalled = false;
    public static boolean photoEditorInstalled = false;
    public static boolean photoCollageInstalled = false;
    public static boolean voiceChangerInstalled = false;
    public static boolean fakeCallInstalled = false;
    public static boolean photoFrameInstalled = false;
    public static boolean effectsVideoInstalled = false;

    /**
     * 检测我们的各个是否安装
     */
    public static void checkInstalledApps(Activity activity) {
        //init
        audioRecorderInstalled = false;
        callRecorderInstalled = false;
        screenshotInstalled = false;
        eyeProtectionInstalled = false;
        qrBarcodeScannerInstalled = false;

        ringtoneMakerInstalled = false;

        photoEditorInstalled = false;
        photoCollageInstalled = false;
        voiceChangerInstalled = false;
        fakeCallInstalled = false;
        photoFrameInstalled = false;
        effectsVideoInstalled = false;
        // The button is looked up on the given activity, so its layout must contain
        // app_wall_icon_btn or the background calls below throw.
        Button iconBtn = (Button) activity.findViewById(R.id.app_wall_icon_btn);
        // Each flag turns true only when its package check succeeds, so a failed check leaves the
        // false written above.
        if (AppUtils.isAppInstalled(activity.getApplicationContext(), "com.torridex.audiorecorder")) {
            audioRecorderInstalled = true;
        }
        if (AppUtils.isAppInstalled(activity.getApplicationContext(), "com.torridex.callrecorder")) {
            callRecorderInstalled = true;
        }
        if (AppUtils.isAppInstalled(activity.getApplicationContext(), "com.torridex.screenshot")) {
            screenshotInstalled = true;
        }
        if (AppUtils.isAppInstalled(activity.getApplicationContext(), "com.torridex.eyeprotection")) {
            eyeProtectionInstalled = true;
        }
        if (AppUtils.isAppInstalled(activity.getApplicationContext(), "com.torridex.qrbarcodescanner")) {
            qrBarcodeScannerInstalled = true;
        }
        if (AppUtils.isAppInstalled(activity.getApplicationContext(), "com.torridex.ringtonemaker")) {
            ringtoneMakerInstalled = true;
        }

        if (AppUtils.isAppInstalled(activity.getApplicationContext(), "com.torridex.photoeditor")) {
            photoEditorInstalled = true;
        }
        if (AppUtils.isAppInstalled(activity.getApplicationContext(), "com.torridex.photocollage")) {
            photoCollageInstalled = true;
        }
        if (AppUtils.isAppInstalled(activity.getApplicationContext(), "com.torridex.voicechanger")) {
            voiceChangerInstalled = true;
        }
        if (AppUtils.isAppInstalled(activity.getApplicationContext(), "com.torridex.fakecall")) {
            fakeCallInstalled = true;
        }
        if (AppUtils.isAppInstalled(activity.getApplicationContext(), "com.torridex.photoframe")) {
            photoFrameInstalled = true;
        }
        if (AppUtils.isAppInstalled(activity.getApplicationContext(), "com.torridex.effectsvideo")) {
            effectsVideoInstalled = true;
        }

        //check corner icon and flicker
        if (isCornerIconShown(activity.getApplicationContext())) {
            // The red-corner background stays while the corner switch is true, which is its
            // default.
            iconBtn.setBackgroundResource(R.drawable.common_app_wall_icon_corner_red_sel);
        } else {
            iconBtn.setBackgroundResource(R.drawable.common_app_wall_icon_sel);
        }
        if (isFlickerUpdateEnabled(activity.getApplicationContext())) {
            // Scales from 80% to 120% around the button's centre at 400 ms per pass, reversing
            // each time. A repeat count of 10 gives 11 passes, about 4.4 seconds in all.
            Animation scaleAnimation = new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setRepeatCount(10);
            scaleAnimation.setDuration(400);
            iconBtn.setAnimation(scaleAnimation);
        }
    }

    public static void setFlickerUpdateEnabled(Context ctx, boolean enabled) {
        // commit writes synchronously, so the caller waits until the preference file is saved.
        ctx.getSharedPreferences("common_app_wall_preference", Context.MODE_PRIVATE).edit().putBoolean("Is_Flicker_Update_2", enabled).commit();
    }

    public static boolean isFlickerUpdateEnabled(Context ctx) {
        // Defaults to true, so the pulse runs on each check until false has been stored.
        return ctx.getSharedPreferences("common_app_wall_preference", Context.MODE_PRIVATE).getBoolean("Is_Flicker_Update_2", true);
    }

    /**
     * Refreshes only the badge background. It does not recheck packages or touch the animation.
     */
    public static void updateCornerIcon(Activity activity) {
        Button iconBtn = (Button) activity.findViewById(R.id.app_wall_icon_btn);
        if (isCornerIconShown(activity.getApplicationContext())) {
            iconBtn.setBackgroundResource(R.drawable.common_app_wall_icon_corner_red_sel);
        } else {
            iconBtn.setBackgroundResource(R.drawable.common_app_wall_icon_sel);
        }
    }

    public static void setCornerIconShown(Context ctx, boolean enabled) {
        ctx.getSharedPreferences("common_app_wall_preference", Context.MODE_PRIVATE).edit().putBoolean("Show_Corner_Icon_Update_2", enabled).commit();
    }

    public static boolean isCornerIconShown(Context ctx) {
        // Defaults to true, the same as the pulse switch.
        return ctx.getSharedPreferences("common_app_wall_preference", Context.MODE_PRIVATE).getBoolean("Show_Corner_Icon_Update_2", true);
    }

}
