package com.mivorio.dev648834.app810021;

/** Largest bitmap the hardware canvas takes, as MaxTextureSizeLinearLayout records it; 0 while unknown. */
final class TextureLimits {
    /**
     * Both must be positive before PhotoViewerFragment caps Glide's size.
     */
    static int maxWidth;
    static int maxHeight;

    private TextureLimits() {
    }
}
