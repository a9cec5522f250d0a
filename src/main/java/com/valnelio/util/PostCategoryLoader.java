/*
 * Supplies a built-in list of post categories for the language saved in preferences. A JSON string
 * held in the class maps language codes to arrays of category objects. loadPostCategories parses
 * the string with Gson, picks the array for the stored language and maps it onto PostCategory
 * objects. Any failure yields an empty list rather than an exception.
 */
package com.valnelio.util;

import android.content.Context;

import com.valnelio.Models.HttpModels.PostCategory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The embedded data has nine language keys, each with two entries. One entry has type "home" and
 * order 2; the other has type "trending" and order 1. The "ta" entries carry only id, language,
 * name, type, imageUrl and visibleOnMainTab, so their other PostCategory fields are not set from
 * the JSON.
 */
public final class PostCategoryLoader {

    // Built-in post categories, keyed by language code
    static String CATEGORIES_JSON = "{\"hi\":[{\"id\":2,\"language\":\"hi\",\"englishName\":\"Follow\",\"name\":\"\u092b\u093c\u0949\u0932\u094b\",\"isFixed\":true,\"type\":\"home\",\"url\":\"\",\"isLanguageIndependent\":false,\"keepInOnboarding\":false,\"keepOnWebsite\":false,\"imageUrl\":\"\",\"seoIndex\":false,\"order\":2,\"visibleOnMainTab\":true},{\"id\":1,\"language\":\"hi\",\"englishName\":\"Popular\",\"name\":\"\u0932\u094b\u0915\u092a\u094d\u0930\u093f\u092f\",\"isFixed\":true,\"type\":\"trending\",\"url\":\"\",\"isLanguageIndependent\":false,\"keepInOnboarding\":false,\"keepOnWebsite\":true,\"imageUrl\":null,\"seoIndex\":true,\"order\":1,\"visibleOnMainTab\":true}],\"mr\":[{\"id\":111,\"language\":\"mr\",\"englishName\":\"Follow\",\"name\":\"\u092b\u0949\u0932\u094b\",\"isFixed\":true,\"type\":\"home\",\"url\":\"\",\"isLanguageIndependent\":false,\"keepInOnboarding\":false,\"keepOnWebsite\":false,\"imageUrl\":\"\",\"seoIndex\":false,\"order\":2,\"visibleOnMainTab\":true},{\"id\":81,\"language\":\"mr\",\"englishName\":\"lokpriya\",\"name\":\"\u0932\u094b\u0915\u092a\u094d\u0930\u093f\u092f\",\"isFixed\":true,\"type\":\"trending\",\"url\":\"\",\"isLanguageIndependent\":false,\"keepInOnboarding\":false,\"keepOnWebsite\":false,\"imageUrl\":\"\",\"seoIndex\":false,\"order\":1,\"visibleOnMainTab\":true}],\"kn\":[{\"id\":45,\"language\":\"kn\",\"englishName\":\"Follow\",\"name\":\"\u0cab\u0cbe\u0cb2\u0ccb\",\"isFixed\":true,\"type\":\"home\",\"url\":\"\",\"isLanguageIndependent\":false,\"keepInOnboarding\":false,\"keepOnWebsite\":false,\"imageUrl\":\"\",\"seoIndex\":false,\"order\":2,\"visibleOnMainTab\":true},{\"id\":44,\"language\":\"kn\",\"englishName\":\"Lokpriya\",\"name\":\"\u0c9c\u0ca8\u0caa\u0ccd\u0cb0\u0cbf\u0caf\",\"isFixed\":true,\"type\":\"trending\",\"url\":\"\",\"isLanguageIndependent\":false,\"keepInOnboarding\":false,\"keepOnWebsite\":false,\"imageUrl\":\"\",\"seoIndex\":false,\"order\":1,\"visibleOnMainTab\":true}],\"bn\":[{\"id\":60,\"language\":\"bn\",\"englishName\":\"\",\"name\":\"\u09ab\u09b2\u09cb\",\"isFixed\":true,\"type\":\"home\",\"url\":\"\",\"isLanguageIndependent\":false,\"keepInOnboarding\":false,\"keepOnWebsite\":false,\"imageUrl\":\"\",\"seoIndex\":false,\"order\":2,\"visibleOnMainTab\":true},{\"id\":59,\"language\":\"bn\",\"englishName\":\"\",\"name\":\"\u099c\u09a8\u09aa\u09cd\u09b0\u09bf\u09df\",\"isFixed\":true,\"type\":\"trending\",\"url\":\"\",\"isLanguageIndependent\":false,\"keepInOnboarding\":false,\"keepOnWebsite\":false,\"imageUrl\":\"\",\"seoIndex\":false,\"order\":1,\"visibleOnMainTab\":true}],\"or\":[{\"id\":50,\"language\":\"or\",\"englishName\":\"Follow\",\"name\":\"\u0b2b\u0b32\u0b4d\u0b32\u0b4b\",\"isFixed\":true,\"type\":\"home\",\"url\":\"\",\"isLanguageIndependent\":false,\"keepInOnboarding\":false,\"keepOnWebsite\":false,\"imageUrl\":\"\",\"seoIndex\":false,\"order\":2,\"visibleOnMainTab\":true},{\"id\":49,\"language\":\"or\",\"englishName\":\"Lokpriya\",\"name\":\"\u0b32\u0b4b\u0b15\u0b2a\u0b4d\u0b30\u0b3f\u0b5f\",\"isFixed\":true,\"type\":\"trending\",\"url\":\"\",\"isLanguageIndependent\":false,\"keepInOnboarding\":false,\"keepOnWebsite\":false,\"imageUrl\":\"\",\"seoIndex\":false,\"order\":1,\"visibleOnMainTab\":true}],\"gu\":[{\"id\":65,\"language\":\"gu\",\"englishName\":\"\",\"name\":\"\u0aab\u0acb\u0ab2\u0acb\",\"isFixed\":true,\"type\":\"home\",\"url\":\"\",\"isLanguageIndependent\":false,\"keepInOnboarding\":false,\"keepOnWebsite\":false,\"imageUrl\":\"\",\"seoIndex\":false,\"order\":2,\"visibleOnMainTab\":true},{\"id\":64,\"language\":\"gu\",\"englishName\":\"\",\"name\":\"\u0ab2\u0acb\u0a95\u0aaa\u0acd\u0ab0\u0abf\u0aaf\",\"isFixed\":true,\"type\":\"trending\",\"url\":\"\",\"isLanguageIndependent\":false,\"keepInOnboarding\":false,\"keepOnWebsite\":false,\"imageUrl\":\"\",\"seoIndex\":false,\"order\":1,\"visibleOnMainTab\":true}],\"ml\":[{\"id\":206,\"language\":\"ml\",\"englishName\":\"\",\"name\":\"\u0d2b\u0d4b\u0d33\u0d4b\",\"isFixed\":true,\"type\":\"home\",\"url\":\"\",\"isLanguageIndependent\":false,\"keepInOnboarding\":false,\"keepOnWebsite\":false,\"imageUrl\":\"\",\"seoIndex\":false,\"order\":2,\"visibleOnMainTab\":true},{\"id\":205,\"language\":\"ml\",\"englishName\":\"\",\"name\":\"\u0d1c\u0d28\u0d2a\u0d4d\u0d30\u0d3f\u0d2f\u0d02\",\"isFixed\":true,\"type\":\"trending\",\"url\":\"\",\"isLanguageIndependent\":false,\"keepInOnboarding\":false,\"keepOnWebsite\":false,\"imageUrl\":\"\",\"seoIndex\":false,\"order\":1,\"visibleOnMainTab\":true}],\"te\":[{\"id\":55,\"language\":\"te\",\"englishName\":\"Follow\",\"name\":\"\u0c2b\u0c3e\u0c32\u0c4b\",\"isFixed\":true,\"type\":\"home\",\"url\":\"\",\"isLanguageIndependent\":false,\"keepInOnboarding\":false,\"keepOnWebsite\":false,\"imageUrl\":\"\",\"seoIndex\":false,\"order\":2,\"visibleOnMainTab\":true},{\"id\":54,\"language\":\"te\",\"englishName\":\"lokpriya\",\"name\":\"\u0c2a\u0c3e\u0c2a\u0c41\u0c32\u0c30\u0c4d\",\"isFixed\":true,\"type\":\"trending\",\"url\":\"\",\"isLanguageIndependent\":false,\"keepInOnboarding\":true,\"keepOnWebsite\":false,\"imageUrl\":\"\",\"seoIndex\":false,\"order\":1,\"visibleOnMainTab\":true}],\"ta\":[{\"id\":70,\"language\":\"ta\",\"name\":\"\u0baa\u0bbf\u0ba9\u0bcd\u0ba4\u0bca\u0b9f\u0bb0\u0bcd\",\"type\":\"home\",\"imageUrl\":null,\"visibleOnMainTab\":false},{\"id\":69,\"language\":\"ta\",\"name\":\"\u0b9f\u0bbf\u0bb0\u0bc6\u0ba3\u0bcd\u0b9f\u0bbf\u0b99\u0bcd\",\"type\":\"trending\",\"imageUrl\":null,\"visibleOnMainTab\":false}]}";


    /**
     * Parses the whole string again on every call and caches nothing. Each call returns a new list
     * whose element order matches the JSON, home before trending. The order values are not used to
     * sort it.
     */
    public static ArrayList<PostCategory> loadPostCategories(Context context) {
        try {
            // The full map must be parsed even though only one language key is read from it.
            com.google.gson.JsonObject jsonObject = new com.google.gson.JsonParser().parse(CATEGORIES_JSON).getAsJsonObject();
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // The code comes from the "language" preference. A code that is not one of the nine
            // keys makes get() return null, and getAsJsonArray then throws into the catch.
            String language = AppUtils.getStringPref(context, "language");
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // PostCategory objects. A raw List type would give generic maps instead.
            Type listType = new com.google.gson.reflect.TypeToken<List<PostCategory>>() {
            }.getType();
            // Gson creates an ArrayList for a List type, so the value fits the declared
            // ArrayList<PostCategory> return type.
            return gson.fromJson(jsonObject.get(language).getAsJsonArray(), listType);

        } catch (Exception e) {
            // A missing language and malformed data both end here, then fall through to an empty
            // list. Callers cannot tell either case from a language that simply has no categories.
            e.printStackTrace();
        }

        return new ArrayList<>();
    }
}
