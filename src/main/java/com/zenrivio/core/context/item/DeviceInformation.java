package com.zenrivio.core.context.item;

import com.zenrivio.core.context.item.deviceinformation.Device;
import com.zenrivio.core.context.item.deviceinformation.Hardware;
import com.zenrivio.core.context.item.deviceinformation.NaturalOrientation;
import com.zenrivio.core.context.item.deviceinformation.Sensor;
import com.zenrivio.core.context.item.deviceinformation.Software;

import java.util.List;
import java.util.NoSuchElementException;

/**
 * Class that represents information about the device.
 */
public class DeviceInformation extends Item {
    /**
     * Data structure that represents information about the device, such as manufacturer,
     * phoneNumber, model, etc.
     */
    public Device device;
    /**
     * Data structure that represents information about the hardware of the device, such as CPU,
     * total RAM size, total storage size, external memory, etc.
     */
    public Hardware hardware;
    /**
     * Data structure that represents information about the software of the device, such as OS type
     * and version.
     */
    public Software software;
    /**
     * List containing information about the available sensor of the device.
     */
    public List<Sensor> sensors;

    /**
     * Constructor that receives the device, hardware and software information.
     */
    public DeviceInformation(Device device, Hardware hardware, Software software) {

        // Each setter rejects null, so device, hardware and software are never null once
        // construction succeeds. The display getters and setters below depend on this. sensors is
        // not set here and stays null until setSensorsInformation is called.
        setDevice(device);
        setHardware(hardware);
        setSoftware(software);
    }

    @Override
    public String getContextType() {

        return ContextType.DEVICE_INFORMATION.getIdentifier();
    }

    /**
     * The name of the underlying board.
     */
    public String getBoard() {

        // The getters below forward to the nested objects. Any NoSuchElementException those
        // objects throw reaches the caller unchanged.
        return hardware.getBoard();
    }

    /**
     * The brand of the device.
     */
    public String getBrand() {

        return device.getBrand();
    }

    /**
     * The CPU of the device.
     */
    public String getCpu() {

        return hardware.getCpu();
    }

    /**
     * The display density.
     */
    public int getDensity() {

        // The Hardware constructor rejects a null display, so this chain cannot hit a null
        // Display.
        return hardware.getDisplay().getDensity();
    }

    /**
     * Device type data structure.
     */
    public Device getDevice() {

        return device;
    }

    /**
     * Hardware type data structure.
     */
    public Hardware getHardware() {

        return hardware;
    }

    /**
     * The name of the hardware.
     * 
     * Throws ...
     * NoSuchElementException: hardwareName Unavailable
     */
    public String getHardwareName() {

        // Throws until setHardwareName is given a non-null value, because the Hardware constructor
        // never sets it.
        return hardware.getHardwareName();
    }

    /**
     * The height of the display.
     */
    public int getHeight() {

        return hardware.getDisplay().getHeight();
    }

    /**
     * The manufacturer of the device.
     */
    public String getManufacturer() {

        return device.getManufacturer();
    }

    /**
     * The model of the device.
     */
    public String getModel() {

        return device.getModel();
    }

    /**
     * It can be {@link NaturalOrientation#LANDSCAPE} or
     * {@link NaturalOrientation#PORTRAIT}
     */
    public NaturalOrientation getNaturalOrientation() {

        return hardware.getDisplay().getNaturalOrientation();
    }

    /**
     * The type of the OS.
     */
    public String getOsType() {

        return software.getOsType();
    }

    /**
     * The version of the OS.
     */
    public String getOsVersion() {

        return software.getOsVersion();
    }

    /**
     * The phone number of the device.
     * 
     * Throws ...
     * NoSuchElementException: phoneNumber Unavailable
     */
    public String getPhoneNumber() {

        // Throws until setPhoneNumber is given a non-null value, because the Device constructor
        // never sets it.
        return device.getPhoneNumber();
    }

    /**
     * The commercial name of the device.
     */
    public String getProductName() {

        return device.getProductName();
    }

    /**
     * List containing information about the available sensors of the device.
     * 
     * Throws ...
     * NoSuchElementException: sensors Unavailable
     */
    public List<Sensor> getSensorsInformation() {

        // Only a null list counts as unavailable. An empty list is returned as is.
        if (sensors == null) {
            throw new NoSuchElementException("sensors Unavailable");
        }
        return sensors;
    }

    /**
     * The size of the display.
     */
    public float getSize() {

        return hardware.getDisplay().getSize();
    }

    /**
     * Software type data structure.
     */
    public Software getSoftware() {

        return software;
    }

    /**
     * The total size of the RAM memory of the device.
     */
    public double getTotalRamSize() {

        return hardware.getTotalRamSize();
    }

    /**
     * The total size of the storage of the device.
     * 
     * Throws ...
     * NoSuchElementException: totalStorageSize Unavailable
     */
    public double getTotalStorageSize() {

        // Throws until setTotalStorageSize is called, because the Hardware constructor leaves it
        // null.
        return hardware.getTotalStorageSize();
    }

    /**
     * The width of the display.
     */
    public int getWidth() {

        return hardware.getDisplay().getWidth();
    }

