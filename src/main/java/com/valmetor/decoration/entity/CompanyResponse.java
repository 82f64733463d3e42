/*
 * Serializable holder for one page of company search results: a list of company entries plus a
 * total count kept as a string.
 */
package com.valmetor.decoration.entity;

import java.io.Serializable;
import java.util.List;

public class CompanyResponse implements Serializable {
    /**
     * A non-static inner class, so each item holds a reference to an enclosing CompanyResponse.
     */
    public class CompanyItem implements Serializable {
        public int type;
        public String estiblishTime;
        public String base;
        public String regCapital;
        public String legalPersonName;
        public String companyType;
        public String name;
        public String id;
    }

    public List<CompanyItem> items;
    public String total;
}
