/*
 * Drives the SystemSwitch settings screen. openScreen pins every setting the screen reads and only
 * then builds the activity, so each test starts from airplane mode on, wifi off, bluetooth on,
 * ringer normal, auto-rotation on and manual brightness at 125. assertRow checks a row by its
 * icon's source resource and its label colour. tap and broadcast click a row or send the device's
 * change action, then run the main looper so that queued handlers and receivers have run before
 * the asserts. Row ids often name another setting than the one the row shows, as the inline notes
 * record.
 */
package com.dradavan.launcher.systemsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dradavan.launcher.R;
import com.dradavan.utils.SystemSwitchUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SystemSwitchTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    private final BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
    private SystemSwitch screen;

    @Before
    public void openScreen() {
        // Airplane mode on is what makes the first mobile-data tap do nothing.
        Settings.Global.putInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 1);
        wifi.setWifiEnabled(false);
        shadowOf(bluetooth).setEnabled(true);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // This level shows as 50% on the manual-brightness label; 200 later shows as 80%.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 125);
        // getMobileDataEnabled asks the default data subscription's TelephonyManager
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Mapping the invalid subscription id to this same manager makes that lookup land here.
        // The data flag set on the next line is therefore what the screen reads.
        shadowOf(phone).setTelephonyManagerForSubscriptionId(SubscriptionManager.INVALID_SUBSCRIPTION_ID, phone);
        shadowOf(phone).setDataEnabled(true);
        // The activity is built last, after every setting is in place, so the screen reads these
        // values as it opens.
        screen = Robolectric.buildActivity(SystemSwitch.class).setup().get();
    }

    private void assertRow(int iconId, int labelId, int iconRes, boolean on) {
        ImageView icon = screen.findViewById(iconId);
        TextView label = screen.findViewById(labelId);
        assertEquals(iconRes, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The label colour alone tells on from off, while the icon is checked by the resource it
        // was created from.
        assertEquals(app.getColor(on ? R.color.switch_text_color_on : R.color.switch_text_color_off),
                label.getCurrentTextColor());
    }

    private void tap(int rowId) {
        screen.findViewById(rowId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the device sends when a setting changes. */
    private void broadcast(String action) {
        // Tests send this after tapping the wifi, bluetooth and ringer rows and before checking
        // the row, as the device would after the change.
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsShowTheStateFoundOnOpening() {
        assertRow(R.id.wifiIcon, R.id.wifiLabel, R.drawable.ic_wifi_on, true); // airplane mode
        assertRow(R.id.wifiNameIcon, R.id.wifiNameLabel, R.drawable.wifi_network_off, false);
        assertRow(R.id.mobileDataIcon, R.id.mobileDataLabel, R.drawable.ic_mobiledata_on, true);
        assertRow(R.id.bluetoothIcon, R.id.bluetoothLabel, R.drawable.ic_bluetooth_on, true);
        assertRow(R.id.torchIcon, R.id.torchLabel, R.drawable.ic_ringer_on, true); // ringer
        assertRow(R.id.syncIcon, R.id.syncLabel, R.drawable.ic_sync_off, false); // vibrate
        assertRow(R.id.airplaneIcon, R.id.airplaneLabel, R.drawable.ic_airplane_on, true); // rotation
        assertRow(R.id.rotationIcon, R.id.rotationLabel, R.drawable.ic_rotation_off, false); // auto brightness
        assertRow(R.id.batteryIcon, R.id.batteryLabel, R.drawable.ic_battery_on, true);
        assertEquals("50%\nBrightness", ((TextView) screen.findViewById(R.id.batteryLabel)).getText().toString());
    }

    @Test
    public void tapsChangeTheSettingsAndTheRowsFollow() {
        tap(R.id.mobileDataRow); // no mobile data in airplane mode
        // getNextStartedActivity gives null, so the refused tap opened no settings screen either.
        assertNull(shadowOf(screen).getNextStartedActivity());

        tap(R.id.wifiNameRow);
        // The tap switches wifi on at once; the row is checked after the state broadcast.
        assertTrue(wifi.isWifiEnabled());
        broadcast(WifiManager.WIFI_STATE_CHANGED_ACTION);
        assertRow(R.id.wifiNameIcon, R.id.wifiNameLabel, R.drawable.wifi_network_on, true);

        tap(R.id.bluetoothRow);
        assertFalse(bluetooth.isEnabled());
        broadcast(BluetoothAdapter.ACTION_STATE_CHANGED);
        assertRow(R.id.bluetoothIcon, R.id.bluetoothLabel, R.drawable.ic_bluetooth_off, false);

        tap(R.id.torchRow);
        // The row with the torch ids moves the ringer from normal to vibrate.
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        broadcast(AudioManager.RINGER_MODE_CHANGED_ACTION);
        assertRow(R.id.torchIcon, R.id.torchLabel, R.drawable.ic_ringer_off, false);
        // One ringer broadcast updates both rows: ringer off and vibrate on.
        assertRow(R.id.syncIcon, R.id.syncLabel, R.drawable.ic_sync_on, true);

        tap(R.id.airplaneRow);
        // Rotation goes from 1 to 0, and the default -1 would show that the setting is missing. No
        // broadcast is sent, yet the row is already off.
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, -1));
        assertRow(R.id.airplaneIcon, R.id.airplaneLabel, R.drawable.ic_airplane_off, false);

        // only the system may switch airplane mode since Android 4.2: its settings screen opens
        tap(R.id.wifiRow);
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS,
                shadowOf(screen).getNextStartedActivity().getAction());
        // Airplane mode is cleared directly in Settings.Global with no broadcast. Running the
        // looper is enough for the row to turn off.
        Settings.Global.putInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertRow(R.id.wifiIcon, R.id.wifiLabel, R.drawable.ic_wifi_off, false);
        // and mobile data since Android 5.0
        tap(R.id.mobileDataRow);
        // With airplane mode off, the tap is no longer refused and opens the data roaming
        // settings.
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS,
                shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void brightnessRowsSwitchTheModeAndTheSliderSetsTheLevel() {
        tap(R.id.rotationRow);
        assertTrue(SystemSwitchUtils.isAutoBrightness(app));
        // The auto and manual brightness rows exclude each other, so turning auto on turns the
        // manual row off.
        assertRow(R.id.rotationIcon, R.id.rotationLabel, R.drawable.ic_rotation_on, true);
        assertRow(R.id.batteryIcon, R.id.batteryLabel, R.drawable.ic_battery_off, false);

        // This switches back to manual brightness, and the tap also shows a popup holding the
        // level slider.
        tap(R.id.batteryRow);
        assertFalse(SystemSwitchUtils.isAutoBrightness(app));
        assertRow(R.id.batteryIcon, R.id.batteryLabel, R.drawable.ic_battery_on, true);
        SeekBar slider = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.brightnessBar);
        // The slider opens at the stored level, which is 125 from openScreen.
        assertEquals(125, slider.getProgress());
        slider.setProgress(200);
        // Moving the slider writes the setting at once and relabels the row, with 200 showing as
        // 80%.
        assertEquals(200, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals("80%\nBrightness", ((TextView) screen.findViewById(R.id.batteryLabel)).getText().toString());
    }

    @Test
    public void torchRowNeedsAFlash() throws Exception {
        tap(R.id.RingtoneRow);
        // With no flash feature, the tap only shows the no_flashlight toast.
        assertEquals(app.getString(R.string.no_flashlight), ShadowToast.getTextOfLatestToast());

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager camera = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        tap(R.id.RingtoneRow);
        // The torch is switched on for camera "0", the one registered above.
        assertTrue(shadowOf(camera).getTorchMode("0"));
        // the screen shows the ic_flashlight_off art while the torch is on
        assertRow(R.id.ringtoneIcon, R.id.RingtoneLabel, R.drawable.ic_flashlight_off, true);
        tap(R.id.RingtoneRow);
        // A second tap turns the torch off and puts the row back to its off colour.
        assertFalse(shadowOf(camera).getTorchMode("0"));
        assertRow(R.id.ringtoneIcon, R.id.RingtoneLabel, R.drawable.ic_flashlight_on, false);
    }
}
