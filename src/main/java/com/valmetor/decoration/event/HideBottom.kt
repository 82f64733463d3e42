package com.valmetor.decoration.event

/**
 * @Description: 隐藏底部导航
 */
class HideBottom
