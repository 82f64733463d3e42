package com.valmetor.decoration.event

/**
 * @Description 修改标签成功
 */
class LabelSuccessEvent
