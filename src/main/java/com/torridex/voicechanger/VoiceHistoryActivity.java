/*
 * Shows the recordings saved as files in one folder under the storage root, and lets the user
 * open, rename, delete or bulk-delete them. The list is reloaded by starting a
 * MyAdapterVoiceHistory with this activity. Tapping a row loads it into a VoiceDetailView, and
 * checked rows are removed by a DeleteVoicesTask. Shared fields carry the state between callbacks:
 * voiceFiles and selectedPosition name the open record, while checkedFiles and allChecked drive
 * the delete button's count. Every confirmation goes through a numbered managed dialog (1 bulk
 * delete, 2 delete record, 3 rename), built in onCreateDialog and refreshed in onPrepareDialog,
 * and a native ad is requested on creation.
 */
package com.torridex.voicechanger;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.phamhuudat.beatvoicechangeversion.voicechanger.DeleteVoicesTask;
import com.example.phamhuudat.beatvoicechangeversion.voicechanger.SelectionListener;
import com.example.phamhuudat.beatvoicechangeversion.voicechanger.VoiceFile;
import com.example.phamhuudat.beatvoicechangeversion.voicechanger.IVoiceDetailView;
import com.example.phamhuudat.beatvoicechangeversion.voicechanger.MyAdapterDetailView;
import com.example.phamhuudat.beatvoicechangeversion.voicechanger.MyAdapterVoiceHistory;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.InterstitialAd;
import com.torridex.commonlib.dialog.MessageDialog;
import com.torridex.commonlib.dialog.DialogBuilder;
import com.torridex.commonlib.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import media.photo.editor.tool.voicechanger.R;

/**
 * Acts as the list's item click listener, the selection listener for row checkboxes and the
 * callback target of the detail panel; all of these act on the fields below.
 */
