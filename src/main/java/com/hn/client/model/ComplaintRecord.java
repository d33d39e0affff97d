/*
 * Builds a complaint record from one JSON object through the static parse method, the only place
 * the private fields are set. A missing required key or a rejected cause makes parse report the
 * exception through ExceptionUtil and return null, never a partly filled record.
 */
package com.hn.client.model;

import com.hn.util.ExceptionUtil;

import org.json.JSONObject;

public class ComplaintRecord {

	private String code;
	private String reference;
	private long createdTime;
	private int cause;
	private String agentName;
	private String agentNumber;
	private String line;
	private int grade;
	private String remark;
	private long unloadedTime, receivedTime;

	public static ComplaintRecord parse(JSONObject object) {
		ComplaintRecord complaintRecord = null;
		try {
			complaintRecord = new ComplaintRecord();
			complaintRecord.code = object.getString("");
			complaintRecord.reference = object.getString("");
			complaintRecord.createdTime = object.getLong("created_time");
			complaintRecord.agentName = object.getString("agent_name");
			complaintRecord.agentNumber = object.getString("agent_number");
			complaintRecord.line = object.getString("line");
			// A missing or non-numeric cause falls back to 0, so only 0 and 2 pass the check
			// below; a cause of 1, for example, throws and the whole record becomes null.
			complaintRecord.cause = object.optInt("cause", 0);
			if (complaintRecord.cause != 0 && complaintRecord.cause != 2) {
				throw new RuntimeException("field cause invalidate");
			}
			// Cause 2 carries the unloading and receiving details
			if (complaintRecord.cause == 2) {
				complaintRecord.unloadedTime = object.getLong("unloaded_time");
				complaintRecord.receivedTime = object.getLong("received_time");
				// Grade defaults to 0 and remark to null when absent, while both timestamps above
				// are required for cause 2.
				complaintRecord.grade = object.optInt("grade", 0);
				complaintRecord.remark = object.optString("remark", null);
			}
		} catch (Exception e) {
			ExceptionUtil.printException(e);
			complaintRecord = null;
		}
		return complaintRecord;
	}
}
