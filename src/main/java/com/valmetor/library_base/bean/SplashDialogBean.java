package com.valmetor.library_base.bean;

import java.io.Serializable;

/**
 * The latest agreement of one type. isUpdate marks one whose id differs from the cached copy.
 */
public class SplashDialogBean implements Serializable {
    public String id;
    public String type;
    public String title;
    public String content;
    public boolean isUpdate;
}
