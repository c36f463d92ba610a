package com.zenrivio.core.context.item.deviceinformation;

import java.util.NoSuchElementException;

/**
 * Class that represents information about the device, such as manufacturer, phoneNumber, model,
 * etc.
 */
public class Device {
    /**
     * The brand of the device.
     */
    public String brand;
    /**
     * The manufacturer of the device.
     */
    public String manufacturer;
    /**
     * The model of the device.
     */
    public String model;
    /**
     * The phone number of the device.
     */
    public String phoneNumber;
    /**
     * The commercial name of the device.
     */
    public String productName;

    /**
     * Constructor that receives all the parameters needed to represent information about the device
     * except the phone number, which is set later.
     * 
     * @param manufacturer The manufacturer
     * @param model The model
     * @param productName The product name
     * @param brand The brand
     */
    public Device(String manufacturer, String model, String productName, String brand) {

        // Each setter rejects null, so manufacturer, model, productName and brand are non-null
        // after construction. phoneNumber is left null.
        setManufacturer(manufacturer);
        setModel(model);
        setProductName(productName);
        setBrand(brand);
    }

    /**
     * The brand of the device.
     * 
     * @return The brand
     */
    public final String getBrand() {

        return brand;
    }

    /**
     * The manufacturer of the device.
     * 
     * @return The manufacturer
     */
    public final String getManufacturer() {

        return manufacturer;
    }

    /**
     * The model of the device.
     * 
     * @return The model
     */
    public final String getModel() {

        return model;
    }

    /**
     * Gets the phone number of the device.
     *
     * @return The phone number of the device.
     * @throws NoSuchElementException phoneNumber Unavailable
     */
    public final String getPhoneNumber() {

        // Null means unavailable. This getter throws instead of returning null, unlike the other
        // getters in this class.
        if (phoneNumber == null) {
            throw new NoSuchElementException("phoneNumber Unavailable");
        }
        return phoneNumber;
    }

    /**
     * The commercial name of the device.
     * 
     * @return The product name
     */
    public final String getProductName() {

        return productName;
    }

    /**
     * The brand of the device.
     * 
     * @param brand The brand
     * @throws IllegalArgumentException Device 'brand' parameter can not be null
     */
    public final void setBrand(String brand) {

        if (brand == null) {
            throw new IllegalArgumentException(
                    "Device 'brand' parameter can not be null");
        }
        this.brand = brand;
    }

    /**
     * The manufacturer of the device.
     * 
     * @param manufacturer The manufacturer
     * @throws IllegalArgumentException Device 'manufacturer' parameter can not be null
     */
    public final void setManufacturer(String manufacturer) {

        if (manufacturer == null) {
            throw new IllegalArgumentException(
                    "Device 'manufacturer' parameter can not be null");
        }
        this.manufacturer = manufacturer;
    }

    /**
     * The model of the device.
     * 
     * @param model The model
     * @throws IllegalArgumentException Device 'model' parameter can not be null
     */
    public final void setModel(String model) {

        if (model == null) {
            throw new IllegalArgumentException("Device 'model' parameter can not be null");
        }
        this.model = model;
    }

    /**
     * Sets the phone number of the device.
     *  
     * @param phoneNumber The phone number of the device.
     */
    public final void setPhoneNumber(String phoneNumber) {

        // No null check, so passing null makes the phone number unavailable again.
        this.phoneNumber = phoneNumber;
    }

    /**
     * The commercial name of the device.
     * 
     * @param productName The product name
     * @throws IllegalArgumentException Device 'productName' parameter can not be null
     */
    public final void setProductName(String productName) {

        if (productName == null) {
            throw new IllegalArgumentException(
                    "Device 'productName' parameter can not be null");
        }
        this.productName = productName;
    }

}
