package com.valmetor.module_network.bean;

//注销账号
public class LogOutEvent {
}
