/*
 * Robolectric tests of the screens reached from the main screen: settings with its rate, share,
 * feedback and about items; the app wall's listing, store links, install flags and corner icon;
 * and the speech screen's listening button, results and errors. Each screen is opened through
 * open, which taps the control, checks the target class of the started intent and builds that
 * activity from it.
 */
package com.torridex.voicechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braromex.hungdh.voice.RealTimeActivity;
import com.torridex.commonlib.ui.AppWallUtils;

import java.util.ArrayList;
import java.util.List;

import media.photo.editor.tool.voicechanger.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

/** Settings, the app wall and the speech screen, opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    /**
     * The store details link for this app's package, expected from rating and in the share text.
     */
    static final String MARKET = "market://details?id=media.photo.editor.tool.voicechanger";

    @After
    public void clearInstallFlags() {
        // AppWallUtils keeps install state in static fields, so it is cleared after each test to
        // keep tests independent.
        AppWallUtils.audioRecorderInstalled = false;
    }

    /** Taps the main screen's menu item, or else its button, and starts the screen that it asked for. */
    static <T extends Activity> T open(MainActivity main, Class<T> screen, int id) {
        // Ids found in the options menu are clicked as menu items; any other id is clicked as a
        // view on the main layout, so it must exist there.
        if (shadowOf(main).getOptionsMenu().findItem(id) != null) shadowOf(main).clickMenuItem(id);
        else main.findViewById(id).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The new screen is built from the intent MainActivity started, so any extras in it reach
        // the screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Dialog tapForDialog(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's window must be floating.
        assertTrue(dialog.getWindow().isFloating());
        return dialog;
    }

    @Test
    public void settingsItemsOpenTheirDialogsAndIntents() {
        SettingsActivity settings = open(main(), SettingsActivity.class, R.id.menu_settings);
        // The rate dialog's negative button is the one that opens the store page.
        tapForDialog(settings, R.id.settings_item_rate).findViewById(R.id.negativeButton).performClick();
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(MARKET, rate.getDataString());

        settings.findViewById(R.id.settings_item_share).performClick();
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share item starts a chooser whose wrapped intent carries the link in its text.
        assertEquals("Try Voice Changer: " + MARKET, share.getStringExtra(Intent.EXTRA_TEXT));

        tapForDialog(settings, R.id.settings_item_feedback).findViewById(R.id.negativeButton).performClick();
        // The feedback dialog's negative button starts a mailto intent.
        assertEquals("mailto", shadowOf(settings).getNextStartedActivity().getData().getScheme());

        Dialog about = tapForDialog(settings, R.id.settings_item_about);
        assertEquals("Voice Changer\nVersion 1\ndeveloper@voiceapp.example",
                ((TextView) about.findViewById(R.id.dlg_msg)).getText().toString());

        // The home item must finish the settings screen.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }

    static List<String> wallNames(AppWallListActivity wall) {
        ListView list = (ListView) wall.findViewById(R.id.list_apps);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row from the adapter and reads its name text, in list order.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.app_name_text)).getText().toString());
        }
        return names;
    }

    @Test
    public void appWallListsTheMakersAppsAndOpensTheirStorePages() {
        // Turns the corner icon on first, so the test can see it switched off afterwards.
        AppWallUtils.setCornerIconShown(RuntimeEnvironment.getApplication(), true);
        AppWallListActivity wall = open(main(), AppWallListActivity.class, R.id.app_wall_icon_btn);
        // Six apps are listed when none of them is installed.
        assertEquals(6, wallNames(wall).size());
        ListView list = (ListView) wall.findViewById(R.id.list_apps);
        // Position 1 opens the audio recorder's store page as a market intent.
        list.performItemClick(null, 1, 1);
        assertEquals("market://details?id=com.torridex.audiorecorder", shadowOf(wall).getNextStartedActivity().getDataString());
        // From here on Robolectric checks that started intents resolve; with no store app present,
        // the second tap must not finish the wall.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.performItemClick(null, 1, 1);
        assertFalse(wall.isFinishing());
        // After these taps, the corner icon and the flicker update must both be off.
        assertFalse(AppWallUtils.isCornerIconShown(wall));
        assertFalse(AppWallUtils.isFlickerUpdateEnabled(wall));
    }

    @Test
    public void installedAppIsLeftOffTheWall() {
        PackageInfo recorder = new PackageInfo();
        recorder.packageName = "com.torridex.audiorecorder";
        // Registers the recorder package before MainActivity starts, so its install check finds
        // it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(recorder);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Button icon = (Button) main.get().findViewById(R.id.app_wall_icon_btn);

        assertTrue(AppWallUtils.audioRecorderInstalled);
        assertFalse(AppWallUtils.callRecorderInstalled);
        // With an app installed, the button uses the red corner background.
        assertEquals(R.drawable.common_app_wall_icon_corner_red_sel, shadowOf(icon.getBackground()).getCreatedFromResId());
        AppWallListActivity wall = open(main.get(), AppWallListActivity.class, R.id.app_wall_icon_btn);
        // The installed app drops out, leaving five entries.
        assertEquals(5, wallNames(wall).size());
        assertFalse(wallNames(wall).contains("Voice Recorder"));
        // After a pause and resume, the button must switch to the plain background.
        main.pause().resume();
        assertEquals(R.drawable.common_app_wall_icon_sel, shadowOf(icon.getBackground()).getCreatedFromResId());
    }

    @Test
    public void speechButtonListensAndShowsResultsOrErrors() {
        RealTimeActivity speech = open(main(), RealTimeActivity.class, R.id.menu_speech);
        ImageView button = (ImageView) speech.findViewById(R.id.iv_record);
        button.performClick();
        // The first tap starts listening and the second stops, each swapping the icon.
        assertEquals(R.drawable.ic_voice_button_listening, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertEquals(R.drawable.ic_voice_button, shadowOf(button.getDrawable()).getCreatedFromResId());

        button.performClick();
        Bundle results = new Bundle();
        ArrayList<String> heard = new ArrayList<>();
        heard.add("xin chao");
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, heard);
        // Delivers recognition results through the latest recognizer's shadow; the toast must
        // include the heard text and the icon must return to idle.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("xin chao"));
        assertEquals(R.drawable.ic_voice_button, shadowOf(button.getDrawable()).getCreatedFromResId());

        button.performClick();
        // A no-match error must show its message and also reset the icon.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals("Không nhận diện được!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_voice_button, shadowOf(button.getDrawable()).getCreatedFromResId());
    }
}
