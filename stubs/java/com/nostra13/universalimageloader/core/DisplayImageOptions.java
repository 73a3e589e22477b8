// Stand-in for the app's changed copy of Universal-Image-Loader (com.nostra13.universalimageloader.core.DisplayImageOptions):
// the drawables shown while loading, for an empty URI and on failure (0 = none).
package com.nostra13.universalimageloader.core;

/**
 * Holds only the three placeholder drawables, while Universal-Image-Loader's DisplayImageOptions
 * also carries caching, decoding and display settings, which this stub does not have.
 */
public final class DisplayImageOptions {
    final int imageOnLoading;
    final int imageForEmptyUri;
    final int imageOnFail;

    private DisplayImageOptions(Builder builder) {
        imageOnLoading = builder.imageOnLoading;
        imageForEmptyUri = builder.imageForEmptyUri;
        imageOnFail = builder.imageOnFail;
    }

    public static class Builder {
        private int imageOnLoading;
        private int imageForEmptyUri;
        private int imageOnFail;

        public Builder showImageOnLoading(int imageRes) {
            imageOnLoading = imageRes;
            return this;
        }

        public Builder showImageForEmptyUri(int imageRes) {
            imageForEmptyUri = imageRes;
            return this;
        }

        public Builder showImageOnFail(int imageRes) {
            imageOnFail = imageRes;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
