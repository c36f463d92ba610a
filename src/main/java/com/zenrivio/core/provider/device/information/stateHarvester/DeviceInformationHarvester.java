/*
 * Gathers a snapshot of the device's identity, hardware, display, OS release and sensors, and
 * hands it to a publisher as one DeviceInformation item. As a broadcast receiver, every intent it
 * gets runs getFullDeviceInformation, which builds the device, hardware and software parts and
 * then calls updateState. getHardwareInformation in turn pulls in the display metrics and the
 * storage sizes. The sensor list is added only when the model name does not match the emulator
 * patterns. The sensor label table is static, so all instances share it, and a null publisher
 * turns collection into a no-op.
 */
package com.zenrivio.core.provider.device.information.stateHarvester;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Surface;
import android.view.WindowManager;

import com.zenrivio.core.common.ConvertUtils;
import com.zenrivio.core.context.item.DeviceInformation;
import com.zenrivio.core.context.item.deviceinformation.Device;
import com.zenrivio.core.context.item.deviceinformation.Display;
import com.zenrivio.core.context.item.deviceinformation.Hardware;
import com.zenrivio.core.context.item.deviceinformation.NaturalOrientation;
import com.zenrivio.core.context.item.deviceinformation.Sensor;
import com.zenrivio.core.context.item.deviceinformation.Software;
import com.zenrivio.core.provider.IProviderPublisher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeviceInformationHarvester extends BroadcastReceiver {
    public String TAG = DeviceInformationHarvester.class.getName();
    public Context mContext;
    public IProviderPublisher mPublisher;

    /**
     * Maps sensor type codes to readable labels for getSensorsInformation; any type not present is
     * reported as "unknown". Each constructor re-puts the same keys, which only overwrites entries
     * with identical values.
     */
    public static final SparseArray<String> eventsHasMap = new SparseArray<>();
    /**
     * Literal type codes used as table keys next to the framework's Sensor constants.
     */
    public static final int SENSOR_TYPE_GRAVITY = 9;
    public static final int SENSOR_TYPE_LINEAR_ACCELERATION = 10;
    public static final int SENSOR_TYPE_ROTATION_VECTOR = 11;
    public static final int SENSOR_TYPE_RELATIVE_HUMIDITY = 12;
    public static final int SENSOR_TYPE_AMBIENT_TEMPERATURE = 13;

    /**
     * Stores the context and publisher as given; a null publisher is allowed and makes
     * getFullDeviceInformation publish nothing.
     */
    public DeviceInformationHarvester(Context ctx, IProviderPublisher publisher) {
        eventsHasMap.put(android.hardware.Sensor.TYPE_ACCELEROMETER, "Accelerometer");
        eventsHasMap.put(android.hardware.Sensor.TYPE_MAGNETIC_FIELD, "Magnetic Field");
        eventsHasMap.put(android.hardware.Sensor.TYPE_ORIENTATION, "Orientation");
        eventsHasMap.put(android.hardware.Sensor.TYPE_GYROSCOPE, "Gyroscope");
        eventsHasMap.put(android.hardware.Sensor.TYPE_LIGHT, "Light");
        eventsHasMap.put(android.hardware.Sensor.TYPE_PRESSURE, "Pressure");
        eventsHasMap.put(android.hardware.Sensor.TYPE_TEMPERATURE, "Temperature");
        eventsHasMap.put(android.hardware.Sensor.TYPE_PROXIMITY, "Proximity");
        eventsHasMap.put(SENSOR_TYPE_GRAVITY, "Gravity");
        eventsHasMap.put(SENSOR_TYPE_LINEAR_ACCELERATION, "Linear Acceleration");
        eventsHasMap.put(SENSOR_TYPE_ROTATION_VECTOR, "Rotation Vector");
        eventsHasMap.put(SENSOR_TYPE_RELATIVE_HUMIDITY, "Relative Humidity");
        eventsHasMap.put(SENSOR_TYPE_AMBIENT_TEMPERATURE, "Ambient Temperature");
        this.mContext = ctx;
        this.mPublisher = publisher;
    }

    /**
     * Reads the static Build fields directly, so no context is needed.
     */
    public Device getDeviceInformation() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        String brand = Build.BRAND;
        Device device = new Device(manufacturer, model, product, brand);
        return device;
    }

    /**
     * External size stays 0 unless external storage is mounted; Build.BOARD fills serialId, and
     * the total RAM slot receives the data directory's filesystem size in MB from
     * getTotalInternalMemorySize.
     */
    public Hardware getHardwareInformation() {
        String cpuInfo = Build.CPU_ABI;
        String serialId = Build.BOARD;
        boolean hasExternalMemory = hasExternalMemoryAvailable();
        double totalExternalMemory = 0;
        if (hasExternalMemory) {
            totalExternalMemory = this.getTotalExternalMemorySize();
        }

        String hrdwareName = Build.HARDWARE;
        double totalRam = getTotalInternalMemorySize();
        Display display = getDisplayInformation();
        Hardware hardware = new Hardware(totalExternalMemory, cpuInfo, serialId, hasExternalMemory, display);
        hardware.setHardwareName(hrdwareName);
        hardware.setTotalRamSize(totalRam);
        return hardware;
    }

    public Display getDisplayInformation() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // Pixels divided by dots per inch gives inches per side, and the diagonal is the square
        // root of the summed squares. For example, 1080 px at 400 dpi is 2.7 in and 2340 px at 400
        // dpi is 5.85 in, so sqrt(7.29 + 34.2225) is about 6.44.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        // Rounds to one decimal, so 6.44 becomes "6.4". Locale.US forces a dot separator, which
        // Float.parseFloat requires; a comma locale would make the parse throw
        // NumberFormatException.
        String convertedScreenInches = String.format(Locale.US, "%.1f", screenInches);
        Float screenInchesFloat = Float.parseFloat(convertedScreenInches);
        NaturalOrientation nativeOrientation = getNatualScreenOrientation(wm);
        Display display = new Display(nativeOrientation,
                dm.heightPixels,
                dm.densityDpi,
                screenInchesFloat,
                dm.widthPixels);
        return display;
    }

    public NaturalOrientation getNatualScreenOrientation(WindowManager windowManager){
        NaturalOrientation naturalOrientation;
        Configuration config = this.mContext.getResources().getConfiguration();
        int rotation = windowManager.getDefaultDisplay().getRotation();

        // The current rotation is compared with the shown orientation. Unrotated (0 or 180) yet
        // landscape, or turned 90 or 270 yet portrait, means the device's natural orientation is
        // landscape. A tablet at rotation 0 showing landscape gives LANDSCAPE, while a phone at
        // rotation 90 showing landscape gives PORTRAIT.
        if ( ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) &&
                config.orientation == Configuration.ORIENTATION_LANDSCAPE)
                ||
                ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) &&
                        config.orientation == Configuration.ORIENTATION_PORTRAIT)){
            naturalOrientation = NaturalOrientation.LANDSCAPE;
        }
        else{
            // Every other case, including an undefined configuration orientation, falls back to
            // PORTRAIT.
            naturalOrientation = NaturalOrientation.PORTRAIT;
        }
        return naturalOrientation;
    }

    public Software getSoftwareInformation() {
        // The software name is always this fixed string; only the release version varies.
        String deivcename = "Android - ";
        String versionNumber = Build.VERSION.RELEASE;
        Software software = new Software(deivcename, versionNumber);
        return software;
    }

    public List<Sensor> getSensorsInformation() {
        SensorManager sm = (SensorManager) this.mContext.getSystemService(Context.SENSOR_SERVICE);
        // TYPE_ALL returns every sensor, so several of the same type each get an entry; a device
        // with none yields an empty list.
        List<android.hardware.Sensor> sensorList = sm.getSensorList(android.hardware.Sensor.TYPE_ALL);
        List<Sensor> mySensorList = new ArrayList<>();

        for (android.hardware.Sensor item : sensorList) {
            String event = eventsHasMap.get(item.getType());
            String type = event != null ? event : "unknown";
            String name = item.getName();
            Sensor sensor = new Sensor(type);
            sensor.setName(name);
            mySensorList.add(sensor);
        }

        return mySensorList;
    }

    /**
     * Checks the mount state again itself, so a direct call on an unmounted device returns 0.
     */
    public float getTotalExternalMemorySize() {
        float mbExternalTotalMemorySize = 0;
        if (hasExternalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            // Both operands are already long, so the product does not overflow int. For example,
            // 4096-byte blocks times 1,000,000 blocks is 4,096,000,000 bytes, which is above the
            // int range.
            long externalTotalMemorySize = totalBlocks * blockSize;
            mbExternalTotalMemorySize = ConvertUtils.bytesToMb(externalTotalMemorySize);
        }

        return mbExternalTotalMemorySize;
    }

    /**
     * Same block arithmetic as the external case, applied to the data directory with no mount
     * check.
     */
    public float getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long internalTotalMemorySize = totalBlocks * blockSize;
        float mbInternalTotalMemorySize = ConvertUtils.bytesToMb(internalTotalMemorySize);

        return mbInternalTotalMemorySize;
    }

    public boolean hasExternalMemoryAvailable() {
        // True only for the exact MEDIA_MOUNTED state; a read-only mount reports false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are ignored; any delivered broadcast triggers a full collection
        // and publish.
        getFullDeviceInformation();
    }

    public void getFullDeviceInformation() {
        if (this.mPublisher != null) {
            DeviceInformation deviceInformation = new DeviceInformation(
                    getDeviceInformation()
                    , getHardwareInformation()
                    , getSoftwareInformation());
            final String model = Build.MODEL;
            // Case-sensitive substring checks: any model containing lowercase "sdk" is excluded,
            // and on excluded models the sensors information is left unset.
            if (!model.contains("google_sdk") && !model.contains("Emulator") &&
                    !model.contains("Android SDK") && !model.contains("sdk")) {
                deviceInformation.setSensorsInformation(getSensorsInformation());
            }
            // Publishes one combined item per call.
            this.mPublisher.updateState(deviceInformation);
        }
    }
}
