/*
 * Callbacks from the ad and decorate dialogs: close, a link tap, or a banner tap with the user's
 * contact details and the dialog bean.
 */
package app.ui.dialog;

import com.valmetor.library_base.bean.DialogBean;

public interface DecorateListener {
    void close();
    void onBannerClick(String userName, String areaCode, String cityName, String mobile, DialogBean dialogBean);
    void onLinkClick(String url);
}
