// Part of the stand-in backend server (see StandInServer): the data of the other generation's
// home module. Its paths (app.api.HomeApiService) are served by StandInServer.routes().
package server;

import com.google.gson.JsonElement;

/**
 * The contact bars of the team (page "5") and housekeeper (page "6") screens join the other pages'
 * bars served by page_bottom_button/detail/{id}; more building sites join the sites map's, and
 * the home tab's floor-plan entry joins the shortcut entries.
 */
public final class ModuleHomeRoutes {
    private ModuleHomeRoutes() {
    }

    public static void register(StandInServer s) {
        for (JsonElement bar : s.records("moduleHomeBottomButtons")) {
            s.records("bottomButtons").add(bar);
        }
        for (JsonElement site : s.records("moduleHomeSites")) {
            s.records("sites").add(site);
        }
        for (JsonElement entry : s.records("moduleHomeKingkong")) {
            s.records("kingkong").add(entry);
        }
    }
}
