/*
 * Loads the education materials assigned to the current user and shows them in the education tools
 * list. onPreExecute shows a blocking progress dialog on the UI thread. doInBackground posts fixed
 * filter parameters and a caller-supplied status to the AssignEducationMaterialList web method and
 * keeps the raw XML in the response field. onPostExecute, back on the UI thread, parses each
 * OuterModule node into six shared Variables lists, filled in step per node, then picks which of
 * EducationToolsFragment's static views to show, so those views must already exist when the result
 * arrives.
 */
package com.dalderix.AsyncTask_educationTools;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.dalderix.Adapter.adapter_educationtools_dashboard_sliding;
import com.dalderix.R;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;
import com.dalderix.Utils.XMLParser;
import com.dalderix.fragment.EducationToolsFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class fetchEducationToolsDetail extends AsyncTask<String, Void, Void> {

    /**
     * Both the progress dialog and any error alert are built from this context, so it must be one
     * that can host a dialog.
     */
    private Context mContext;
    ProgressDialog progressBar;
    XMLParser xmlparser;
    /**
     * Written on the worker thread in doInBackground and read only after it finishes, in
     * onPostExecute; an empty string leads to the error alert instead of parsing.
     */
    String response;
    List<NameValuePair> nameValuePairList;

    public fetchEducationToolsDetail(Context context) {
        mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar = new ProgressDialog(mContext);
        // Not cancelable, so the dialog stays up until onPostExecute dismisses it, which both
        // branches do.
        progressBar.setCancelable(false);
        progressBar.setMessage("Please Wait....");
        progressBar.show();
    }

    @Override
    protected Void doInBackground(String... arg0) {

        BasicNameValuePair orgid = new BasicNameValuePair("OrgId", Variables.STR_ORGID);
        // Asks for page 1 with up to 1000 rows, newest AssignDate first; no later page is
        // requested, so rows past that count are not loaded.
        BasicNameValuePair pageSize = new BasicNameValuePair("intPageSize", "1000");
        BasicNameValuePair currentPage = new BasicNameValuePair("intCurrentPage", "1");
        BasicNameValuePair sortColumn = new BasicNameValuePair("SortColumn", "AssignDate");
        BasicNameValuePair sortStatus = new BasicNameValuePair("SortStatus", "desc");
        BasicNameValuePair searchText = new BasicNameValuePair("Searchtext", "");
        BasicNameValuePair contentType = new BasicNameValuePair("ContentType", "0");
        BasicNameValuePair userID = new BasicNameValuePair("UserID", Variables.STR_USREID);
        BasicNameValuePair isFromHra = new BasicNameValuePair("FromHRA", "1");
        // The status filter comes from the first execute argument, so running the task with no
        // arguments throws here before any request is sent.
        BasicNameValuePair status = new BasicNameValuePair("Status", arg0[0]);
        BasicNameValuePair ownId = new BasicNameValuePair("OwnId", "0");

        nameValuePairList = new ArrayList<NameValuePair>();

        nameValuePairList.add(orgid);
        nameValuePairList.add(pageSize);
        nameValuePairList.add(currentPage);
        nameValuePairList.add(sortColumn);
        nameValuePairList.add(sortStatus);
        nameValuePairList.add(searchText);
        nameValuePairList.add(contentType);
        nameValuePairList.add(userID);
        nameValuePairList.add(isFromHra);
        nameValuePairList.add(status);
        nameValuePairList.add(ownId);

        Log.d("TEST", "HERE namevalue pair IS : " + nameValuePairList);
        xmlparser = new XMLParser();
        response = xmlparser.getXmlFromUrl("https://service.example/WebService/BusinessLogic.asmx/AssignEducationMaterialList", nameValuePairList);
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

            // New list objects are assigned on each run, so the previous result is dropped and
            // other code must read the Variables fields again to see the new data.
            Variables.arr_edu_list = new ArrayList<String>();
            Variables.arr_edu_list_id = new ArrayList<String>();
            Variables.arr_edu_list_assign_id = new ArrayList<String>();
            Variables.arr_edu_list_name = new ArrayList<String>();
            Variables.arr_edu_list_date1 = new ArrayList<String>();
            Variables.arr_edu_list_date2 = new ArrayList<String>();

            for (int i = 0; i < nl.getLength(); i++) {
                Element e = (Element) nl.item(i);

                // Tags are read in a fixed order and each value is appended as soon as it is read;
                // if a read throws, that node's remaining tags are skipped and the loop moves on
                // to the next node.
                try {
                    String educationtools = xmlparser.getValue(e, "EduMaterial");
                    Variables.arr_edu_list.add(educationtools);
                    String assignBy = xmlparser.getValue(e, "Assignby");
                    Variables.arr_edu_list_name.add(assignBy);
                    String assignId = xmlparser.getValue(e, "AssignID");
                    Variables.arr_edu_list_assign_id.add(assignId);
                    String eduID = xmlparser.getValue(e, "EduMatID");
                    Variables.arr_edu_list_id.add(eduID);
                    String date1 = xmlparser.getValue(e, "AssignDate");
                    Variables.arr_edu_list_date1.add(date1);
                    String date2 = xmlparser.getValue(e, "ViewDate1");
                    Variables.arr_edu_list_date2.add(date2);
                } catch (Exception e2) {
                }
            }
            // Only the material titles go to the adapter; the ids, assign ids, assigner names and
            // both dates are kept in Variables under the same index.
            adapter_educationtools_dashboard_sliding adpt_edutools = new adapter_educationtools_dashboard_sliding(mContext,Variables.arr_edu_list);
            EducationToolsFragment.lst_education_tools.setAdapter(adpt_edutools);

            // Visibility follows the adapter's own row count rather than the number of parsed
            // nodes.
            int lstCount=adpt_edutools.getCount();

            if(lstCount<=0){
                EducationToolsFragment.txt_nodata.setVisibility(View.VISIBLE);
                EducationToolsFragment.lst_education_tools.setVisibility(View.GONE);
            }else{
                EducationToolsFragment.txt_nodata.setVisibility(View.GONE);
                EducationToolsFragment.lst_education_tools.setVisibility(View.VISIBLE);
            }
            progressBar.dismiss();
        } else {
            // On an empty response nothing is parsed, so the shared lists and fragment views keep
            // what they held before, and an alert built from mContext reports the error.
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
