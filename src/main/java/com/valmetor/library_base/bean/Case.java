package com.valmetor.library_base.bean;

import java.io.Serializable;

/**
 * One option of a CaseType list; no screen reads its fields.
 */
public class Case implements Serializable {
}
