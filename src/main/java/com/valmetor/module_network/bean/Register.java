/*
 * Serializable holder of five public string fields, each null until its user assigns it.
 */
package com.valmetor.module_network.bean;

import java.io.Serializable;

public class Register implements Serializable {

    public String captcha_id;
    public String lot_number;
    public String pass_token;
    public String gen_time;
    public String captcha_output;

}
