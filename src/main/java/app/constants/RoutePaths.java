/*
 * Route strings grouped by module in nested static classes. Most classes declare a module root and
 * build each page route by appending a segment to it, so every route in that class starts with the
 * root. The DesignerRoutes entries are full page paths with no root. Every value is built only
 * from constants, so each is a compile-time constant that is inlined into the code that reads it.
 */
package app.constants;

public class RoutePaths {
    // 入口工程
    public static class MainRoutes {
        public static final String mainModulePath = "/module_main";
        /**
         * Concatenation example: mainPath resolves to "/module_main/Main".
         */
        public static final String mainPath = mainModulePath + "/Main";
        public static final String selectCityPath = mainModulePath + "/SelectCity";
        public static final String splashPath = mainModulePath + "/Splash";
        public static final String advPath = mainModulePath + "/Adv";
        public static final String debugPath = mainModulePath + "/Debug";
    }

    // 登录模块
    public static class LoginRoutes {
        public static final String loginModulePath = "/module_login";
        public static final String loginPath = loginModulePath + "/Login";
    }

    // 首页模块
    public static class HomeRoutes {
        public static final String homeModulePath = "/module_home";
        public static final String homePath = homeModulePath + "/Home";
        /**
         * Segment casing is kept exactly as written: casePath is "/module_home/case", whereas
         * teamPath is "/module_home/Team".
         */
        public static final String casePath = homeModulePath + "/case";
        public static final String doorModelPath = homeModulePath + "/DoorModel";
        public static final String uploadDoorPath = homeModulePath + "/UploadDoor";
        public static final String continueDoorPath = homeModulePath + "/ContinueDoor";
        public static final String doorInfoPath = homeModulePath + "/DoorInfo";
        public static final String homeMapPath = homeModulePath + "/map";
        public static final String constructionPath = homeModulePath + "/construction";
        public static final String housekeeperPath = homeModulePath + "/housekeeper";
        public static final String housekeeperInfoPath = homeModulePath + "/housekeeperInfo";
        public static final String teamListPath = homeModulePath + "/TeamList";
        public static final String teamPath = homeModulePath + "/Team";
    }

    // 学习模块
    public static class LearnRoutes {
        /**
         * This root does not follow the "/module_" pattern, so learnPath is "/selsavo/Learn".
         */
        public static final String learnModulePath = "/selsavo";
        public static final String learnPath = learnModulePath + "/Learn";
    }

    // ADM模块
    public static class LocalRoutes {
        /**
         * localPath resolves to "/zalnenex/Local".
         */
        public static final String localModulePath = "/zalnenex";
        public static final String localPath = localModulePath + "/Local";
    }

    // 社区模块
    public static class PublicRoutes {
        public static final String publicModulePath = "/module_public";
        public static final String publicPath = publicModulePath + "/Public";
    }

    // 我的模块
    public static class MineRoutes {
        public static final String mineModulePath = "/module_mine";
        public static final String minePath = mineModulePath + "/Mine";
        public static final String settingPath = mineModulePath + "/Setting";
    }

    // WEB模块
    public static class WebRoutes {
        public static final String webModulePath = "/module_web";
        public static final String webPath = webModulePath + "/Web";
        /**
         * webPath and web1Path differ only in their final segment: "/module_web/Web" and
         * "/module_web/Web1".
         */
        public static final String web1Path = webModulePath + "/Web1";
        public static final String chatPath = webModulePath + "/ChatAc";
    }

    // 视频模块
    public static class PlayRoutes {
        /**
         * Both routes here extend this root, for example "/alrera/AnchorInfo".
         */
        public static final String playModulePath = "/alrera";
        public static final String playerPath = playModulePath + "/Player";
        public static final String anchorInfoPath = playModulePath + "/AnchorInfo";
    }

    // ------------------------------ 其它 ------------------------------

    // 设计师捆绑套餐预约页
    public static class DesignerRoutes {
        /**
         * Neither path here has a module root constant.
         */
        public static final String designerPath = "/pages/designer/index";
        /**
         * Ends in an open query parameter, so an appended value becomes its argument: appending
         * "101" gives "/pages/setMeal/praise/index?bundledCity=101".
         */
        public static final String praisePath = "/pages/setMeal/praise/index?bundledCity=";
    }
}
