package com.valmetor.library_base.bean;

import java.io.Serializable;

/**
 * The latest version record of the mini program; no screen reads its fields.
 */
public class UniBean implements Serializable {
}