    /**
     * Indicates whether the device has external storage available.
     */
    public boolean hasExternalMemory() {

        // Always set by the Hardware constructor, so unboxing here cannot fail.
        return hardware.getHasExternalMemory();
    }

    /**
     * The name of the underlying board.
     * 
     * Throws ...
     * IllegalArgumentException: Hardware 'board' parameter can not be null
     */
    public void setBoard(String board) {

        hardware.setBoard(board);
    }

    /**
     * The brand of the device.
     * 
     * Throws ...
     * IllegalArgumentException: Device 'brand' parameter can not be null
     */
    public void setBrand(String brand) {

        device.setBrand(brand);
    }

    /**
     * The CPU of the device.
     * 
     * Throws ...
     * IllegalArgumentException: Hardware 'cpu' parameter can not be null
     */
    public void setCpu(String cpu) {

        hardware.setCpu(cpu);
    }

    /**
     * The display density.
     */
    public void setDensity(int density) {

        // The display setters change the Display object held by hardware. Any other holder of that
        // same Display sees the change.
        hardware.getDisplay().setDensity(density);

    }

    /**
     * Device type data structure.
     * 
     * Throws ...
     * IllegalArgumentException: DeviceInformation 'device' parameter can not be null
     */
    public void setDevice(Device device) {

        // If this throws in the constructor, the object is never created, so there is no
        // half-built DeviceInformation.
        if (device == null) {
            throw new IllegalArgumentException(
                    "DeviceInformation 'device' parameter can not be null");
        }
        this.device = device;
    }

    /**
     * Hardware type data structure.
     * 
     * Throws ...
     * IllegalArgumentException: DeviceInformation 'hardware' parameter can not be null
     */
    public void setHardware(Hardware hardware) {

        if (hardware == null) {
            throw new IllegalArgumentException(
                    "DeviceInformation 'hardware' parameter can not be null");
        }
        this.hardware = hardware;
    }

    /**
     * The name of the hardware.
     */
    public void setHardwareName(String hardwareName) {

        hardware.setHardwareName(hardwareName);

    }

    /**
     * Indicates whether the device has external storage available.
     */
    public void setHasExternalMemory(boolean hasExternalMemory) {

        hardware.setHasExternalMemory(hasExternalMemory);
    }

    /**
     * The height of the display.
     */
    public void setHeight(int height) {

        hardware.getDisplay().setHeight(height);
    }

    /**
     * The manufacturer of the device.
     * 
     * Throws ...
     * IllegalArgumentException: Device 'manufacturer' parameter can not be null
     */
    public void setManufacturer(String manufacturer) {

        device.setManufacturer(manufacturer);
    }

    /**
     * The model of the device.
     * 
     * Throws ...
     * IllegalArgumentException: Device 'model' parameter can not be null
     */
    public void setModel(String model) {

        device.setModel(model);
    }

    /**
     * It can be {@link NaturalOrientation#LANDSCAPE} or
     * {@link NaturalOrientation#PORTRAIT}
     * 
     * Throws ...
     * IllegalArgumentException: Display 'naturalOrientation' parameter can not be null
     */
    public void setNaturalOrientation(NaturalOrientation naturalOrientation) {

        hardware.getDisplay().setNaturalOrientation(naturalOrientation);

    }

    /**
     * The type of the OS.
     * 
     * Throws ...
     * IllegalArgumentException: Software 'osType' parameter can not be null
     */
    public void setOsType(String osType) {

        software.setOsType(osType);
    }

    /**
     * The version of the OS.
     * 
     * Throws ...
     * IllegalArgumentException: Software 'osVersion' parameter can not be null
     */
    public void setOsVersion(String osVersion) {

        software.setOsVersion(osVersion);
    }

    /**
     * Sets the phone number of the device.
     *  
     * @param phoneNumber Phone number to be set.
     */
    public void setPhoneNumber(String phoneNumber) {

        device.setPhoneNumber(phoneNumber);
    }

    /**
     * The commercial name of the device.
     * 
     * Throws ...
     * IllegalArgumentException: Device 'productName' parameter can not be null
     */
    public void setProductName(String productName) {

        device.setProductName(productName);
    }

    /**
     * List containing information about the available sensor of the device.
     */
    public void setSensorsInformation(List<Sensor> sensors) {

        // Accepts null, which makes getSensorsInformation throw again.
        this.sensors = sensors;
    }

    /**
     * The size of the display.
     */
    public void setSize(float size) {

        hardware.getDisplay().setSize(size);
    }

    /**
     * Software type data structure.
     * 
     * Throws ...
     * IllegalArgumentException: DeviceInformation 'software' parameter can not be null
     */
    public void setSoftware(Software software) {

        if (software == null) {
            throw new IllegalArgumentException(
                    "DeviceInformation 'software' parameter can not be null");
        }
        this.software = software;
    }

    /**
     * The total size of the RAM memory of the device.
     */
    public void setTotalRamSize(double totalRamSize) {

        hardware.setTotalRamSize(totalRamSize);
    }

    /**
     * The total size of the storage of the device.
     */
    public void setTotalStorageSize(double totalStorageSize) {

        hardware.setTotalStorageSize(totalStorageSize);
    }

    /**
     * The width of the display.
     */
    public void setWidth(int width) {

        hardware.getDisplay().setWidth(width);
    }
}
