package com.quadalio.searchlibrary;

import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code KeywordType}: its value names are not in the checkout, so every number reads as UNRECOGNIZED.
 */
public enum KeywordType implements Internal.EnumLite {
    UNRECOGNIZED(-1);

    private final int value;

    KeywordType(int value) {
        this.value = value;
    }

    @Override
    public int getNumber() {
        return value;
    }

    public static KeywordType forNumber(int value) {
        return null;
    }
}
