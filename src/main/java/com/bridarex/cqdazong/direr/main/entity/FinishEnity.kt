package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

/**
 * 开提单前结存验证结果：type 0 直接开单，1 可选去确认结存，2 须先确认结存
 */
class FinishEnity : Serializable {
    var type: Int? = null
}
