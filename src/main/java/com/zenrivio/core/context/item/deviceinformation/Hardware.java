package com.zenrivio.core.context.item.deviceinformation;

import java.util.NoSuchElementException;

/**
 * Class that represents information about the hardware of the device, such as total RAM size,
 * total storage size, external memory, etc.
 */
public class Hardware {
    /**
     * The name of the underlying board.
     */
    public String board;
    /**
     * The CPU of the device.
     */
    public String cpu;
    /**
     * The name of the hardware.
     */
    public String hardwareName;
    /**
     * Indicates whether the device has external storage available.
     */
    public Boolean hasExternalMemory;
    /**
     * The total size of the RAM memory of the device.
     */
    public Double totalRamSize;
    /**
     * The total size of the storage of the device.
     */
    public Double totalStorageSize;
    /**
     * Display type data structure.
     */
    public Display display;

    /**
     * Constructor that receives all the parameters needed to represent the hardware information of
     * the device.
     * 
     * @param totalRamSize The total size of the RAM memory of the device
     * @param cpu The CPU of the device
     * @param board The name of the underlying board
     * @param hasExternalMemory Indicates whether the device has external storage available
     * @param display Display type data structure
     */
    public Hardware(double totalRamSize, String cpu, String board, boolean hasExternalMemory,
            Display display) {

        // The constructor sets cpu, totalRamSize, board, hasExternalMemory and display; cpu, board
        // and display must be non-null. hardwareName and totalStorageSize stay null, so their
        // getters throw until they are set.
        setCpu(cpu);
        setTotalRamSize(totalRamSize);
        setBoard(board);
        setHasExternalMemory(hasExternalMemory);
        setDisplay(display);
    }

    /**
     * The name of the underlying board.
     */
    public final String getBoard() {

        return board;
    }

    /**
     * The CPU of the device.
     * 
     * @return The CPU
     */
    public final String getCpu() {

        return cpu;
    }

    /**
     * Display type data structure.
     */
    public final Display getDisplay() {

        return display;
    }

    /**
     * The name of the hardware.
     * 
     * @return The hardware name
     * @throws NoSuchElementException hardwareName Unavailable
     */
    public final String getHardwareName() {

        // Null means unavailable and throws instead of returning null.
        if (hardwareName == null) {
            throw new NoSuchElementException("hardwareName Unavailable");
        }
        return hardwareName;
    }

    /**
     * Indicates whether the device has external storage available.
     *  
     * @return <b>true</b> if device has external storage/memory or sdcard available.
     */
    public final boolean getHasExternalMemory() {

        // Unboxes hasExternalMemory, which the constructor always sets.
        return hasExternalMemory;
    }

    /**
     * The total size of the RAM memory of the device.
     * 
     * @return The total RAM size
     */
    public final double getTotalRamSize() {

        return totalRamSize;
    }

    /**
     * The total size of the storage of the device.
     * 
     * @throws NoSuchElementException totalStorageSize Unavailable
     */
    public final double getTotalStorageSize() {

        // Must be checked before the unboxing return, otherwise a null value would throw
        // NullPointerException instead of NoSuchElementException.
        if (totalStorageSize == null) {
            throw new NoSuchElementException("totalStorageSize Unavailable");
        }
        return totalStorageSize;
    }

    /**
     * The name of the underlying board.
     * 
     * @param board The name of the underlying board
     * @throws IllegalArgumentException Hardware 'board' parameter can not be null
     */
    public final void setBoard(String board) {

        if (board == null) {
            throw new IllegalArgumentException(
                    "Hardware 'board' parameter can not be null");
        }
        this.board = board;
    }

    /**
     * The CPU of the device.
     * 
     * @param cpu The CPU of the device
     * @throws IllegalArgumentException Hardware 'cpu' parameter can not be null
     */
    public final void setCpu(String cpu) {

        if (cpu == null) {
            throw new IllegalArgumentException(
                    "Hardware 'cpu' parameter can not be null");
        }
        this.cpu = cpu;
    }

    /**
     * Display type data structure.
     * 
     * @param display Display type data structure
     * @throws IllegalArgumentException Hardware 'display' parameter can not be null
     */
    public final void setDisplay(Display display) {

        if (display == null) {
            throw new IllegalArgumentException("Hardware 'display' parameter can not be null");
        }
        this.display = display;
    }

    /**
     * The name of the hardware.
     * 
     * @param hardwareName The hardware name
     */
    public final void setHardwareName(String hardwareName) {

        // Accepts null, which makes getHardwareName throw again.
        this.hardwareName = hardwareName;
    }

    /**
     * Indicates whether the device has external storage available.
     *
     * @param hasExternalMemory Indicates whether the device has external storage available
     */
    public final void setHasExternalMemory(boolean hasExternalMemory) {

        this.hasExternalMemory = hasExternalMemory;
    }

    /**
     * The total size of the RAM memory of the device.
     * 
     * @param totalRamSize The total size of the RAM memory of the device
     */
    public final void setTotalRamSize(double totalRamSize) {

        this.totalRamSize = totalRamSize;
    }

    /**
     * The total size of the storage of the device.
     * 
     * @param totalStorageSize The total size of the storage of the device
     */
    public final void setTotalStorageSize(double totalStorageSize) {

        this.totalStorageSize = totalStorageSize;
    }

}
