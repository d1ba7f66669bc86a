/*
 * Robolectric tests of the splash screen's location permission flow. setUp clears the static
 * preferences cache and starts the host's services, and each test then builds LoadingActivity,
 * takes the permission request recorded during its setup and answers it through deny. The
 * PREMISS_DIALOG count in preferences ties the tests together. A first denial from a fresh install
 * stores 1 and shows the dialog, whose dismissal records a new request. Seeding the count at 2
 * makes the next denial the third: it stores 3, shows no dialog and leaves readyToEnter true.
 */
package com.gj.mu.ye;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.gj.music.PrefsHelper;
import com.gj.music.StringIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash screen asks for the location permission; a denial shows the permission dialog, whose
 * dismissal asks again; after the third denial the dialog is skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingPermissionTest {
    /**
     * Runs before each test builds its LoadingActivity, so the screen starts from empty
     * preferences and finds its services when its setup runs.
     */
    @org.junit.Before
    public void setUp() throws Exception {
        // The preferences helper keeps the first SharedPreferences it saw; each test has a new app.
        PrefsHelper.prefs = null;
        // The host's part: the manifest's services answer bindService.
        com.gj.host.StartApp.startServices(RuntimeEnvironment.getApplication());
    }

    /**
     * assertArrayEquals compares element by element, so a request must list fine before coarse to
     * match.
     */
    static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Reuses the request's own code and permission array so the activity can match the answer to
     * its request; the two-entry result array fits only a request for exactly the two LOCATION
     * permissions.
     */
    static void deny(LoadingActivity activity, ShadowActivity.PermissionsRequest request) {
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Drains work the activity posts in reaction, such as showing the dialog, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void denyingLocationShowsThePermissionDialogThatAsksAgain() {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Robolectric records the requestPermissions call made during setup; null here means the
        // screen never asked.
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("location permission was not requested", first);
        assertArrayEquals(LOCATION, first.requestedPermissions);

        deny(activity, first);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no permission dialog after the denial", dialog);
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(StringIds.permission_dialog_message), message.getText().toString());
        // The count starts from the default 0 after the reset, so one denial leaves 1.
        assertEquals(1, PrefsHelper.getInt(activity, "PREMISS_DIALOG", 0));

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest second = shadowOf(activity).getLastRequestedPermission();
        // An identity check: if dismissal asked nothing, the last recorded request would still be
        // the first one.
        assertNotSame("dismissing the dialog did not ask again", first, second);
        assertArrayEquals(LOCATION, second.requestedPermissions);
    }

    @Test
    public void afterTheThirdDenialNoDialogAndEntryGoesOn() {
        Application app = RuntimeEnvironment.getApplication();
        // Two earlier denials are seeded, so the one below is the third and should raise the count
        // to 3.
        PrefsHelper.put(app, "PREMISS_DIALOG", 2);
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Forgets any dialog recorded before this point, so the null check below sees only what
        // the denial produced.
        ShadowDialog.reset();

        deny(activity, shadowOf(activity).getLastRequestedPermission());

        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(3, PrefsHelper.getInt(activity, "PREMISS_DIALOG", 0));
        assertTrue(activity.readyToEnter);
    }
}
