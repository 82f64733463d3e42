/*
 * Holds one page of floor-plan diagnosis entries plus values for the whole page: a total count, an
 * upload flag and whether another page follows. Each entry carries a user name, a location, the
 * request text, the answer text, and string lists for question and answer images.
 */
package com.valmetor.library_base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of floor-plan diagnoses with the totals.
 */
public class DoorModelBean implements Serializable {
    private long totalDiagnose;
    private boolean uploadAnalysis;
    /**
     * Reads false when the parsed data doesn't set it.
     */
    private boolean hasNextPage;
    private List<ListBean> list;

    public long getTotalDiagnose() {
        return totalDiagnose;
    }

    public boolean isUploadAnalysis() {
        return uploadAnalysis;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String userName;
        /**
         * The location is split into province, city and region strings.
         */
        private String province;
        private String city;
        private String region;
        private String demandDesc;
        private String answerContent;
        /**
         * Plain string lists that are null when absent, so check them before iterating.
         */
        private List<String> questionImgs;
        private List<String> answerImgs;

        public String getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getRegion() {
            return region;
        }

        public String getDemandDesc() {
            return demandDesc;
        }

        public String getAnswerContent() {
            return answerContent;
        }

        public List<String> getQuestionImgs() {
            return questionImgs;
        }

        public List<String> getAnswerImgs() {
            return answerImgs;
        }
    }
}
