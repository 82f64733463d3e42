package com.valmetor.library_base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of videos for the player.
 */
public class PlayInfoListBean implements Serializable {
    private List<RouterPlayBean> list;

    public List<RouterPlayBean> getList() {
        return list;
    }
}
