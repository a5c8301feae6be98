/*
 * Robolectric tests that drive the game activity's runtime-permission flow from request to dialog
 * to settings screen. A call such as startRecord or openPhotoLibrary makes the request, answer()
 * plays the user's reply back through onRequestPermissionsResult, and find() locates a dialog's
 * buttons by the text of a named string resource. Each test relies on setUp building a fresh
 * activity with its main looper idle. PermissionHelper and PermissionDialog listeners are set
 * through static calls, so a test that replaces one registers the activity again afterwards.
 * Counts of shown dialogs taken before and after a step prove that the step showed no new dialog.
 */
package com.telvotec.x3dgame.lib;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotec.x3dgame.ResourceIds;
import com.telvotec.x3dgame.X3DGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Runtime permissions on the running game activity. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    private static final String MIC = Manifest.permission.RECORD_AUDIO;
    private static final String DISK = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private X3DGameActivity activity;

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume, and idling the main looper
        // then runs whatever startup posted, so every test begins from a settled activity.
        activity = Robolectric.buildActivity(com.obsalio.x3dgame.template.MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the last request as Android would; rationale true means "ask again" is still allowed. */
    private void answer(boolean rationale, int... results) {
        // The reply names exactly the permissions of the activity's latest request, so the answer
        // always matches what was asked.
        String[] perms = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        for (String p : perms) {
            // The rationale flag is set before the result is delivered because the tests show it
            // choosing the dialog: true gives the ask-again dialog, false with a denial gives the
            // settings dialog.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(p, rationale);
        }
        // Request code 1 is the one the helper answers to; codeComesFromTheRefusedPermission shows
        // that a denial delivered under 101 shows nothing.
        activity.onRequestPermissionsResult(1, perms, results);
        // Dialogs the result handling posts only appear once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(String name) {
        // The resource id is looked up by name at run time, which allows names built from a
        // permission, such as "reason." + MIC; an unknown name gives id 0, and getString then
        // throws.
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    private static int shownCount() {
        // Robolectric keeps every dialog shown during the test in this list, so the count only
        // grows; an unchanged count means no new dialog.
        return ShadowDialog.getShownDialogs().size();
    }

    /** The view in the latest dialog showing exactly s, or null. */
    private static View find(String s) {
        // The whole window of the latest dialog is searched, so this fails with a
        // NullPointerException if no dialog has been shown yet.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), s);
    }

    private static View find(View v, String s) {
        // contentEquals compares against any CharSequence, so styled text still matches; the match
        // is whole-text only, so a label that merely contains s is not found.
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) return v;
        // The search is depth-first in child order and returns the first match.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), s);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void recordingAsksAndGrantReachesPermissionAllGrant() {
        final String[] told = new String[1];
        // The wrapper records which permission was reported as the first one and still forwards to
        // the activity, so the normal grant handling runs.
        PermissionHelper.registerPermissionListener((perms, first) -> {
            told[0] = first;
            activity.permissionAllGrant(perms, first);
        });
        activity.startRecord("voice.amr");
        int n = shownCount();
        answer(false, PERMISSION_GRANTED);
        assertEquals(MIC, told[0]);
        // A grant must not lead to any dialog.
        assertEquals(n, shownCount());
        PermissionHelper.registerPermissionListener(activity);
    }

    @Test
    public void firstRefusalDialogAsksAgainOrCloses() {
        activity.startRecord("voice.amr");
        // The request is kept so that a later click can be shown to have produced a new request
        // object.
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        // With rationale true the refusal dialog offers confirm and cancel but has no never-speak
        // choice.
        answer(true, PERMISSION_DENIED);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof PermissionDialog && d.isShowing());
        assertNull(find(text("x3d_never_speak")));
        // Confirm closes the dialog and asks again, which the assertNotSame below checks.
        find(text("x3d_confirm")).performClick();
        assertFalse(d.isShowing());
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
        answer(true, PERMISSION_DENIED);
        d = ShadowDialog.getLatestDialog();
        find(text("x3d_cancel")).performClick();
        assertFalse(d.isShowing());
        // the back key reaches exitGame; a listener of our own stands in for System.exit
        activity.startRecord("voice.amr");
        answer(true, PERMISSION_DENIED);
        final boolean[] exited = new boolean[1];
        // The listener is installed after the dialog is already showing, and the finally block
        // puts the activity back whether or not the assertion passes.
        PermissionDialog.setDialogListener(new PermissionDialog.DialogListener() {
            public void cancel() {}
            public void exitGame() { exited[0] = true; }
        });
        try {
            ShadowDialog.getLatestDialog().onBackPressed();
            // Anything the back press posted runs before the flag is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(exited[0]);
        } finally {
            PermissionDialog.setDialogListener(activity);
        }
    }

    @Test
    public void neverAskRefusalOffersSettingsAndNeverSpeak() {
        activity.startRecord("voice.amr");
        // Rationale false with a denial is the never-ask case, whose dialog offers cancel, setting
        // and never speak.
        answer(false, PERMISSION_DENIED);
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(find(text("x3d_cancel")));
        find(text("x3d_setting")).performClick();
        assertFalse(d.isShowing());
        // This refusal dialog opens the all-applications settings list, unlike
        // showNeedPermissionDialog, which opens the app's own details page.
        assertEquals(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.startRecord("voice.amr");
        answer(false, PERMISSION_DENIED);
        find(text("x3d_never_speak")).performClick();
        // Never speak stores true in a preferences file and under a key, both named "isSelect_"
        // plus the permission.
        String name = "isSelect_" + MIC;
        assertTrue(activity.getSharedPreferences(name, 0).getBoolean(name, false));
        int n = shownCount();
        activity.startRecord("voice.amr");
        answer(false, PERMISSION_DENIED);
        // Once that flag is stored, a later never-ask refusal of the microphone shows no dialog at
        // all.
        assertEquals(n, shownCount());
    }

    @Test
    public void needPermissionDialogOpensTheRightSettings() {
        activity.showNeedPermissionDialog(MIC);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof PromptDialog && d.isShowing());
        // The dialog title is the string resource "reason." followed by the permission name.
        assertEquals(text("reason." + MIC), ((TextView) d.findViewById(ResourceIds.ViewIds.dialogTitle)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(ResourceIds.ViewIds.dialogRemember).getVisibility());
        d.findViewById(ResourceIds.ViewIds.dialogPositive).performClick();
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
        // The details page is chosen by a "package:" URI carrying the app's package name.
        assertEquals("package:" + activity.getPackageName(), i.getDataString());
        // WRITE_SETTINGS takes a different path, the manage-write-settings screen, which is
        // checked next.
        activity.showNeedPermissionDialog(Manifest.permission.WRITE_SETTINGS);
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.ViewIds.dialogPositive).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void photoLibraryAsksForStorageThenOpensGallery() {
        activity.openPhotoLibrary();
        // Without storage access the first call asks for write storage before anything else.
        assertEquals(DISK, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNotEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivity().getAction());
        // Both read and write storage are granted, so the second call needs no request.
        shadowOf(activity.getApplication()).grantPermissions(DISK, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.openPhotoLibrary();
        // The gallery intent is started from posted work, so the looper must run before it can be
        // seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** Only the helper's own answers count, and the code is the refused permission's own. */
    @Test
    public void codeComesFromTheRefusedPermission() {
        int n = shownCount();
        // An answer under a code other than 1 is ignored, and so is an empty answer under code 1.
        activity.onRequestPermissionsResult(101, new String[]{DISK}, new int[]{PERMISSION_DENIED});
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(n, shownCount());
        // The helper's own request for both permissions comes first, so the answer that follows is
        // one the helper made.
        PermissionHelper.requestPermissions(new String[]{MIC, DISK});
        // DISK gets no rationale setting, so it stays false and its denial counts as never-ask,
        // while MIC with rationale true is granted anyway.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(MIC, true);
        activity.onRequestPermissionsResult(1, new String[]{MIC, DISK}, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        assertNotNull(find(text("x3d_never_speak")));
        // The dialog belongs to DISK, the refused permission: its text is the DISK reason and the
        // never-ask tip joined by a newline.
        assertNotNull(find(text("reason." + DISK) + "\n" + text("x3d_never_ask_tip")));
    }

    /** "isSelect_" + permission hides only that permission's code-1 dialog. */
    @Test
    public void isSelectHidesOnlyThatPermissionsSettingsDialog() {
        String name = "isSelect_" + MIC;
        // commit() writes at once, so the flag is stored before the request below is answered.
        activity.getSharedPreferences(name, 0).edit().putBoolean(name, true).commit();
        int n = shownCount();
        activity.startRecord("voice.amr");
        answer(false, PERMISSION_DENIED);
        assertEquals(n, shownCount());
        activity.startRecord("voice.amr");
        // The same flag leaves the ask-again dialog, shown when the rationale is true, in place.
        answer(true, PERMISSION_DENIED);
        assertNotNull(find(text("x3d_confirm")));
        activity.openPhotoLibrary();
        // A never-ask refusal of storage still shows its dialog, because only the microphone's
        // flag was stored.
        answer(false, PERMISSION_DENIED);
        assertNotNull(find(text("x3d_never_speak")));
    }
}
