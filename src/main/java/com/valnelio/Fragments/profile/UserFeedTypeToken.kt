package com.valnelio.Fragments.profile

import com.google.gson.reflect.TypeToken
import com.valnelio.Models.HttpModels.UserFeedMemberModel

/**
 * Gson type token used to deserialize a [UserFeedMemberModel].
 */
class UserFeedTypeToken : TypeToken<UserFeedMemberModel>()
