package com.mivorio.dev337735.app649785;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(f_2 builder) {
        // Prefer full 32-bit ARGB decoding for images, trading memory for colour quality.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }

}
