package com.mivorio.dev648834.app810021;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.a_2;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(f_2 builder) {
        // Decodes images as ARGB_8888 rather than Glide's lower-memory default format.
        builder.g = a_2.PREFER_ARGB_8888;
    }
}
