/*
 * Holds one goal-history entry as nine String values. The values are filled either all at once
 * through the nine-argument constructor or field by field through the setters, and read back
 * through matching getters. No value is parsed, checked or converted, so dates, the HRA number and
 * the completion marker keep whatever text the caller supplies, and a field never set stays null.
 */
package com.dalderix.Database;

public class Model_examination_patientgoalhistorymaster
	{

		/**
		 * Fields have package access, so other classes in com.dalderix.Database can read or write
		 * them directly without going through the setters.
		 */
		String Orgid;
		String clientid;
		String examinationGoaldate;
		String adduser;
		String adduserdate;
		String HRA_No;
		String HRA_Date;
		String Goal_Diseases;
		String Is_Completed;
		

		public Model_examination_patientgoalhistorymaster()
		{

		}
		/**
		 * Arguments are stored by position and all are String, so passing two of them in swapped
		 * order still compiles and silently stores each value in the other's field.
		 */
		public Model_examination_patientgoalhistorymaster(String Orgid,String clientid,String examinationGoaldate,String adduser,String adduserdate,String HRA_No,
				String HRA_Date,String Goal_Diseases,String Is_Completed)
{
this.Orgid=Orgid;
this.clientid=clientid;
this.examinationGoaldate=examinationGoaldate;
this.adduser=adduser;
this.adduserdate=adduserdate;
this.HRA_No=HRA_No;
this.HRA_Date=HRA_Date;
this.Goal_Diseases=Goal_Diseases;
this.Is_Completed=Is_Completed;

}
		
		public String getOrgid(){
	        return Orgid;
	    }
		 public void setOrgid(String orgid){
		        this.Orgid = orgid;
		    }
		 public String getClientid(){
		        return clientid;
		    }
		 public void setClientid(String clientid){
				        this.clientid = clientid;
			 }
		 public String getExaminationGoaldate(){
		        return examinationGoaldate;
		 }
		 public void setExaminationGoaldate(String examinationGoaldate){
						        this.examinationGoaldate = examinationGoaldate;
			}
		 public String getAdduser(){
			 return adduser;
		 }
			public void setAdduser(String adduser){
								        this.adduser = adduser;
			}
			public String getAdduserdate(){
				 return adduserdate;
			}
			
			public void setAdduserdate(String adduserdate){
				        this.adduserdate = adduserdate;
			}
			
			public String getHRA_No(){
				 return HRA_No;
			}
			public void setHRA_No(String HRA_No){
				        this.HRA_No = HRA_No;
			}
			public String getHRA_Date(){
				 return HRA_Date;
			}
			public void setHRA_Date(String HRA_Date){
				        this.HRA_Date = HRA_Date;
			}
			public String getGoal_Diseases(){
				 return Goal_Diseases;
			}
			public void setGoal_Diseases(String Goal_Diseases){
				        this.Goal_Diseases = Goal_Diseases;
			}
			public String getIs_Completed(){
				 return Is_Completed;
			}
			public void setIs_Completed(String Is_Completed){
				        this.Is_Completed = Is_Completed;
			}

}
