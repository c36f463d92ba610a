package com.zenrivio.core.context.item.deviceinformation;

/**
 * Class used to represent display information of the device
 */
public class Display {

    /**
     * The display density.
     */
    public Integer density;
    /**
     * The height of the display.
     */
    public Integer height;
    /**
     * The width of the display.
     */
    public Integer width;
    /**
     * The size of the display.
     */
    public Float size;
    /**
     * The natural orientation of the device.
     */
    public NaturalOrientation naturalOrientation;

    /**
     * Constructor that receives all the parameters needed to represent the display information of
     * the device.
     * 
     * @param naturalOrientation The natural orientation of the device
     * @param height The height of the display
     * @param density The display density
     * @param size The size of the display
     * @param width The width of the display
     */
    public Display(NaturalOrientation naturalOrientation, int height, int density, float size,
            int width) {

        // Only naturalOrientation is null-checked. The numeric values are taken as primitives, so
        // the boxed fields are never null after construction.
        setNaturalOrientation(naturalOrientation);
        setHeight(height);
        setDensity(density);
        setSize(size);
        setWidth(width);
    }

    /**
     * The display density.
     */
    public final int getDensity() {

        // Unboxes density. This is only safe because the constructor always sets it, so it fails
        // only if the public field is set to null directly.
        return density;
    }

    /**
     * The height of the display.
     */
    public final int getHeight() {

        return height;
    }

    /**
     * The natural orientation of the device.
     */
    public final NaturalOrientation getNaturalOrientation() {

        return naturalOrientation;
    }

    /**
     * The size of the display.
     */
    public final float getSize() {

        return size;
    }

    /**
     * The width of the display.
     */
    public final int getWidth() {

        return width;
    }

    /**
     * The display density.
     * 
     * @param density The display density
     */
    public final void setDensity(int density) {

        this.density = density;
    }

    /**
     * The height of the display.
     * 
     * @param height The height of the display
     */
    public final void setHeight(int height) {

        this.height = height;
    }

    /**
     * It can be {@link NaturalOrientation#LANDSCAPE} or
     * {@link NaturalOrientation#PORTRAIT}
     * 
     * @param naturalOrientation The natural orientation of the device
     * @throws IllegalArgumentException Display 'naturalOrientation' parameter can not be null
     */
    public final void setNaturalOrientation(NaturalOrientation naturalOrientation) {

        if (naturalOrientation == null) {
            throw new IllegalArgumentException(
                    "Display 'naturalOrientation' parameter can not be null");
        }
        this.naturalOrientation = naturalOrientation;
    }

    /**
     * The size of the display.
     * 
     * @param size The size of the display
     */
    public final void setSize(float size) {

        this.size = size;
    }

    /**
     * The width of the display.
     * 
     * @param width The width of the display
     */
    public final void setWidth(int width) {

        this.width = width;
    }

}
