/*
 * Carries one disease entry of a health history: two int identifiers, a name and a date, two
 * yes/no answers kept as text, and five numbered medicine and dose slots. Values come in through
 * the sixteen-argument constructor or the setters and are stored unchanged. The no-argument
 * constructor leaves both ints at 0 and every String null. Variables keeps two shared lists of
 * this type, items and items_checked.
 */
package com.dalderix.Model;

public class model_dieses
{

		/**
		 * Accessor names differ from field names: getHeathHistoryId/setHeathHistoryId reach this
		 * field, getID/setID reach _id, getName/setName reach _file_name, and getMadN/setMadN
		 * reach medN.
		 */
		int HealthHistoryId;
		int _id;
		String _file_name;
		String _hhdate;
		/**
		 * The constructor takes d_y_n before m_y_n, while the accessors are getD_yes_no for this
		 * field and getM_yes_no for medication_yes_no, so callers passing values by position must
		 * follow the constructor order.
		 */
		String dieses_yes_no;
		String medication_yes_no;
		/**
		 * Exactly five medicine slots and five dose slots exist and there is no list, so a sixth
		 * entry has nowhere to go, and an unused slot keeps whatever the constructor was given,
		 * possibly null.
		 */
		String med1;
		String med2;
		String med3;
		String med4;
		String med5;
		String dos1;
		String dos2;
		String dos3;
		String dos4;
		String dos5;
	
		public model_dieses()
		{

		}
		public model_dieses(int HealthHistoryId,int id, String _name,String _hhdate,String d_y_n,String m_y_n,String med1,String med2,String med3,String med4,String med5,
				String dos1,String dos2,String dos3,String dos4,String dos5)
{
this.HealthHistoryId=HealthHistoryId;
this._id=id;
this._file_name=_name;
this._hhdate=_hhdate;
this.dieses_yes_no=d_y_n;
this.medication_yes_no=m_y_n;
this.med1=med1;
this.med2=med2;
this.med3=med3;
this.med4=med4;
this.med5=med5;
this.dos1=dos1;
this.dos2=dos2;
this.dos3=dos3;
this.dos4=dos4;
this.dos5=dos5;
		
}	 public int getHeathHistoryId(){
	        return HealthHistoryId;
	    }
		 public void setHeathHistoryId(int HeathHistoryId){
		        this.HealthHistoryId = HeathHistoryId;
		    }

		
		 public int getID(){
		        return _id;
		    }
		 public void setID(int id){
				        this._id = id;
			 }
		 public String getName(){
		        return _file_name;
		 }
		 public void setName(String file_name){
						        this._file_name = file_name;
			}
		 public String getHHdate(){
			 return _hhdate;
		 }
			public void setHhdate(String hhdate){
								        this._hhdate = hhdate;
			}
			public String getM_yes_no(){
				 return medication_yes_no;
			}
			
			public void setM_yes_no(String M_yes_no){
				        this.medication_yes_no = M_yes_no;
			}
			
			public String getD_yes_no(){
				 return dieses_yes_no;
			}
			
			public void setD_yes_no(String D_yes_no){
				        this.dieses_yes_no = D_yes_no;
			}
			
			public String getMad1(){
				 return med1;
			}
			
			public void setMad1(String med1){
				        this.med1 = med1;
			}
			
			public String getMad2(){
				 return med2;
			}
			
			public void setMad2(String med2){
				        this.med2 = med2;
			}
			
			public String getMad3(){
				 return med3;
			}
			
			public void setMad3(String med3){
				        this.med3 = med3;
			}
			
			public String getMad4(){
				 return med4;
			}
			
			public void setMad4(String med4){
				        this.med4 = med4;
			}
			
			public String getMad5(){
				 return med5;
			}
			
			public void setMad5(String med5){
				        this.med5 = med5;
			}
			
			public String getDos1(){
				 return dos1;
			}
			
			public void setDos1(String dos1){
				        this.dos1 = dos1;
			}
			
			public String getDos2(){
				 return dos2;
			}
			
			public void setDos2(String dos2){
				        this.dos2 = dos2;
			}
			
			public String getDos3(){
				 return dos3;
			}
			
			public void setDos3(String dos3){
				        this.dos3= dos3;
			}
			
			public String getDos4(){
				 return dos4;
			}
			
			public void setDos4(String dos4){
				        this.dos4 = dos4;
			}
			
			public String getDos5(){
				 return dos5;
			}
			
			public void setDos5(String dos5){
				        this.dos5  = dos5;
			}
		}
