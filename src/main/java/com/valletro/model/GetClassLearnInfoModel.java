/*
 * Organisation-study response with eleven string values. Each value has a setter, but only sl has
 * a getter, so the other ten can be written and not read back through this class.
 */
package com.valletro.model;

/**
 * @Description: 组织学习（classLearn/getClassLearnInfo.php）：班级的学习统计，及本月各学习阶段的人数（sl）
 */
public class GetClassLearnInfoModel {
    private String qbxw, kbsj, wkzs, xyzs, wxx, yxw, xxz, ifshow, sl, bfb, bfbms;

    public void setQbxw(String qbxw) { this.qbxw = qbxw; }
    public void setKbsj(String kbsj) { this.kbsj = kbsj; }
    public void setWkzs(String wkzs) { this.wkzs = wkzs; }
    public void setXyzs(String xyzs) { this.xyzs = xyzs; }
    public void setWxx(String wxx) { this.wxx = wxx; }
    public void setYxw(String yxw) { this.yxw = yxw; }
    public void setXxz(String xxz) { this.xxz = xxz; }
    public void setIfshow(String ifshow) { this.ifshow = ifshow; }
    public void setSl(String sl) { this.sl = sl; }
    public void setBfb(String bfb) { this.bfb = bfb; }
    public void setBfbms(String bfbms) { this.bfbms = bfbms; }

    /**
     * The only value this class exposes for reading.
     */
    public String getSl() { return sl; }
}
