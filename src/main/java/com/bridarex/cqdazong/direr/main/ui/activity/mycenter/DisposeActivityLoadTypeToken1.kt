package com.bridarex.cqdazong.direr.main.ui.activity.mycenter

import com.google.gson.reflect.TypeToken

import java.util.HashMap

// Gson type token for HashMap<String, String>
class DisposeActivityLoadTypeToken1 internal constructor() : TypeToken<HashMap<String, String>>()
