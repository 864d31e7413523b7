/*
 * Loads the current user's HRA history and shows it in the history list of
 * healthDetailHistoryFragment. The progress dialog opens before the request. doInBackground posts
 * fixed paging and sort parameters to the HRAList web method and stores the raw XML in response.
 * onPostExecute parses each OuterModule node into three shared Variables lists of disease name, id
 * and add date. The size of the id list decides whether the list or the no-data text is shown, and
 * the fragment's static views must exist by the time the result arrives.
 */
package com.dalderix.AsyncTask_educationTools;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.dalderix.Adapter.adapter_HRA_History;
import com.dalderix.R;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;
import com.dalderix.Utils.XMLParser;
import com.dalderix.fragment.healthDetailHistoryFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class fetchHealthDetailHistory extends AsyncTask<String, Void, Void> {

    private Context mContext;
    ProgressDialog progressBar;
    XMLParser xmlparser;
    String response;
    List<NameValuePair> nameValuePairList;

    public fetchHealthDetailHistory(Context context) {
        mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is not cancelable and is dismissed in onPostExecute on both the success and
        // the error branch.
        progressBar = new ProgressDialog(mContext);
        progressBar.setCancelable(false);
        progressBar.setMessage("Please Wait....");
        progressBar.show();
    }

    @Override
    protected Void doInBackground(String... arg0) {

        BasicNameValuePair orgid = new BasicNameValuePair("OrgID", Variables.STR_ORGID);
        BasicNameValuePair userID = new BasicNameValuePair("UserId", Variables.STR_USREID);
        // Asks for page 1 with up to 10000 rows sorted by AddDate, newest first; no further pages
        // are fetched.
        BasicNameValuePair pageSize = new BasicNameValuePair("intPageSize", "10000");
        BasicNameValuePair currentPage = new BasicNameValuePair("intCurrentPage", "1");
        BasicNameValuePair sortColumn = new BasicNameValuePair("SortColumn", "AddDate");
        BasicNameValuePair sortStatus = new BasicNameValuePair("SortStatus", "Desc");
        BasicNameValuePair searchText = new BasicNameValuePair("Searchtext", "");
        // Status is fixed at 0 here, so unlike the education task this one reads no execute
        // arguments.
        BasicNameValuePair status = new BasicNameValuePair("Status", "0");


        nameValuePairList = new ArrayList<NameValuePair>();
        nameValuePairList.add(orgid);
        nameValuePairList.add(userID);
        nameValuePairList.add(pageSize);
        nameValuePairList.add(currentPage);
        nameValuePairList.add(sortColumn);
        nameValuePairList.add(sortStatus);
        nameValuePairList.add(searchText);
        nameValuePairList.add(status);

        Log.d("TEST", "HERE namevalue pair IS : " + nameValuePairList);
        xmlparser = new XMLParser();
        response = xmlparser.getXmlFromUrl("https://service.example/WebService/BusinessLogic.asmx/HRAList", nameValuePairList);
        Log.d("TEST", "HERE RESPONSE FROM NEW HRA IS : " + response);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
		/*
         * Checking response
		 */
        if (response.length() > 0) {
            final Document doc = xmlparser.getDomElement(response);
            NodeList nl = doc.getElementsByTagName("OuterModule");
            Log.d("RESULT","HERE NODES ARE : "+nl.getLength());
            // Fresh lists replace the shared ones on each run, dropping the previous history.
            Variables.arr_hra_histrory_name = new ArrayList<String>();
            Variables.arr_hra_histrory_id = new ArrayList<String>();
            Variables.arr_hra_histrory_date = new ArrayList<String>();
            for (int i = 0; i < nl.getLength(); i++) {
                Element e = (Element) nl.item(i);
                String disease="";
                // Values are read and appended in a fixed order; if a read throws, the node's
                // later tags are skipped and the loop continues with the next node.
                try {
                    disease = xmlparser.getValue(e, "Disease");
                    Variables.arr_hra_histrory_name.add(disease);
                    String hraId = xmlparser.getValue(e, "HRAId");
                    Variables.arr_hra_histrory_id.add(hraId);
                    String date1 = xmlparser.getValue(e, "AddDate");
                    Variables.arr_hra_histrory_date.add(date1);
                } catch (Exception e2) {
                }
            }
            // With zero ids the list is only hidden and its adapter is not replaced, so it still
            // holds whatever adapter it had before.
            if(Variables.arr_hra_histrory_id.size()<=0){
               healthDetailHistoryFragment.txt_nodata.setVisibility(View.VISIBLE);
               healthDetailHistoryFragment.lst_history.setVisibility(View.GONE);
            }else{
                healthDetailHistoryFragment.txt_nodata.setVisibility(View.GONE);
                healthDetailHistoryFragment.lst_history.setVisibility(View.VISIBLE);
                // Only the disease names feed the adapter; ids and dates sit at matching indexes
                // in Variables.
                adapter_HRA_History adpt_history = new adapter_HRA_History(mContext, Variables.arr_hra_histrory_name);
                healthDetailHistoryFragment.lst_history.setAdapter(adpt_history);
            }


            progressBar.dismiss();
        } else {
            // On an empty response the shared lists and views stay as they were and an error alert
            // is shown instead.
            progressBar.dismiss();
            Utils.showAlert(
                    mContext,
                    R.id.home,
                    ""
                            + mContext.getResources().getString(
                            R.string.str_ok), "", "Error while fetching data");
        }
    }
}