public class VoiceHistoryActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, SelectionListener,
        IVoiceDetailView {

    //member variables
    Button deleteButton;
    public ImageView check_voice_list_checkall;
    public TextView text_voice_list_count;
    public TextView text_no_record;
    public ListView list_all_voices;
    /**
     * Ends with a slash, so a bare file name is appended to it to form a full path.
     */
    public String pathFileSaved;
    public VoiceDetailView voiceDetailView;
    /**
     * Set to true at the start of onDestroy, before any other field is cleared.
     */
    public boolean destroyed = false;
    /**
     * Starts null; this activity calls selectAll, setSelectedItem and notifyDataSetChanged on it
     * once it is set.
     */
    public MyAdapterDetailView adapterDetailView = null;

    //click listeners
    private View.OnClickListener doCheckVoiceListCheckAll = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doCheckVoiceListCheckAll();
        }
    };
    /**
     * The three dialog listeners ignore the dialog and the button index and just forward to the
     * private method of the same name.
     */
    private DialogInterface.OnClickListener doDeleteCommon = new Dialog.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            doDeleteCommon();
        }
    };
    private DialogInterface.OnClickListener doDeleteRecord = new Dialog.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            doDeleteRecord();
        }
    };
    private DialogInterface.OnClickListener doOk = new Dialog.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            doOk();
        }
    };

    private View.OnClickListener doVoiceListDelete = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doVoiceListDelete();
        }
    };

    /**
     * Set only when the rename dialog is built; fillRenameInput does nothing while it is null.
     */
    EditText renameInput = null;

    public boolean allChecked = false;
    public boolean needsRefresh = false;
    /**
     * Raw list of VoiceFile objects, cast at each use; selectedPosition is an index into it.
     */
    public List voiceFiles = null;
    public List checkedFiles = null;
    /**
     * -1 means no record is open, and the delete and rename requests are ignored in that state.
     */
    public int selectedPosition = -1;

    //initialise the views and load the voice list
    private void contruction() {
        checkedFiles = new ArrayList();
        checkedFiles.clear();

        // Recordings live directly in this folder; loadVoiceFiles, doDeleteRecord and doOk all
        // build paths from it.
        pathFileSaved = FileUtils.getStorageRoot(this) + "0VoiceChangerVersion/Saved/";
        deleteButton = (Button) findViewById(R.id.button_voice_list_delete);
        check_voice_list_checkall = (ImageView) findViewById(R.id.check_voice_list_checkall);
        text_voice_list_count = (TextView) findViewById(R.id.text_voice_list_count);
        text_no_record = (TextView) findViewById(R.id.text_no_records);
        list_all_voices = (ListView) findViewById(R.id.list_all_voices);
        voiceDetailView = (VoiceDetailView) findViewById(R.id.layout_voice_detail);
        deleteButton.setOnClickListener(doVoiceListDelete);
        check_voice_list_checkall.setOnClickListener(doCheckVoiceListCheckAll);
        voiceDetailView.setCallback(this);
        renameInput = null;
        // Reloads the list through this activity; the views above must already be found, since
        // they are fields it can reach.
        new MyAdapterVoiceHistory(this).start();
        // The button reads "(0)" until something is checked.
        updateDeleteButtonText(0);
    }

    //toggle check all
    private void doCheckVoiceListCheckAll() {
        //only when there are voices in the list
        if (voiceFiles != null && voiceFiles.size() != 0) {
            int i;
            // The icon is picked from the old value before the flip: when allChecked was false,
            // the checked icon is set and allChecked becomes true.
            check_voice_list_checkall.setBackgroundResource(allChecked ? R.drawable.ic_checkbox_unchecked
                    : R.drawable.ic_checkbox_checked);
            allChecked = !allChecked;
            if (adapterDetailView != null) {
                adapterDetailView.selectAll(allChecked);
            }

            //update delete button
            if (allChecked) {
                // With every row checked the count is the list size, so 5 recordings give "(5)";
                // unchecking all gives "(0)".
                i = voiceFiles.size();
            } else {
                i = 0;
            }
            updateDeleteButtonText(i);
        }
    }

    //delete the checked voice files
    private void doDeleteCommon() {
        // Reached from the Delete button of dialog 1, after the user has confirmed the count shown
        // there.
        new DeleteVoicesTask(this).start();
    }

    //delete the selected record
    private void doDeleteRecord() {
        if (selectedPosition >= 0) {
            // The path is the saved folder plus the name stored for the open record, e.g.
            // ".../Saved/take.mp3".
            File file = new File(pathFileSaved + ((VoiceFile) voiceFiles.get(selectedPosition)).getFileName());
            file.delete();
            voiceDetailView.reset();
            voiceDetailView.setVisibility(View.GONE);
            // Closes out the open record and checks, and reloads the list so the deleted file
            // drops out of it.
            resetSelection();
        }
    }

    //rename the selected record
    private void doOk() {
        String newName = renameInput.getText().toString();

        //ignore an empty name
        if (!TextUtils.isEmpty(newName)) {
            // The same object held in voiceFiles, so setFileName below changes the list row as
            // well.
            VoiceFile selectedFile = (VoiceFile) voiceFiles.get(selectedPosition);

            //create new file name
            String name = newName + ".mp3";

            //nothing to do when the name is unchanged
            if (!name.equalsIgnoreCase(selectedFile.getFileName())) {
                File file = new File(pathFileSaved + name);
                //a file with the same name exists, show the rename dialog again
                if (file.exists()) {
                    // Dialog 3 is removed and shown again, which rebuilds it; the input is
                    // refilled with the current file name, so the typed name is replaced.
                    Toast.makeText(this, R.string.same_name_file_exists, Toast.LENGTH_SHORT).show();
                    removeDialog(3);
                    showDialog(3);
                } else {
                    //file to rename
                    File fileRename = new File(pathFileSaved + selectedFile.getFileName());
                    // If the rename fails, the error is shown and the open record stays as it was.
                    if (fileRename.renameTo(file)) {
                        // The detail view is reset before the renamed file is loaded back into it.
                        voiceDetailView.reset();
                        selectedFile.setFileName(name);
                        // Redraws the list so the row shows the new name.
                        adapterDetailView.notifyDataSetChanged();
                        try {
                            // setVoice can throw; the file is already renamed by then, so only a
                            // missing-file message is shown.
                            voiceDetailView.setVoice(selectedFile);
                        } catch (Exception e) {
                            Toast.makeText(this, R.string.common_lang_error_missing_file, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, R.string.rename_failed, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    //ask to delete the checked voice files
    private void doVoiceListDelete() {
        // Does nothing while no row is checked.
        if (checkedFiles.size() > 0) {
            // Removing first makes onCreateDialog build dialog 1 anew, and onPrepareDialog then
            // writes the current count into it.
            removeDialog(1);
            showDialog(1);
        }
    }

    //REFRESH LIST
    private void resetSelection() {
        // Besides clearing the checks, this marks the list as needing a refresh.
        needsRefresh = true;
        allChecked = false;
        checkedFiles.clear();
        // set resource background check box
        check_voice_list_checkall.setBackgroundResource(R.drawable.ic_checkbox_unchecked);
        //reset the delete button count
        updateDeleteButtonText(0);
        // With -1, later delete and rename requests are ignored until another row is tapped.
        selectedPosition = -1;
        //reload the list
        new MyAdapterVoiceHistory(this).start();
    }

    //delete All dialog
    private Dialog createDeleteAllDialog() {
        // The message starts empty; onPrepareDialog sets it with the checked count before each
        // showing. Cancel is the positive button, and Delete is the negative one, wired to
        // doDeleteCommon.
        return new DialogBuilder(this).setMessage("").setDefaultButton(0).setPositiveButton(R.string.common_lang_cancel, null)
                .setNegativeButton(R.string.common_lang_delete, this.doDeleteCommon).create();
    }

    //delete record dialog
    private Dialog createDeleteRecordDialog() {
        // Its message is fixed, so dialog 2 is shown without being removed first and can be reused
        // as built.
        return new DialogBuilder(this).setMessage(R.string.common_lang_delete_record_confirm_msg).setDefaultButton(0)
                .setPositiveButton(R.string.common_lang_cancel, null).setNegativeButton(R.string.common_lang_delete, this.doDeleteRecord).create();
    }

    //rename dialog
    private Dialog createRenameDialog() {
        // Inflated with no parent, since the view becomes the dialog's content.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.file_rename, null);
        this.renameInput = (EditText) view.findViewById(R.id.rename_input);
        // This fills the input when the dialog is built; each showing builds it anew, since
        // removeDialog(3) runs first, and onPrepareDialog refills it.
        fillRenameInput();
        return new DialogBuilder(this).setContentView(view).setDefaultButton(0).setPositiveButton(R.string.common_lang_cancel, null)
                .setNegativeButton(R.string.common_lang_ok, this.doOk).create();
    }

    //fill the rename input with the file name without its extension
    private void fillRenameInput() {
        if (this.renameInput != null) {
            // Reads the name at selectedPosition, which onRenameRequested has checked is at least
            // 0 before dialog 3 is shown.
            String name = ((VoiceFile) voiceFiles.get(this.selectedPosition)).getFileName();
            // Only the last extension is cut: "take.v2.mp3" shows as "take.v2", and a name with no
            // dot is shown whole.
            int i = name.lastIndexOf('.');
            if (i >= 0) {
                name = name.substring(0, i);
            }
            this.renameInput.setText(name);
        }
    }

    @Override
    public void onDeleteRecordRequested() {
        // Does nothing when no record is open.
        if (this.selectedPosition >= 0) {
            showDialog(2);
        }
    }

    public void updateDeleteButtonText(int count) {
        // The localized delete word followed by the count, e.g. a count of 3 gives "<delete> (3)".
        deleteButton.setText(getString(R.string.common_lang_delete) + " (" + count + ")");
    }

    @Override
    public void onRenameRequested() {
        if (this.selectedPosition >= 0) {
            // Removed first so createRenameDialog runs again with a fresh input for the current
            // record.
            removeDialog(3);
            showDialog(3);
        }
    }

    @Override
    public void onSelectionChanged() {
        // The label follows the current size of checkedFiles, whatever has added or removed
        // entries.
        updateDeleteButtonText(this.checkedFiles.size());
    }

    //list the saved voice files
    public List loadVoiceFiles() {
        // Lists only direct files of the folder. Subfolders are skipped, a missing or unreadable
        // folder gives an empty list, and the order is whatever listFiles returns. A file whose
        // entry throws is left out silently.
        List arrayList = new ArrayList();

        File[] listFiles = new File(pathFileSaved).listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                if (file.isFile()) {
                    try {
                        // Logs each file's size in bytes before it is added.
                        Log.d("A", "" + file.length());
                        arrayList.add(new VoiceFile(file.getName(), file.length()));
                    } catch (Exception e) {
                    }
                }
            }
        }
        return arrayList;
    }

    private LinearLayout nativeAdContainer;
    private LinearLayout adView;


    private NativeAd nativeAd;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below.
        setContentView(R.layout.activity_voice_history);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Found before showNativeAd, because the ad listener writes into this container.
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);

        showNativeAd();
        // Builds the list views and starts the first load after the ad request is sent.
        this.contruction();

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        // Ids 1, 2 and 3 map to the bulk delete, record delete and rename dialogs.
        switch (id) {
            case 1:
                dialog = this.createDeleteAllDialog();
                break;
            case 2:
                dialog = this.createDeleteRecordDialog();
                break;
            case 3:
                dialog = this.createRenameDialog();
                break;
            default:
                // Any other id yields no dialog.
                dialog = null;
                break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        this.destroyed = true;

        if (this.voiceDetailView != null) {
            // The detail view is released before its reference is dropped.
            this.voiceDetailView.release();
            this.voiceDetailView = null;
        }
        if (this.adapterDetailView != null) {
            this.adapterDetailView.clear();
            this.adapterDetailView = null;
        }
        if (this.voiceFiles != null) {
            this.voiceFiles.clear();
            this.voiceFiles = null;
        }
        if (this.checkedFiles != null) {
            this.checkedFiles.clear();
            this.checkedFiles = null;
        }
        this.text_no_record = null;
        this.text_voice_list_count = null;
        this.check_voice_list_checkall = null;
        this.deleteButton = null;
        this.list_all_voices = null;
        this.renameInput = null;
        if (this.nativeAd != null) {
            // Destroying the ad frees its resources before the activity goes.
            this.nativeAd.destroy();
            this.nativeAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.voiceFiles != null) {
            try {
                // setVoice runs first; if it throws, the selection and list highlight keep their
                // previous values and only a toast is shown.
                this.voiceDetailView.setVoice((VoiceFile) this.voiceFiles.get(position));
                if (this.voiceDetailView.getVisibility() == View.GONE) {
                    this.voiceDetailView.setVisibility(View.VISIBLE);
                }
                this.selectedPosition = position;
                // Highlights the tapped row in the list.
                this.adapterDetailView.setSelectedItem(position);
            } catch (Exception e) {
                Toast.makeText(this, R.string.common_lang_error_missing_file, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the detail view is visible, where it
        // closes the view and clears the list highlight; otherwise the activity handles it
        // normally.
        if (keyCode != KeyEvent.KEYCODE_BACK || this.voiceDetailView.getVisibility() != View.VISIBLE) {
            return super.onKeyDown(keyCode, event);
        }
        this.voiceDetailView.reset();
        this.voiceDetailView.setVisibility(View.GONE);
        // -1 clears the row highlight in the list.
        this.adapterDetailView.setSelectedItem(-1);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The action bar's up arrow finishes the activity; every other item goes to the default
        // handling.
        if (item.getItemId() != android.R.id.home) {
            result = super.onOptionsItemSelected(item);
        } else {
            finish();
            result = true;
        }
        return result;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 1:
                ((MessageDialog) dialog)
                        .setMessage(String.format(getString(R.string.common_lang_delete_confirm_msg), this.checkedFiles.size()));
                break;
            case 3:
                // Refills the input from the open record each time dialog 3 is shown.
                fillRenameInput();
                break;
        }
        super.onPrepareDialog(id, dialog);
    }

    public void showNativeAd() {
        // The placement id comes from a string resource.
        nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb));
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A load error is only logged; the container keeps whatever it already holds.
                Log.e("error", " " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LayoutInflater inflater = LayoutInflater.from(VoiceHistoryActivity.this);
                // Inflated without attaching, then added after the container is emptied, so a
                // later load replaces the earlier ad view.
                adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);
                if (nativeAdContainer != null) {
                    nativeAdContainer.removeAllViews();
                }
                nativeAdContainer.addView(adView);

                // Create native UI using the ad metadata.
                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                TextView nativeAdCallToAction = (TextView) adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                // Download and display the ad icon.
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                // The icon is fetched and set into its view by the library.
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                nativeAdMedia.setNativeAd(nativeAd);
                LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
                // The AdChoices view is built for this ad and added to its own container in the ad
                // layout.
                AdChoicesView adChoicesView = new AdChoicesView(VoiceHistoryActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and the call-to-action text respond to clicks on the ad.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Starts the request; the listener above runs when it loads or fails.
        nativeAd.loadAd();
    }
}
