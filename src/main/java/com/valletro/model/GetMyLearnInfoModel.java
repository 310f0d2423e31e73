/*
 * Read-only holder for the learning summary. Every value is a String with a getter only; there are
 * no setters or constructor, so the values are filled from outside. Percentages and counts are
 * therefore read and shown as text.
 */
package com.valletro.model;

/**
 * @Description: 我的学习（classLearn/getMyLearnInfo.php）：加入天数、已学微课、超过人数，本周（bz）和本月（by）的完成进度
 */
public class GetMyLearnInfoModel {
    private String joinday;
    private String yxxwks;
    private String xxcgrs;
    /**
     * The bz* and by* groups have the same five fields in the same order, so code that reads one
     * period can read the other through the parallel getters.
     */
    private String bzwcbfb;
    private String bzxxwks;
    private String bzdxwks;
    private String bzbtime;
    private String bzetime;
    private String bywcbfb;
    private String byxxwks;
    private String bydxwks;
    private String bybtime;
    private String byetime;

    public String getJoinday() { return joinday; }
    public String getYxxwks() { return yxxwks; }
    public String getXxcgrs() { return xxcgrs; }
    public String getBzwcbfb() { return bzwcbfb; }
    public String getBzxxwks() { return bzxxwks; }
    public String getBzdxwks() { return bzdxwks; }
    public String getBzbtime() { return bzbtime; }
    public String getBzetime() { return bzetime; }
    public String getBywcbfb() { return bywcbfb; }
    public String getByxxwks() { return byxxwks; }
    public String getBydxwks() { return bydxwks; }
    public String getBybtime() { return bybtime; }
    public String getByetime() { return byetime; }
}
