/*
 * Keeps locally stored single reports in step with a freshly fetched list and answers small
 * queries about them, always scoped by the isMoni flag and account id through greenDAO. Every
 * method gets its session from DbManager with the given Context, builds a query on the IsMoni and
 * Accountid properties, and sorts by Nsid descending where order matters. The sync method inserts
 * reports missing locally and deletes stored ones absent from the fetched list. The other methods
 * read the highest stored Nsid and the count of valid reports, and mark a report invalid, which
 * lowers that count.
 */
package com.solrevik.db;

import android.content.Context;

import com.solrevik.bean.JBSingleReportInfo;
import com.solrevik.bean.JBSingleReportInfoDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class JBSingleReportInfoDaoOperate {

	/**
	 * Returns the stored reports for this account and mode after syncing them to subList by Nsid,
	 * newest first; e.g. stored Nsids {5,3} and subList {5,4} insert 4, delete 3 and return [5,4].
	 */
	public static List<JBSingleReportInfo> getSavedReportsWithEnvirenment(Context context,boolean isMoni,List<JBSingleReportInfo> subList,String accountid){
		QueryBuilder<JBSingleReportInfo> qb=DbManager.getDaoSession(context).getJBSingleReportInfoDao().queryBuilder();

		List<JBSingleReportInfo> list = qb.where(JBSingleReportInfoDao.Properties.IsMoni.eq(new Boolean(isMoni)),
				JBSingleReportInfoDao.Properties.Accountid.eq(accountid))
				.orderDesc(JBSingleReportInfoDao.Properties.Nsid).list();
		// With nothing stored and no incoming reports, subList itself (null or empty) is returned
		// and the final query is skipped.
		if(list.size()==0){
			if(subList==null||subList.size()<=0){
				return subList;
			}
			// Nothing stored yet, so every incoming report is written in one transaction without
			// per-item matching.
			DbManager.getDaoSession(context).getJBSingleReportInfoDao().insertInTx(subList);
		}else if(subList!=null){
			// A null subList leaves the stored rows as they are.
			boolean hasSaved=false;
			// Inserts each incoming report whose Nsid matches no stored row.
			for(JBSingleReportInfo subSingleReport:subList){
				hasSaved=false;
				for(JBSingleReportInfo jbReportInfo: list ){
					if(jbReportInfo.getNsid()==subSingleReport.getNsid()){
						hasSaved=true;
					}
				}
				if(!hasSaved){
					DbManager.getDaoSession(context).getJBSingleReportInfoDao().insert(subSingleReport);

				}
			}
			// Deletes each stored row whose Nsid no longer appears in subList.
			for(JBSingleReportInfo jbReportInfo: list ){
				hasSaved = false;
				for (JBSingleReportInfo subSingleReport : subList){
					if(jbReportInfo.getNsid()==subSingleReport.getNsid()){
						hasSaved=true;
					}
				}
				if(!hasSaved){
					DbManager.getDaoSession(context).getJBSingleReportInfoDao().delete(jbReportInfo);
				}
			}
		}

		// Re-reads the table so the result reflects the inserts and deletes above.
		return  qb.where(JBSingleReportInfoDao.Properties.IsMoni.eq(new Boolean(isMoni)),
						JBSingleReportInfoDao.Properties.Accountid.eq(accountid))
						.orderDesc(JBSingleReportInfoDao.Properties.Nsid).list();


		
	}

	/**
	 * Returns the largest stored Nsid for this account and mode, or 0 when none is stored, because
	 * the list is sorted by Nsid descending.
	 */
	public static int getSavedLatestReportId(Context context,boolean isMoni,String accountid){
		QueryBuilder<JBSingleReportInfo> qb=DbManager.getDaoSession(context).getJBSingleReportInfoDao().queryBuilder();
		List<JBSingleReportInfo> list=qb.where(JBSingleReportInfoDao.Properties.IsMoni.eq(new Boolean(isMoni)),
				JBSingleReportInfoDao.Properties.Accountid.eq(accountid)).
												orderDesc(JBSingleReportInfoDao.Properties.Nsid).list();
		if(list!=null&&list.size()>0){
			return list.get(0).getNsid();
		}
		
		return 0;
	}
	
	/**
	 * Counts only rows still flagged valid, so reports passed to updateInvalidReport stop being
	 * counted.
	 */
	public static int getSavedValidReportSize(Context context,boolean isMoni,String accountid){
		QueryBuilder<JBSingleReportInfo> qb=DbManager.getDaoSession(context).getJBSingleReportInfoDao().queryBuilder();
		List<JBSingleReportInfo> list=qb.where(JBSingleReportInfoDao.Properties.IsMoni.eq(new Boolean(isMoni)),
				JBSingleReportInfoDao.Properties.IsValid.eq(true),JBSingleReportInfoDao.Properties.Accountid.eq(accountid)).list();
		if(list!=null){
			return list.size();
		}
		return 0;
	}
	
	/**
	 * Sets the flag on the passed object and writes it back, so the caller's instance also
	 * reflects the change.
	 */
	public static void updateInvalidReport(Context context,JBSingleReportInfo jbSingleReportInfo){
		jbSingleReportInfo.setIsValid(false);
		DbManager.getDaoSession(context).getJBSingleReportInfoDao().update(jbSingleReportInfo);
	}
	
}
