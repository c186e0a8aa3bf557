/*
 * Groups a user's ChequeInfo list and PointInfo list into one value built through the constructor.
 * It does not implement Serializable, unlike the records it holds, and stores the list references
 * it is given, so later changes to those lists show through.
 */
package com.valrizo.selrozo.data.model.response.campaign;

import java.util.List;

public class UserRewardInfo {

    public List<ChequeInfo> chequeInfoList;
    public List<PointInfo> pointInfoList;

    public UserRewardInfo(List<ChequeInfo> chequeInfoList, List<PointInfo> pointInfoList) {
        this.chequeInfoList = chequeInfoList;
        this.pointInfoList = pointInfoList;
    }

    public List<ChequeInfo> getChequeInfoList() {
        return chequeInfoList;
    }

    public List<PointInfo> getPointInfoList() {
        return pointInfoList;
    }

    public void setChequeInfoList(List<ChequeInfo> chequeInfoList) {
        this.chequeInfoList = chequeInfoList;
    }

    public void setPointInfoList(List<PointInfo> pointInfoList) {
        this.pointInfoList = pointInfoList;
    }
}
