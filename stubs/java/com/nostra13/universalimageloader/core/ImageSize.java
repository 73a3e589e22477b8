// Stand-in for the app's changed copy of Universal-Image-Loader (com.nostra13.universalimageloader.core.ImageSize):
// a width and height limit for decoded images.
package com.nostra13.universalimageloader.core;

public class ImageSize {
    private final int width;
    private final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
