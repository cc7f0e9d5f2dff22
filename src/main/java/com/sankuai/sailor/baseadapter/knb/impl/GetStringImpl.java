package com.sankuai.sailor.baseadapter.knb.impl;

import com.sankuai.titans.protocol.utils.IGetString;

import unnamed.StringResolver;
import unnamed.StringResolverFactory;

public class GetStringImpl implements IGetString {
    StringResolver stringSource = null;

    @Override
    public String getString(String name) {
        // Created lazily on first lookup
        if (stringSource == null) {
            // The arguments are passed unchanged; every later lookup reuses this one resolver.
            stringSource = StringResolverFactory.create("4", "APP_KEY_PLACEHOLDER");
        }
        return stringSource.getString(name);
    }
}
