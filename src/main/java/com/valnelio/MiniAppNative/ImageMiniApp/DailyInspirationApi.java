package com.valnelio.MiniAppNative.ImageMiniApp;

import com.google.c.i;
import com.google.c.n;

import h.b.c_2;
import h.b.e_2;
import h.b.f_2;
import h.b.o;
import h.b.t;
import h.b_2;

/**
 * Server endpoints of the daily inspiration mini app.
 */
public interface DailyInspirationApi {

    /**
     * The all-photos and favourite lists both take a user id and an integer offset. Only the
     * all-photos list also takes a language.
     */
    @f_2(a = "/dailyinspiration")
    b_2<n> getAllDailyInspiration(@t(a = "language") String language,
                                                                          @t(a = "user") long userId,
                                                                          @t(a = "offset") int offset);

    @f_2(a = "/dailyinspiration/favourite/get")
    b_2<i> getFavouritePhotos(@t(a = "user") long userId,
                                                        @t(a = "offset") int offset);

    /**
     * Favourite and unfavourite send the same two fields, "user" and "id", to paired paths.
     * Renaming one field means renaming it in both.
     */
    @e_2
    @o(a = "/dailyinspiration/favourite")
    b_2<n> makeFavouritePhotos(@c_2(a = "user") long userId,
                                                          @c_2(a = "id") long contentId);

    @e_2
    @o(a = "/dailyinspiration/unfavourite")
    b_2<n> makeUnFavouritePhotos(@c_2(a = "user") long userId,
                                          @c_2(a = "id") long contentId);
}
