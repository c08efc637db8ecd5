/*
 * Immutable set of placeholder ids, made through Builder. Each setter returns the builder so calls
 * can be chained. build copies the builder's current values into a new object, and any id never
 * set stays 0. One Builder can build several options, and changing it later does not affect
 * options already built.
 */
package com.zalmevio.image;

/**
 * 图片加载选项：各状态的占位图资源（0 表示无）
 */
public class ImageOptions {

    public final int placeholderEmpty;
    public final int placeholderLoading;
    public final int placeholderError;

    private ImageOptions(Builder builder) {
        placeholderEmpty = builder.placeholderEmpty;
        placeholderLoading = builder.placeholderLoading;
        placeholderError = builder.placeholderError;
    }

    public static class Builder {
        private int placeholderEmpty;
        private int placeholderLoading;
        private int placeholderError;

        public Builder placeholderEmpty(int resId) {
            placeholderEmpty = resId;
            return this;
        }

        public Builder placeholderLoading(int resId) {
            placeholderLoading = resId;
            return this;
        }

        public Builder placeholderError(int resId) {
            placeholderError = resId;
            return this;
        }

        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }
}
