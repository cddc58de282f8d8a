/*
 * Mutable holder of account and role fields, all kept as strings. Counts, ids and times default to
 * "0", and names and labels default to "无". ClearData restores exactly those defaults.
 */
package com.google.platform;

public class PlatformStatisticsData {
    public String m_accountID = "0" ;
    public String m_gender = "无" ;
    public String m_areaID = "0" ;
    public String m_areaName = "无" ;
    public String m_roleID = "0" ;
    public String m_roleName = "无" ;
    public String m_roleLevel = "0" ;
    public String m_roleJob = "无" ;
    public String m_gameUnionName = "无" ;
    public String m_gameGoldBalance = "0" ;
    public String m_fightVal = "0" ;
    public String m_rmbVal = "0" ;
    public String m_vipLv = "0" ;
    public String m_roleCreateTime = "0" ;
    public String m_mergeAreaId = "0" ;
    public String m_mergeAreaName = "无" ;

    /**
     * Must list the same fields and values as the initializers above; a field left out here keeps
     * its old value after a clear.
     */
    public void ClearData(){
        m_accountID = "0" ;
        m_gender = "无" ;
        m_areaID = "0" ;
        m_areaName = "无" ;
        m_roleID = "0" ;
        m_roleName = "无" ;
        m_roleLevel = "0" ;
        m_roleJob = "无" ;
        m_gameUnionName = "无" ;
        m_gameGoldBalance = "0" ;
        m_fightVal = "0" ;
        m_rmbVal = "0" ;
        m_vipLv = "0" ;
        m_roleCreateTime = "0" ;
        m_mergeAreaId = "0" ;
        m_mergeAreaName = "无" ;
    }
}
