package com.sankuai.sailor.infra.contianer.knb.impl;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The type of uploadPhoto's localIds: a JSON array of strings.
 */
public final class LocalIdsTypeToken extends TypeToken<List<String>> {
}
