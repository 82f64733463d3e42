package com.valmetor.decoration.event

/**
 * @Description 装修百科搜索登录
 */
class LoginDecorationSearchEvent
