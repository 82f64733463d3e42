/*
 * Holds a keyword, an icon file URL and a data link as three plain strings, set through the
 * constructor or the setters.
 */
package com.valmetor.library_base.base_api.res_data;

public class DecorateDTOListBean {
    private String keyword;
    private String iconFileUrl;
    private String dataLink;

    /**
     * The only constructor takes all three values at once and checks none of them, so nulls are
     * stored as given.
     */
    public DecorateDTOListBean(String keyword, String iconFileUrl, String dataLink) {
        this.keyword = keyword;
        this.iconFileUrl = iconFileUrl;
        this.dataLink = dataLink;
    }

    public String getDataLink() {
        return dataLink;
    }

    public String getIconFileUrl() {
        return iconFileUrl;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setDataLink(String dataLink) {
        this.dataLink = dataLink;
    }

    public void setIconFileUrl(String iconFileUrl) {
        this.iconFileUrl = iconFileUrl;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public String toString() {
        // A null field prints as the text null between the quotes.
        return "DecorateDTOListBean{" +
                "keyword='" + keyword + '\'' +
                ", iconFileUrl='" + iconFileUrl + '\'' +
                ", dataLink='" + dataLink + '\'' +
                '}';
    }
}
